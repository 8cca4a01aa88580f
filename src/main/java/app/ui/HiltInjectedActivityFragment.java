/*
 * Adds Hilt member injection to BaseViewBindingFragment through a lazily built
 * FragmentComponentManager, whose generated component is cast to BindingListener. On attach the
 * fragment wraps its host context in a Hilt context wrapper and then injects itself once.
 * getContext and the layout inflater hand out that wrapper, and the default ViewModel factory is
 * replaced by Hilt's fragment factory. The wrapper and the injection are set up at most once per
 * instance, so the fragment must stay with the activity it was first attached to.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class HiltInjectedActivityFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
    /**
     * Made on the first attach and kept for the fragment's lifetime.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext = false;

    /**
     * Volatile so that the double-checked creation in getComponentManager publishes a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;
    
    HiltInjectedActivityFragment(Function3 bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Only the first call builds the wrapper and reads the context-fix flag; later calls do
     * nothing, which is why onAttach(Activity) checks the activity.
     */
    private void bindFragmentContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager getComponentManager() {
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
     * A new component manager. Override to provide a custom component manager, if needed.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment's members the first time it is attached.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            // The generated component must implement BindingListener, otherwise this cast fails.
            BindingListener injector = (BindingListener) generatedComponent();
            injector.onBinding(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a detached fragment reports null; with it disabled, the wrapper
        // from the first attach is still returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        bindFragmentContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first so that super.getContext() is set before the wrapper is built
        // from it.
        super.onAttach(context);
        bindFragmentContext();
        injectOnce();
    }

    /**
     * Returns an inflater whose context is the Hilt context wrapper.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads can run for one attach; the one-time guards make the repeat
        // harmless, but a different activity fails this check.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        bindFragmentContext();
        injectOnce();
    }
}
