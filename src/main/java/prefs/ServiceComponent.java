package prefs;

import dagger.hilt.internal.GeneratedComponent;

import di.CCWFirebaseMessagingServiceInjector;

/**
 * The service component: injects the push service.
 */
public abstract class ServiceComponent implements CCWFirebaseMessagingServiceInjector,
    dagger.hilt.android.components.ServiceComponent,
    GeneratedComponent {
}
