/*
 * Abstract fragment base that wires Hilt injection for QrFragment into BaseViewBindingFragment,
 * passing the fragment to the component's onFragment. On attach it builds a wrapped context once,
 * then injects using the component obtained from a FragmentComponentManager that is created
 * lazily. That wrapped context backs both getContext and onGetLayoutInflater. The wrapper null
 * check and the injected flag make repeated calls from both onAttach overloads do nothing after
 * the first.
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

public abstract class HiltFragmentBaseTwo2<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
  /**
   * Made by the first initContext call and reused afterwards. onAttach(Activity) checks it against
   * the incoming activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * Stored alongside the wrapper. While it is false, a detached fragment's getContext returns null
   * rather than the stale wrapper.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile FragmentComponentManager componentManager;
  /**
   * Used only in getComponentManager's slow path, so a single manager exists even if threads call
   * it together.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseTwo2(Function3 inflate) {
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
   * The first null check avoids locking once a manager is set, and the locked re-check prevents a
   * second createComponentManager call.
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
      // Flagging first keeps both onAttach overloads from injecting twice. The casts throw
      // ClassCastException unless generatedComponent() returns a QrFragmentListener.
      injected = true;
      ((QrFragmentListener) generatedComponent()).onFragment((QrFragment) UnsafeCasts.unsafeCast(this));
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
   * Wraps the default factory in Hilt's fragment factory, so view models requested from this
   * fragment can receive injected values.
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
   * Clones the base inflater with this fragment's wrapped context, so inflated views look up the
   * fragment's component.
   */
  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
  }

  /**
   * When a wrapper was already built, it must come from this same activity; otherwise checkState
   * fails before initContext and inject run.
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
