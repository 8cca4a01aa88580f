/*
 * Abstract fragment base that combines BaseViewBindingFragment with Hilt injection for
 * TermsFragment through a SettingsComponent. The first attach creates a context wrapper and then
 * injects using the component held by a FragmentComponentManager, which is built on first use. The
 * fragment's context and layout inflater both come from that wrapper. Both onAttach overloads call
 * initContext and inject, and each of those does its work only once.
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

public abstract class HiltFragmentBaseFour<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
  /**
   * Built once by initContext and returned by getContext afterwards. onAttach(Activity) uses it to
   * detect an attach to a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Captured together with the wrapper. When it is false and the base context is gone, getContext
   * reports null instead of the wrapper.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile FragmentComponentManager componentManager;
  /**
   * Lock object for the slow path of getComponentManager, so concurrent first calls create a
   * single manager.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseFour(Function3 inflate) {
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
   * The unlocked check makes later calls cheap, and the re-check under the lock stops two threads
   * from both calling createComponentManager.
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
      // Set before injecting so that the other onAttach overload does not repeat it. The casts
      // throw ClassCastException unless generatedComponent() returns a SettingsComponent.
      injected = true;
      ((SettingsComponent) generatedComponent()).inject((TermsFragment) UnsafeCasts.unsafeCast(this));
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
   * Lets Hilt's fragment factory wrap the default one, so view models obtained here can have
   * dependencies supplied.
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
   * Returns a copy of the base inflater whose context is this fragment's wrapper, so inflated
   * views see the fragment's component.
   */
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  /**
   * If a wrapper already exists, its activity must be the one passed in; checkState fails
   * otherwise, before initContext and inject run.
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
