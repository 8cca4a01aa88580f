package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.j1_2;

import jb.q_2;

import p8.f_2;

/**
 * Fragment base that wraps its context, owns a lazily built component manager and injects itself
 * once on attach.
 */
public abstract class HiltFragmentBase3 extends BaseViewBindingFragment implements r8.c_2 {
  private ContextWrapper contextWrapper;

  /**
   * Set together with contextWrapper in initContext, and stays false until the first initContext
   * call.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile f_2 componentManager;
  /**
   * The manager field is volatile so that a thread skipping the lock in getComponentManager sees a
   * fully built instance.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBase3(q_2 inflate) {
    super(inflate);
  }

  /**
   * The body runs only once. Later calls keep the first wrapper even if super.getContext() has
   * since changed.
   */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
          f_2.b(super.getContext(), this);
      disableGetContextFix = l8.a_2.a(super.getContext());
    }
  }

  public final f_2 getComponentManager() {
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
  protected f_2 createComponentManager() {
    return new f_2(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call so that the second onAttach overload does not inject
      // again. The cast throws ClassCastException unless f() returns a ListenerInjector.
      injected = true;
      ((ListenerInjector) f()).inject((PrivacyPolicyFragment) r8.e_2.a(this));
    }
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public Context getContext() {
    // While the flag is false, a missing base context yields null rather than a wrapper. This
    // includes every call before initContext has run.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public j1_2.c_2 getDefaultViewModelProviderFactory() {
    return o8.a_2.b(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @NonNull
  @Override
  public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
    LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext returns a new inflater and leaves the base one unchanged.
    return baseInflater.cloneInContext(f_2.c(baseInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // The condition is false only when a wrapper built for a different activity is still held.
    r8.d_2.c(wrappedContext == null
                || f_2.d(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
    initContext();
    inject();
  }
}
