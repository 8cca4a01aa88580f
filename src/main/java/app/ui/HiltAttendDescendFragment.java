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
 * Base fragment that creates its component lazily, wraps the attach context, and injects an
 * AttendDescendFragment once on attach.
 */
public abstract class HiltAttendDescendFragment extends BaseViewBindingFragment implements r8.c_2 {
    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;

    private volatile f_2 componentManager;

    private boolean injected = false;

    private boolean needsContextFix = false;

    HiltAttendDescendFragment(q_2 bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Runs its body only once. needsContextFix is taken from the same base context at that moment
     * and is never updated afterwards.
     */
    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.needsContextFix = l8.a_2.a(super.getContext());
        }
    }

    /**
     * Double-checked locking. The volatile field lets the unlocked read see a fully built manager,
     * and the second check under the lock stops two threads from creating two managers.
     */
    public final f_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null)
                    this.componentManager = createComponentManager(); 
            } 
        } 
        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * The injected flag makes repeated onAttach calls inject only once. The result of
     * r8.e_2.a(this) must be an AttendDescendFragment, or the cast throws.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((TargetInjector)f()).inject((AttendDescendFragment)r8.e_2.a(this));
        } 
    }

    public final Object f() {
        return componentManager().f();
    }

    /**
     * Returns null before attach unless needsContextFix is already true. Otherwise it returns the
     * wrapper, built on first use.
     */
    public Context getContext() {
        if (super.getContext() == null && !this.needsContextFix)
            return null; 
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public j1_2.c_2 getDefaultViewModelProviderFactory() {
        return o8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    public void onAttach(Activity paramActivity) {
        super.onAttach(paramActivity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A fragment may only be reattached to the activity its wrapper was built from; a
        // different activity fails this check.
        r8.d_2.c((contextWrapper == null || f_2.d(contextWrapper) == paramActivity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    public void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        ensureContextWrapper();
        inject();
    }

    /**
     * The cloned inflater uses the context from f_2.c, so views inflated through it see that
     * context rather than the raw one.
     */
    public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
        return layoutInflater.cloneInContext(f_2.c(layoutInflater, this));
    }
}
