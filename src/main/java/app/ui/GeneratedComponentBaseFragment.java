package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import jb.q_2;

import p8.f_2;

/**
 * Base fragment that wraps its context and injects itself once when attached.
 */
public abstract class GeneratedComponentBaseFragment extends BaseViewBindingFragment implements r8.c_2 {
    private ContextWrapper contextWrapper;
    private boolean hiltContextReady = false;
    private boolean injected = false;
    private final Object lock = new Object();
    /**
     * Volatile, so the double-checked creation in componentManager hands other threads a fully
     * built instance.
     */
    private volatile f_2 componentManager;

    GeneratedComponentBaseFragment(q_2 inflater) {
        super(inflater);
    }

    /**
     * The wrapper is built once. Later calls keep it even if the base context changes.
     */
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = f_2.b(super.getContext(), this);
            this.hiltContextReady = l8.a_2.a(super.getContext());
        }
    }

    @Override
    public final Object f() {
        return componentManager().f();
    }

    public final f_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * The flag keeps the two onAttach overloads from injecting twice.
     */
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((OnDataChangedListener) f()).onChanged((AttendanceFormFragment) r8.e_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when the base context is null and the readiness flag is false.
        if (super.getContext() == null && !this.hiltContextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return o8.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        return result.cloneInContext(f_2.c(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper currentWrapper = this.contextWrapper;
        // The condition holds on first attach, or when f_2.d of the existing wrapper is this same
        // activity.
        r8.d_2.c(currentWrapper == null || f_2.d(currentWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
