/*
 * Builder contract that takes a Service through a chained setter, then builds a ServiceComponent.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;

public interface ServiceBuilder {

    ServiceBuilder setService(Service service);

    ServiceComponent build();
}
