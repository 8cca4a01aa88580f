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
 * Fragment base that wraps its context, lazily makes its component manager and performs injection
 * once when attached.
 */
public abstract class HiltFragmentBaseFour extends BaseViewBindingFragment implements r8.c_2 {
  private ContextWrapper contextWrapper;

  /**
   * Set in initContext at the same time as contextWrapper, and false until then.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile f_2 componentManager;
  /**
   * Lock for creating the manager. The volatile field lets the first, unlocked null check see a
   * fully constructed manager.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseFour(q_2 inflate) {
    super(inflate);
  }

  /**
   * Does work only on its first call. The first wrapper is kept for the fragment's lifetime.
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
      // Set before injecting so that the other onAttach overload does not repeat it. The casts
      // throw ClassCastException unless f() returns a SettingsComponent.
      injected = true;
      ((SettingsComponent) f()).inject((TermsFragment) r8.e_2.a(this));
    }
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public Context getContext() {
    // Returns null for a missing base context unless the flag is true, and it is false before
    // initContext.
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
    // The clone is a new inflater, leaving the base inflater untouched.
    return baseInflater.cloneInContext(f_2.c(baseInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // False only when the stored wrapper was made for an activity other than this one.
    r8.d_2.c(wrappedContext == null
                || f_2.d(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
    initContext();
    inject();
  }
}
