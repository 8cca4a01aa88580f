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
 * Fragment base holding a wrapped context and a lazily created component manager, and injecting
 * itself a single time on attach.
 */
public abstract class HiltFragmentBaseThree2 extends BaseViewBindingFragment implements r8.c_2 {
  private ContextWrapper contextWrapper;

  /**
   * Written only in initContext, next to contextWrapper, and false before that runs.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile f_2 componentManager;
  /**
   * Lock for the double-checked creation. Because the manager field is volatile, an unlocked read
   * never sees a half-built object.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseThree2(q_2 inflate) {
    super(inflate);
  }

  /**
   * The wrapper is built once and never replaced, even if super.getContext() later differs.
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
      // Marked before calling so that repeated onAttach calls skip injection. The casts throw
      // ClassCastException unless f() returns a Callback.
      injected = true;
      ((Callback) f()).onChange((SettingFragment) r8.e_2.a(this));
    }
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public Context getContext() {
    // Without a base context this returns null unless the flag is set, and the flag is unset
    // before initContext.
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
    // cloneInContext yields a separate inflater, so the one from super stays as it was.
    return baseInflater.cloneInContext(f_2.c(baseInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // Holds when no wrapper exists yet or when the stored wrapper belongs to this same activity.
    r8.d_2.c(wrappedContext == null
                || f_2.d(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
    initContext();
    inject();
  }
}
