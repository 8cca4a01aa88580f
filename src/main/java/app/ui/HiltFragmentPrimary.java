/*
 * Hilt base class for a data-binding fragment whose binding is built by the Function3 handed to
 * BaseViewBindingFragment. On attach it builds a ContextWrapper around the host context once, then
 * injects members through the generated component. That component comes from a
 * FragmentComponentManager created on first request under a lock. getContext and
 * onGetLayoutInflater hand out wrapped contexts that carry this fragment to
 * FragmentComponentManager, and the default ViewModel factory is routed through Hilt's fragment
 * factory.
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

public abstract class HiltFragmentPrimary<B extends ViewDataBinding> extends BaseViewBindingFragment<B> implements GeneratedComponentManager {
   private ContextWrapper contextWrapper;
   private volatile FragmentComponentManager componentManager = null;
   /**
    * Set from FragmentGetContextFix only when the wrapper is first built; while it is false,
    * getContext returns null whenever the fragment has no base context.
    */
   private boolean disableGetContext = false;
   private final Object componentManagerLock = new Object();
   /**
    * Set before the injector call, so later onAttach calls from either overload do not inject
    * again.
    */
   private boolean injected = false;

   HiltFragmentPrimary(Function3 bindingFactory) {
      super(bindingFactory);
   }

   /**
    * The wrapper is created only once; a later attach keeps the first wrapper, which
    * onAttach(Activity) checks against the new activity.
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
    * Double-checked locking: the volatile field lets the unlocked path see a fully built manager,
    * and the lock keeps two threads from each creating one.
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
      // With no base context, this returns null unless the fix-disabled flag was set on an earlier
      // attach; in that case the wrapper from the first attach is returned again.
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
      // Views inflated through the returned inflater get a context wrapped with this fragment
      // instead of the bare host context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Fails when the existing wrapper resolves to an activity other than the one now attaching;
      // the first attach passes because the wrapper is still null.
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

   /**
    * Subclasses may override this to supply another manager; getComponentManager calls it at most
    * once per instance.
    */
   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      // Runs the injector at most once per instance, casting the component to
      // PrimaryFragmentInjector and this to ContactInputFragment; the explicit cast throws
      // ClassCastException if the runtime subclass is not a ContactInputFragment.
      if (!this.injected) {
         this.injected = true;
         ((PrimaryFragmentInjector)generatedComponent()).injectPrimaryFragment((ContactInputFragment)UnsafeCasts.unsafeCast(this));
      }

   }
}
