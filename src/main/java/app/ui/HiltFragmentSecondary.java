/*
 * Hilt base class for a data-binding fragment built from a Function3 binding factory. It wraps the
 * host context once on attach and lazily creates a FragmentComponentManager under a lock. Field
 * injection goes through that manager's generated component, and it runs once, on the first
 * attach. Contexts returned by getContext and onGetLayoutInflater are wrapped with this fragment,
 * and ViewModel creation goes through Hilt's fragment factory around the inherited default.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function3;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentSecondary<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   private volatile FragmentComponentManager componentManager = null;
   /**
    * Read from FragmentGetContextFix when the wrapper is first created; it decides whether
    * getContext still returns a context after the base context is gone.
    */
   private boolean disableGetContext = false;
   private final Object componentManagerLock = new Object();
   /**
    * Flipped before the injector runs, so the two onAttach overloads together inject only once.
    */
   private boolean injected = false;

   HiltFragmentSecondary(Function3 bindingFactory) {
      super(bindingFactory);
   }

   /**
    * Guarded by the null check, so both context fields are set on the first attach and never
    * replaced.
    */
   private void ensureContext() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   /**
    * The volatile read skips the lock once the manager exists; the second null check inside the
    * lock stops a racing thread from creating a second manager.
    */
   public final FragmentComponentManager getComponentManager() {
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
      // Returns null when detached unless the earlier attach found the fix disabled; in that case
      // the first wrapper keeps being returned.
      if (super.getContext() == null && !this.disableGetContext) {
         return null;
      } else {
         this.ensureContext();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater so that views inflated by it use a context wrapped with this fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Guards against one instance being attached to two different activities; it is skipped on
      // the first attach, when no wrapper exists yet.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContext();
      this.inject();
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.ensureContext();
      this.inject();
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // The generated component is cast to InputListener, and onInput receives this instance cast
      // to InputTextFragment; a subclass of another type throws ClassCastException there.
      if (!this.injected) {
         this.injected = true;
         ((InputListener)generatedComponent()).onInput((InputTextFragment)UnsafeCasts.unsafeCast(this));
      }

   }
}
