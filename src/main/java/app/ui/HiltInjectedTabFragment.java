/*
 * Base tab fragment that performs Hilt injection by hand for a view-binding fragment. A lazily
 * created FragmentComponentManager provides the generated component; on attach the context is
 * wrapped and the fragment injected a single time. getContext, the layout inflater and the default
 * ViewModel factory are all wrapped by Hilt, so anything using them reaches this fragment's
 * component. Subclasses pass the binding inflater into the constructor.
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

public abstract class HiltInjectedTabFragment<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {

  /**
   * Made on first need and then kept; getContext hands this out rather than the host context.
   */
  private  ContextWrapper contextWrapper;
  /**
   * When set from Hilt's flag, getContext keeps returning the wrapper after detach.
   */
  private boolean contextCheckNeeded = false;
  /**
   * volatile for the double-checked read in getComponentManager.
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Makes injection happen only once across both attach callbacks.
   */
  private boolean injected = false;

      HiltInjectedTabFragment(Function3 bindingInflater) { super(bindingInflater); }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Only the first call reads super.getContext(); the first wrapper is kept from then on.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextCheckNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

          public final FragmentComponentManager getComponentManager() {
    // The first check skips the lock after creation; the second, under the lock, prevents two
    // managers being built at once.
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
   * Reached at most once per fragment through getComponentManager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fragment's dependencies, only on the first call.
   */
  protected void injectIfNeeded() {
    if (!injected) {
        // Set before the call. The generated component is cast to OnSelectionListener and given
        // this fragment through onSelected.
        injected = true;
        ((OnSelectionListener) generatedComponent()).onSelected((DestinationSelectFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when detached and the flag is false; otherwise builds the wrapper if missing
    // and returns it.
    if (super.getContext() == null && !contextCheckNeeded) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's wrapper around the default factory, so Hilt-aware ViewModels can be created here.
      return DefaultViewModelFactories.getFragmentFactory(
          this, super.getDefaultViewModelProviderFactory());
    }

    @Override
            public void onAttach(Context context) {
    super.onAttach(context);
    // The Activity overload may already have run inside super.onAttach under androidx; both steps
    // skip work they have done.
    ensureContextWrapper();
    injectIfNeeded();
  }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
      // The clone uses a Hilt context wrapper, so inflated views can reach this fragment's
      // component.
      return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper from a previous attach has to match this activity; a mismatch throws
    // IllegalStateException.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
