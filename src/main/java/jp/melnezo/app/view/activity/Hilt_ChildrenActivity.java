/*
 * Injects dependencies into ChildrenActivity once a context is available. The constructor
 * registers a listener that calls inject. inject casts this activity to a
 * GeneratedComponentManager, takes its component and injects the ChildrenActivity, and injected2
 * turns any further call into a no-op.
 */
package jp.melnezo.app.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ChildrenActivity extends NavigationDrawerActivity {
    private boolean injected2 = false;
    Hilt_ChildrenActivity() {
        registerContextListener();
    }
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected2) {
            injected2 = true;
            ((ChildrenActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ChildrenActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
