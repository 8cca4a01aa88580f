/*
 * Base fragment that connects PaymentChildrenSelectFragment to its Hilt component. Both attach
 * callbacks wrap the host context once and then call inject, which fetches the lazily built
 * component and passes this fragment to its onSelect at most once per instance. getContext and the
 * layout inflater both expose the wrapped context, and Hilt's default factories wrap the
 * view-model factory.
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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Base that builds the Hilt component for PaymentChildrenSelectFragment and injects it on
 * attach.
 */
public abstract class HiltPaymentChildrenSelectFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Volatile, so the unlocked first check in componentManager sees a fully built manager; the
     * lock makes only one thread create it.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Read when contextWrapper is first built; it decides getContext's result once the fragment
     * has no host context.
     */
    private boolean disableGetContext = false;

    private final Object componentLock = new Object();

    /**
     * Flipped before the component call, so the second attach callback does not inject again.
     */
    private boolean injected = false;

    HiltPaymentChildrenSelectFragment(Function3 inflateFunc) {
        super(inflateFunc);
    }

    private void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            // The component must implement ChildSelectListener2 and this instance must be a
            // PaymentChildrenSelectFragment, or these casts throw ClassCastException.
            ChildSelectListener2 injector = (ChildSelectListener2) generatedComponent();
            PaymentChildrenSelectFragment uiComponent = (PaymentChildrenSelectFragment) UnsafeCasts.unsafeCast(this);
            injector.onSelect(uiComponent);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // When detached with the flag unset, this returns null; when detached with the flag set,
        // it returns the wrapper from the first attach.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries the wrapped context, so this fragment's inflated views share the
        // context that getContext exposes.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper _contextWrapper = contextWrapper;
        // A later attach must be to the activity the wrapper was built from; the first attach
        // passes because the wrapper is still null.
        Preconditions.checkState(
                _contextWrapper == null || FragmentComponentManager.findActivity(_contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
        inject();
    }
}
