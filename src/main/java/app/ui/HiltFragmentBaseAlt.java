/*
 * Gives the view-binding fragment base Hilt injection. Attaching wraps the host context, the
 * component manager is built lazily once per fragment, and the generated component is asked to
 * hand this fragment over a single time. getContext and the cloned layout inflater expose the
 * wrapped context, and view models are created through Hilt's factory wrapping the default one.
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

/**
 * Base for fragments injected on attach. inject() expects generatedComponent() to return a ResultListener and the
 * fragment to be a MessageDetailFragment.
 */
public abstract class HiltFragmentBaseAlt<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   /**
    * Copied from Hilt's getContext-fix flag on the first wrap; true keeps getContext returning the
    * wrapper after detach, while false lets it return null.
    */
   private boolean contextInjectionNeeded;
   private volatile FragmentComponentManager componentManager;
   private final Object componentLock;
   /**
    * Guards inject so that a second attach callback, or a re-attach, does not hand the fragment to
    * the component again.
    */
   private boolean injected;

   HiltFragmentBaseAlt(Function3 bindingInflater) {
      super(bindingInflater);
      this.contextInjectionNeeded = false;
      this.componentLock = new Object();
      this.injected = false;
   }

   private void ensureContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.contextInjectionNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   public final FragmentComponentManager getComponentManager() {
      // Created lazily under componentLock with a recheck inside the lock; componentManager is
      // volatile so readers outside the lock see the finished object.
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }
      return this.componentManager;
   }

   /**
    * Called at most once per instance, by getComponentManager; subclasses may override it to
    * supply a different manager.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   @Override
   public Context getContext() {
      if (super.getContext() == null && !this.contextInjectionNeeded) {
         return null;
      } else {
         this.ensureContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
      // Rejects reattachment to an activity other than the one wrapped earlier by throwing
      // IllegalStateException; the first attach passes because the wrapper is still null.
      Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.ensureContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
      return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ResultListener)this.generatedComponent()).setListener((MessageDetailFragment)UnsafeCasts.unsafeCast(this));
      }

   }
}
