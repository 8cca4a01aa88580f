/*
 * Injects dependencies into AlertActivity through Hilt. The constructor registers a listener so
 * that inject runs as soon as the activity has a context, which happens inside the framework's
 * onCreate before AlertActivity's own onCreate body. The injected flag makes any later call a
 * no-op. The activity component manager is built lazily, once, under a lock. onCreate then fetches
 * its saved-state handle holder for view models, and onDestroy clears it.
 */
package jp.melnezo.app.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AlertActivity extends AppCompatActivity
        implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;
    private SavedStateHandleHolder viewModelComponentManager;

    Hilt_AlertActivity() {
        registerContextListener();
    }

    private void initSavedStateHandles() {
        viewModelComponentManager = getComponentManager().getSavedStateHandleHolder();
        // When the holder reports itself invalid, it is given this activity's default view-model
        // creation extras.
        if (viewModelComponentManager.isInvalid()) {
            viewModelComponentManager.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Checking a second time inside the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(Hilt_AlertActivity.this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((AlertActivityInjector) generatedComponent()).inject((AlertActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the platform's default factory so Hilt can supply view models marked for
        // injection, and falls back to the platform factory for all others.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandles();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stays null if onCreate threw before reaching initSavedStateHandles, so this check keeps
        // onDestroy from failing in that case.
        if (viewModelComponentManager != null) {
            viewModelComponentManager.clear();
        }
    }
}
