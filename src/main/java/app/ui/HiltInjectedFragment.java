/*
 * Wires Hilt member injection into BaseViewBindingFragment, using a FragmentComponentManager
 * created on demand whose generated component is cast to AttendanceInjector. When attached, the
 * fragment wraps the host context in a Hilt context wrapper and injects itself a single time. That
 * wrapper is what getContext and onGetLayoutInflater return, and the default ViewModel factory is
 * swapped for Hilt's fragment factory. Because wrapper and injection happen once per instance, the
 * fragment has to stay with its first activity.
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

public abstract class HiltInjectedFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
    /**
     * Created at the first attach and reused from then on.
     */
    private ContextWrapper contextWrapper;
    private boolean disableGetContext = false;

    /**
     * Marked volatile so that the double-checked creation in getComponentManager hands out a
     * completely constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;
    
    HiltInjectedFragment(Function3 bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Only the first call creates the wrapper and reads the fix flag; subsequent calls leave both
     * unchanged.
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
            // This cast fails unless the generated component implements AttendanceInjector.
            AttendanceInjector injector = (AttendanceInjector) generatedComponent();
            injector.inject(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // If the host context is null and the fix is enabled, the result is null; with the fix
        // disabled, the wrapper from the first attach is returned.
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
        // super runs first so that super.getContext() is available when the wrapper is built.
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
        // Both onAttach overloads may run for a single attach; the one-time guards make that
        // harmless, while a different activity fails this check.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        bindFragmentContext();
        injectOnce();
    }
}
