/*
 * Hilt base for binding fragments whose layout comes from the Function3 passed to
 * BaseViewBindingFragment. On attach it wraps the context in a Hilt context wrapper and, once per
 * instance, casts the lazily created generated component to PaymentListener and passes the
 * fragment to onPaid. getContext and onGetLayoutInflater hand out wrapped contexts, and the
 * view-model factory is wrapped by Hilt's default factories.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.jvm.functions.Function3;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltFragmentBase2<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {

    // when set, getContext() keeps working before the fragment is attached
    private boolean injected = false;

    /** Context wrapper handed out by getContext(). */
    private ContextWrapper contextWrapper;

    // Generated instance of the FragmentComponentManager.
    private volatile FragmentComponentManager componentManager;

    // Lock used to guard the componentManager.
    private final Object componentLock = new Object();

    /**
     * Guards injectIfNeeded; both onAttach overloads call it, and this flag keeps the component
     * call to one run per instance.
     */
    private boolean injectedFlag = false;

    HiltFragmentBase2(Function3 inflater) {
        super(inflater);
    }


    // Creates the context wrapper once.
    private void inject() {
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            // Only inject() sets this, from the FragmentGetContextFix setting of the attached
            // context; when true, getContext keeps returning the existing wrapper after the plain
            // fragment's context is gone.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext);
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     * @return the component manager.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked creation: the volatile field lets the unlocked read skip the lock once
        // set, and the second check inside the lock stops two threads each creating a manager.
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
     * An utility method to deal with Hilt internals.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // pass the fragment as param
            ((PaymentListener) generatedComponent()).onPaid(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: not attached with injected false gives null; once attached, the first call
        // creates the wrapper and every later call returns that same object.
        if (super.getContext() == null && !injected) return null;
        inject();
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        inject();

        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater get a context carrying this fragment's Hilt
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A re-attach to a different activity while a wrapper already exists fails this check with
        // IllegalStateException; the same activity passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();

        // Runs after inject() and super.onAttach, so the fragment is attached before the component
        // is requested.
        injectIfNeeded();
    }

}
