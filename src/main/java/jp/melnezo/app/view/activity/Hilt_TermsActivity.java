/*
 * Injects dependencies into TermsActivity. The constructor adds a context-available listener that
 * calls inject. inject reaches the component through this activity's GeneratedComponentManager and
 * injects it as a TermsActivity, while injected3 makes sure that happens only once even if inject
 * is called again.
 */
package jp.melnezo.app.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TermsActivity extends NavigationDrawerActivity {
    private boolean injected3 = false;
    Hilt_TermsActivity() {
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
        if (!injected3) {
            injected3 = true;
            ((TermsActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((TermsActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
