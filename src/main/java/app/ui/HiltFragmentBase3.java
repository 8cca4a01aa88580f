/*
 * Abstract fragment base that joins BaseViewBindingFragment with Hilt injection for
 * PrivacyPolicyFragment. On attach it wraps the host context once, then injects through the
 * component from a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand
 * out that wrapped context, so lookups resolve against the fragment's component. The injected flag
 * and the once-only wrapper let both onAttach overloads run without injecting or wrapping twice.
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

public abstract class HiltFragmentBase3<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
  /**
   * Created on the first initContext call and then reused. onAttach(Activity) checks that its
   * activity matches a new one.
   */
  private ContextWrapper contextWrapper;

  /**
   * Read from the base context at the same moment the wrapper is made. While it is false,
   * getContext returns null once the fragment has no base context.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile FragmentComponentManager componentManager;
  /**
   * Guards the second null check in getComponentManager, so only one manager is created even when
   * threads race.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBase3(Function3 inflate) {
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
   * Uses double-checked locking. The volatile read skips the lock once the manager exists, and the
   * check inside the lock stops a second createComponentManager call.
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
      // The flag is set before the call so that the second onAttach overload does not inject
      // again. The cast throws ClassCastException unless generatedComponent() returns a ListenerInjector.
      injected = true;
      ((ListenerInjector) generatedComponent()).inject((PrivacyPolicyFragment) UnsafeCasts.unsafeCast(this));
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
   * Clones the inflater with a context wrapped for this fragment, so views inflated from it
   * resolve against the fragment's component.
   */
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  /**
   * A wrapper built during an earlier attach must belong to this same activity; otherwise
   * checkState fails with the given message before any new wrapping or injection happens.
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
