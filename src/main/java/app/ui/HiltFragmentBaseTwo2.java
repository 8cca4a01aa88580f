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
 * Fragment base that wraps its context, creates its component manager on first use and injects
 * itself once when attached.
 */
public abstract class HiltFragmentBaseTwo2 extends BaseViewBindingFragment implements r8.c_2 {
  private ContextWrapper contextWrapper;

  /**
   * Assigned alongside contextWrapper in initContext. Until that first call it is false.
   */
  private boolean disableGetContextFix;

  // Lazily initialized component manager.
  private volatile f_2 componentManager;
  /**
   * Guards creation. The volatile manager field lets readers outside the lock see a completely
   * constructed instance.
   */
  private final Object componentLock = new Object();

  // Track whether the injector has been injected.
  private boolean injected = false;

  HiltFragmentBaseTwo2(q_2 inflate) {
    super(inflate);
  }

  /**
   * Only the first call does anything, so the wrapper stays tied to the context present at that
   * moment.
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
      // Flagging first keeps both onAttach overloads from injecting twice. The casts throw
      // ClassCastException unless f() returns a QrFragmentListener.
      injected = true;
      ((QrFragmentListener) f()).onFragment((QrFragment) r8.e_2.a(this));
    }
  }

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  @Override
  public Context getContext() {
    // A null base context returns null while the flag is false, which is always the case before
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
    // A cloned inflater is returned, so the inflater from super is not modified.
    return baseInflater.cloneInContext(f_2.c(baseInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // The condition fails only if a wrapper made for another activity is already stored.
    r8.d_2.c(wrappedContext == null
                || f_2.d(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
    initContext();
    inject();
  }
}
