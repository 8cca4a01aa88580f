/*
 * Base fragment that hooks a data-binding fragment into Hilt. On attach it wraps the host context
 * once through FragmentComponentManager and only then injects. inject gets the component from
 * generatedComponent, which builds the manager lazily under double-checked locking. getContext and
 * onGetLayoutInflater provide wrapped contexts, and getDefaultViewModelProviderFactory puts Hilt's
 * factory ahead of the superclass one.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDescendListFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Volatile so a non-null read outside the lock also sees the manager fully constructed.
     */
    private volatile FragmentComponentManager componentManager;

    private boolean injected = false;

    /**
     * Copied from the FragmentGetContextFix flag when the wrapper is built; getContext uses it.
     */
    private boolean needsContextFix = false;

    HiltDescendListFragment(Function3 bindingInflater) {
        super(bindingInflater);
    }

    /**
     * The body runs only while the wrapper is null, so the wrapper and needsContextFix keep their
     * first-attach values.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The check without the lock skips locking once the manager is set. The repeated check inside
     * the lock keeps racing threads from both calling createComponentManager.
     */
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager(); 
            } 
        } 
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The injected flag makes repeated onAttach calls inject only once. The result of
     * UnsafeCasts.unsafeCast(this) must be a DescendListFragment, or the cast throws.
     */
    protected void inject() {
        if (!this.injected) {
            // Set ahead of the injection call, so an injection that throws is not repeated on a
            // later attach.
            this.injected = true;
            ((DescendListComponent)generatedComponent()).inject((DescendListFragment)UnsafeCasts.unsafeCast(this));
        } 
    }

    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Returns null only when there is no base context and needsContextFix is false; otherwise it
     * returns the wrapper, creating it on first use.
     */
    public Context getContext() {
        if (super.getContext() == null && !this.needsContextFix)
            return null; 
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails with this message if the existing wrapper's activity differs from paramActivity,
        // that is, when one instance is attached to a second activity.
        Preconditions.checkState((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Wrapping precedes inject, so getContext returns the wrapper while injection runs.
        ensureContextWrapper();
        inject();
    }

    /**
     * This overload does no activity check; both overloads reach inject, whose flag permits a
     * single injection.
     */
    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        ensureContextWrapper();
        inject();
    }

    /**
     * The cloned inflater uses the context from FragmentComponentManager.c, so views inflated through it see that
     * context rather than the raw one.
     */
    public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
