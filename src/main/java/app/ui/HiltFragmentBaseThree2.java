/*
 * Abstract fragment base that adds Hilt injection for SettingFragment to BaseViewBindingFragment,
 * handing the fragment to the component's onChange. Attaching creates a wrapped context once and
 * then runs injection through the component from a FragmentComponentManager that is made on first
 * request. getContext and the layout inflater use the same wrapped context. Because the wrapper
 * and the injected flag are set once, either onAttach overload may run first without repeating the
 * work.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBaseThree2<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
  /**
   * Set by the first initContext and kept from then on. onAttach(Activity) compares its activity
   * against the incoming one.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from the base context when the wrapper is built. If it is false and the fragment is
   * detached, getContext returns null.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile FragmentComponentManager componentManager;
  /**
   * Serializes the creation step in getComponentManager, so racing first callers still share one
   * manager.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseThree2(Function3 inflate) {
    super(inflate);
  }

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * The volatile field is checked once without the lock and again inside it, so the manager is
   * created at most once.
   */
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
   * Creates the component manager. Subclasses may override this to supply their own instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Marked before calling so that repeated onAttach calls skip injection. The casts throw
      // ClassCastException unless generatedComponent() returns a Callback.
      injected = true;
      ((Callback) generatedComponent()).onChange((SettingFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  /**
   * Delegates to Hilt's fragment factory, wrapping the default factory, so view models created
   * through this fragment can be given injected dependencies.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  /**
   * Clones the base inflater into this fragment's wrapped context, so views it inflates resolve
   * against the fragment's component.
   */
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  /**
   * Rejects a second attach to a different activity: when a wrapper exists, its activity must
   * equal the argument, or checkState fails.
   */
  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    Preconditions.checkState(wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
    initContext();
    inject();
  }
}
