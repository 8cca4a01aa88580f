/*
 * Fragment base that provides Hilt dependency injection. It wraps its context and layout inflater
 * so they carry the fragment's component, creates the FragmentComponentManager lazily and only
 * once, and injects once when attached. Both onAttach overloads run the same steps in order: the
 * superclass attach, then ensureContext, which needs the host context, then inject.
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

public abstract class GeneratedComponentBaseFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {
    private ContextWrapper contextWrapper;
    /**
     * Copied from FragmentGetContextFix when the wrapper is made. While it is false, getContext
     * returns null once the superclass no longer has a context.
     */
    private boolean hiltContextReady = false;
    /**
     * Guards inject, so the two onAttach overloads, which can both run during one attach, inject
     * only once.
     */
    private boolean injected = false;
    private final Object lock = new Object();
    /**
     * The field is volatile so that the unlocked null check in componentManager sees a fully
     * published manager.
     */
    private volatile FragmentComponentManager componentManager;

    GeneratedComponentBaseFragment(Function3 inflater) {
        super(inflater);
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            // The wrapper is created only once; later calls keep the first one even if the host
            // context changes, which the Activity overload checks for.
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            // Double-checked locking: the second check stops two threads that both saw null from
            // creating two managers.
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Overridable hook that componentManager calls at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the call, so a reentrant inject returns at once. The
            // component is cast to OnDataChangedListener, and this fragment is passed as an
            // AttendanceFormFragment, which the subclass must be.
            this.injected = true;
            ((OnDataChangedListener) generatedComponent()).onChanged((AttendanceFormFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Once the superclass context is gone, null is returned unless the flag is true; in that
        // case the wrapper made at attach is returned.
        if (super.getContext() == null && !this.hiltContextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Puts Hilt's factory in front of the default one, which Hilt's factory receives as its
        // fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // ensureContext reads super.getContext, which is available only after super.onAttach.
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater so that views inflated from it see a context carrying this
        // fragment's component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // The condition holds on first attach, or when FragmentComponentManager.d of the existing wrapper is this same
        // activity.
        Preconditions.checkState(currentWrapper == null || FragmentComponentManager.findActivity(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
