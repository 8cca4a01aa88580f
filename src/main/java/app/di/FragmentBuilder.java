/*
 * Builder contract that takes a Fragment through a chained setter, then builds a
 * FragmentComponent.
 */
package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;

public interface FragmentBuilder {

    FragmentBuilder setFragment(Fragment fragment);



    FragmentComponent build();
}
