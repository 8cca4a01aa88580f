/*
 * Hilt base for binding fragments whose layout is produced by the Function3 given to
 * BaseViewBindingFragment. When attached it wraps the context in a Hilt context wrapper and, only
 * on the first attach of an instance, casts the lazily built generated component to ResultCallback
 * and hands the fragment to onResult. getContext and onGetLayoutInflater return wrapped contexts,
 * and Hilt's default factories wrap the view-model factory.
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

public abstract class HiltFragmentBaseThree<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManagerHolder {

    // when set, getContext() keeps working before the fragment is attached
    private boolean injected = false;

    /** Context wrapper handed out by getContext(). */
    private ContextWrapper contextWrapper;

    // Generated instance of the FragmentComponentManager.
    private volatile FragmentComponentManager componentManager;

    // Lock used to guard the componentManager.
    private final Object componentLock = new Object();

    /**
     * Set on the first injectIfNeeded call; both onAttach overloads reach that method, but the
     * component is asked only once.
     */
    private boolean injectedFlag = false;

    HiltFragmentBaseThree(Function3 inflater) {
        super(inflater);
    }


    // Creates the context wrapper once.
    private void inject() {
        if (this.contextWrapper == null) {
            Context baseContext = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(baseContext, this);
            // inject() is the only writer of this field, reading the FragmentGetContextFix setting
            // from the attached context; when true, getContext keeps handing out the existing
            // wrapper once the plain fragment's context is null.
            injected = FragmentGetContextFix.isFragmentGetContextFixDisabled(baseContext);
        }
    }

    /**
     * Returns the component manager, creating it on first use.
     * @return the component manager.
     */
    public final FragmentComponentManager componentManager() {
        // The volatile field lets readers skip the lock after creation, and the repeated check
        // under the lock keeps concurrent first calls from building two managers.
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
            ((ResultCallback) generatedComponent()).onResult(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Example: before attach with injected false this returns null; after attach the first
        // call builds the wrapper and each later call returns that same one.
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
        // Views inflated through this inflater receive a context carrying this fragment's Hilt
        // component.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A second attach to another activity, with a wrapper already built, fails here with
        // IllegalStateException; attaching to the same activity passes.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        inject();

        // Called after inject() and super.onAttach, so the fragment is attached when the component
        // is requested.
        injectIfNeeded();
    }

}
