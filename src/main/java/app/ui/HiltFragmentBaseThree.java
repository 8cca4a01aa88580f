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

public abstract class HiltFragmentBaseThree extends BaseViewBindingFragment implements HiltGeneratedComponent {

    // when set, getContext() keeps working before the fragment is attached
    private boolean injected = false;

    /** Context wrapper handed out by getContext(). */
    private ContextWrapper contextWrapper;

    // Generated instance of the ComponentManager.
    private volatile ComponentManager componentManager;

    // Lock used to guard the componentManager.
    private final Object componentLock = new Object();

    private boolean injectedFlag = false;

    HiltFragmentBaseThree(Function3 inflater) {
        super(inflater);
    }


    // Creates the context wrapper once.
    private void inject() {
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = ComponentManager.createContextWrapper(baseContext, this);
            injected = ContextFix.needsContextFix(baseContext);
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     * @return the component manager.
     */
    public final ComponentManager componentManager() {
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
        if (!this.injectedFlag) {
            this.injectedFlag = true;
            // pass the fragment as param
            ((ResultCallback) generatedComponent()).onResult(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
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
        inject();

        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(ComponentManager.createInflater(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        Preconditions.checkState(
                wrapper == null || ComponentManager.unwrapActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();

        injectIfNeeded();
    }

}
