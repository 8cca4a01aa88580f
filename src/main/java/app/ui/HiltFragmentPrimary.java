package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import jb.q_2;

import p8.f_2;

public abstract class HiltFragmentPrimary extends BaseViewBindingFragment implements r8.c_2 {
   private ContextWrapper contextWrapper;
   private volatile f_2 componentManager = null;
   private boolean disableGetContext = false;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   HiltFragmentPrimary(q_2 bindingFactory) {
      super(bindingFactory);
   }

   /**
    * Built only once. Later calls keep the first wrapper and the first disableGetContext value.
    */
   private void ensureContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = f_2.b(super.getContext(), this);
         this.disableGetContext = l8.a_2.a(super.getContext());
      }

   }

   @Override
   public final Object f() {
      return this.getComponentManager().f();
   }

   public final f_2 getComponentManager() {
      // Double-checked locking. The volatile field makes the unlocked read see a fully built
      // manager. The second check under the lock stops two threads each creating one.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public Context getContext() {
      // With no host context this returns null, unless disableGetContext was set when the wrapper
      // was built.
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      } else {
         this.ensureContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return o8.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      return inflater.cloneInContext(f_2.c(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // A null wrapper means first attach and always passes. Otherwise the wrapper is compared
      // with this activity, and the check fails with the given message.
      r8.d_2.c(wrapper == null || f_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   protected f_2 createComponentManager() {
      return new f_2(this);
   }

   protected void inject() {
      // Both onAttach overloads call inject, so the flag keeps injection to the first call.
      if (!this.injected) {
         this.injected = true;
         ((PrimaryFragmentInjector)f()).injectPrimaryFragment((PrimaryFragment)r8.e_2.a(this));
      }

   }
}
