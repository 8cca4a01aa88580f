package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.contextfix.ContextFix;
import app.factories.ViewModelFactories;
import app.functions.Function3;
import app.hilt.HiltGeneratedComponent;
import app.hilt.Preconditions;
import app.hilt.UnsafeCasts;
import app.managers.ComponentManager;

/**
 * Fragment base that wraps its context and layout inflater with a context wrapper and component
 * manager, and injects itself once on attach.
 */
public abstract class HiltFragmentBase2 extends BaseViewBindingFragment implements HiltGeneratedComponent {

    // when set, getContext() keeps working before the fragment is attached
    private boolean injected = false;

    /** Context wrapper handed out by getContext(). */
    private ContextWrapper contextWrapper;

    // Generated instance of the ComponentManager.
    private volatile ComponentManager componentManager;

    // Lock used to guard the componentManager.
    private final Object componentLock = new Object();

    /**
     * Separate from injected; it guards the one-time injection, since attach can arrive through
     * both onAttach overloads.
     */
    private boolean injectedFlag = false;

    HiltFragmentBase2(Function3 inflater) {
        super(inflater);
    }


    // Creates the context wrapper once.
    private void inject() {
        // Only the first call builds the wrapper, so later calls keep the one tied to the first
        // base context.
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = ComponentManager.createContextWrapper(baseContext, this);
            // When true, getContext() keeps returning the wrapper even after super.getContext() is
            // null.
            injected = ContextFix.needsContextFix(baseContext);
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     * @return the component manager.
     */
    public final ComponentManager componentManager() {
        // Double-checked locking; volatile makes the created manager visible to threads that skip
        // the lock.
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
    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    protected void injectIfNeeded() {
        // The flag is set before the call, so a second onAttach does not inject again.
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
        // With no base context and no recorded fix this returns null like a plain fragment;
        // otherwise the wrapper is created lazily.
        if (super.getContext() == null && !injected) return null;
        inject();
        return contextWrapper;
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The wrapper is built before injection so getContext() already returns it while
        // injecting.
        inject();

        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated by this fragment get the wrapped context from the component manager.
        return result.cloneInContext(ComponentManager.createInflater(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A repeated attach must be to the same activity; a different one fails the state check.
        Preconditions.checkState(
                wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();

        injectIfNeeded();
    }

}
