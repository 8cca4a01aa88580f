package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import jb.q_2;

import p8.f_2;

public abstract class HiltFragmentSecondary extends BaseViewBindingFragment implements r8.c_2 {
   private ContextWrapper contextWrapper;
   private volatile f_2 componentManager = null;
   private boolean disableGetContext = false;
   private final Object componentManagerLock = new Object();
   private boolean injected = false;

   HiltFragmentSecondary(q_2 bindingFactory) {
      super(bindingFactory);
   }

   /**
    * Runs its body only while contextWrapper is null, so the first context and the first
    * disableGetContext value stick.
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
      // Lock-guarded second check plus the volatile field ensure only one manager is created and
      // that other threads see it fully built.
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
      // Returns null when detached, unless disableGetContext was recorded as true.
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
      // Passes on first attach, when there is no wrapper yet. On a later attach the existing
      // wrapper is checked against the new activity.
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
      // The flag guards against double injection, since each onAttach overload calls inject.
      if (!this.injected) {
         this.injected = true;
         ((InputListener)f()).onInput((InputTextFragment)r8.e_2.a(this));
      }

   }
}
