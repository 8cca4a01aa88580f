/*
 * Builder contract that takes a parent component and a ViewModelStoreOwner through chained
 * setters, then builds an ActivityComponent.
 */
package app.di;

import androidx.lifecycle.ViewModelStoreOwner;

import dagger.hilt.android.components.ActivityComponent;

import graph.ParentComponent;

public interface ComponentBuilder {

    ComponentBuilder setParent(ParentComponent parentComponent);
    ComponentBuilder setOwner(ViewModelStoreOwner viewModelStoreOwner);

    ActivityComponent build();
}
