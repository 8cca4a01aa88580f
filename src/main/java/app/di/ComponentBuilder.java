package app.di;

import androidx.lifecycle.s0_2;

import components.ActivityComponent;

import graph.ParentComponent;

/**
 * Collects a parent component and the owner given to setOwner, then builds an ActivityComponent.
 */
public interface ComponentBuilder {

    ComponentBuilder setParent(ParentComponent parentComponent);
    ComponentBuilder setOwner(s0_2 viewModelStoreOwner);

    ActivityComponent build();
}
