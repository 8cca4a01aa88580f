package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import p8.f_2;

import r8.c_2;
import r8.d_2;
import r8.e_2;

/**
 * Hilt base class for {@link AlertWithOptionDialog}: wraps its {@link Context} for the component
 * and injects its members when attached.
 */
public abstract class HiltAlertDialogBase extends DialogFragment implements c_2 {
    /**
     * Taken from the base context on first wrap. When true, getContext keeps returning the wrapper
     * after detach.
     */
    private boolean disableGetContextFix = false;
    private ContextWrapper componentContext;

    HiltAlertDialogBase() {
    }

    /**
     * Built once and then reused. A later, different base context does not replace it.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = f_2.b(super.getContext(), this);
            disableGetContextFix = l8.a_2.a(super.getContext());
        }
    }

    private volatile f_2 componentManager;
    private final Object componentLock = new Object();

    /**
     * Returns the component manager for this fragment, creating it on first use.
     */
    public final f_2 componentManager() {
        // Double-checked locking: the volatile field lets other threads see the manager as soon as
        // it is assigned.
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
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    private boolean injected = false;

    /**
     * Injects the member fields of this fragment. This method is no-op if called more than once.
     */
    protected void inject() {
        // The flag is set before injecting, so a repeated or re-entrant attach never injects
        // twice.
        if (!injected) {
            injected = true;
            AlertWithOptionDialogInjector injector = (AlertWithOptionDialogInjector) f();
            AlertWithOptionDialog unsafeCasted = (AlertWithOptionDialog) e_2.a(this);
            injector.injectAlertDialog(unsafeCasted);
        }
    }

    /**
     * Returns the generated component used to inject dependencies into this fragment.
     */
    @Override
    public final Object f() {
        return componentManager().f();
    }

    @Override
    public Context getContext() {
        // With no base context and the flag unset, this returns null like a plain fragment instead
        // of the wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return o8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    // Lifecycle methods.

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super runs first so the base context exists before the wrapper is built from it.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the wrapped context, so inflated views see the component
        // context.
        return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
    }

    @Deprecated
    @Override
    @CallSuper
    @SuppressWarnings("deprecation")
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity from the one the
        // wrapper was built on.
        d_2.c(
                componentContext == null
                        || f_2.d(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponentContext();
        inject();
    }
}
