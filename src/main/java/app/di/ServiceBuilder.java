package app.di;

import android.app.Service;

import components.ServiceComponent;

/**
 * Collects the service that the built ServiceComponent is created for.
 */
public interface ServiceBuilder {

    ServiceBuilder setService(Service service);

    ServiceComponent build();
}
