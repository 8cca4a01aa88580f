/*
 * Adds dependency injection to the messaging service by injecting the concrete
 * CCWFirebaseMessagingService in onCreate, before the platform service's own onCreate runs. The
 * component manager is created lazily and only once. The injected flag turns any later inject call
 * into a no-op, so fields are never injected twice.
 */
package jp.melnezo.app.common.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import di.CCWFirebaseMessagingServiceInjector;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_CCWFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
    private volatile ServiceComponentManager componentManager;

    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override // android.app.Service
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ServiceComponentManager componentManager() {
        // This is double-checked locking. The volatile read lets callers skip the lock once the
        // manager exists, and the second null check inside the lock stops two threads from each
        // building their own manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected ServiceComponentManager createComponentManager() {
        return new ServiceComponentManager(Hilt_CCWFirebaseMessagingService.this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((CCWFirebaseMessagingServiceInjector) generatedComponent()).inject((CCWFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }
}
