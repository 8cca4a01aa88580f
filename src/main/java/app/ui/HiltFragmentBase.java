package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j1_2;

import jb.q_2;

import p8.f_2;

/**
 * Base for fragments injected on attach. inject() expects f() to return a LanguageSettingComponent
 * and the fragment to be a LanguageSettingFragment.
 */
public abstract class HiltFragmentBase extends BaseViewBindingFragment implements r8.c_2 {
   private ContextWrapper contextWrapper;
   private boolean contextInjectionNeeded;
   private volatile f_2 componentManager;
   private final Object componentLock;
   private boolean injected;

   HiltFragmentBase(q_2 bindingInflater) {
      super(bindingInflater);
      this.contextInjectionNeeded = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   /**
    * Built only once per instance. A later attach reuses it, which onAttach(Activity) checks.
    */
   private void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = f_2.b(super.getContext(), this);
         this.contextInjectionNeeded = l8.a_2.a(super.getContext());
      }

   }

   @Override
   public final Object f() {
      return this.getComponentManager().f();
   }

   /**
    * Double-checked with a volatile field and a lock, so concurrent callers share a single
    * manager.
    */
   public final f_2 getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   protected f_2 createComponentManager() {
      return new f_2(this);
   }

   @Override
   public Context getContext() {
      // Returns null only when there is no base context and injection was not flagged. Otherwise
      // it may build the wrapper on demand.
      if (super.getContext() == null && !this.contextInjectionNeeded) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public j1_2.c_2 getDefaultViewModelProviderFactory() {
      return o8.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Fails with this message when an existing wrapper belongs to another activity, because the
      // wrapper is never rebuilt.
      r8.d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
   }

   /**
    * The flag limits injection to once, even though both onAttach variants call it.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((LanguageSettingComponent)this.f()).inject((LanguageSettingFragment)r8.e_2.a(this));
      }

   }
}
