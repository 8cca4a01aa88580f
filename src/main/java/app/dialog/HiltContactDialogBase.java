/*
 * Connects ContactPdfPromDialog to Hilt. Attaching wraps the host context with
 * FragmentComponentManager and injects members once through ContactPdfPromDialogInjector.
 * getContext and the inflater from onGetLayoutInflater both use component-wrapped contexts, so
 * anything built from them resolves against this fragment's component. The component manager is
 * built lazily under double-checked locking, and the injected flag stops later attaches from
 * injecting again.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


/**
 * Hilt base class for {@link ContactPdfPromDialog}: wraps its {@link Context} for the component
 * and injects its members when attached.
 */
public abstract class HiltContactDialogBase extends DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Read when the wrapper is created; when true, getContext still returns the wrapper after the
     * host is gone.
     */
    private boolean disableGetContextFix = false;
    /**
     * Created at most once per instance and kept across detach.
     */
    private ContextWrapper componentContext;

    /**
     * Package-private constructor, so subclasses must live in app.dialog.
     */
    HiltContactDialogBase() {
    }

    /**
     * Later calls are no-ops, so both the wrapper and the flag come from the context in place at
     * first attach.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Volatile so the unlocked read in componentManager() never sees a partly built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Returns the component manager for this fragment, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        // The outer check skips the lock on the common path; the inner check keeps concurrent
        // first callers from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager. Override to provide a custom implementation.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Stays true for the instance's life, so injection runs at most once.
     */
    private boolean injected = false;

    /**
     * Injects the member fields of this fragment. This method is no-op if called more than once.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            // Requires the generated component to implement ContactPdfPromDialogInjector, or the
            // cast throws.
            ContactPdfPromDialogInjector injector = (ContactPdfPromDialogInjector) generatedComponent();
            ContactPdfPromDialog unsafeCasted = (ContactPdfPromDialog) UnsafeCasts.unsafeCast(this);
            injector.injectContactDialog(unsafeCasted);
        }
    }

    /**
     * Returns the generated component used to inject dependencies into this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Gives null while there is no host, as a plain Fragment would, unless the fix flag is
        // disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt supply ViewModels through this fragment's default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Lifecycle methods.

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach must come first so the host context exists when the wrapper is created;
        // injection then fills storage before onCreate runs.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a component-wrapped context through the cloned
        // inflater.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Deprecated
    @Override
    @CallSuper
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a later attach brings an activity other than the one the existing wrapper
        // belongs to.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
