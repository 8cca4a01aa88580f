/*
 * Implements kotlin.Lazy over a ViewModelProvider for one fragment: getValue builds the provider
 * on its first call and returns that same instance afterwards.
 */
package app.lifecycle.ext;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import kotlin.Lazy;

/**
 * The fragment's ViewModelProvider, made on first use.
 */
public final class FragmentViewModelLazy implements Lazy<ViewModelProvider> {
    private final Fragment fragment;
    private ViewModelProvider provider;

    public FragmentViewModelLazy(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ViewModelProvider getValue() {
        // Until this first call, isInitialized returns false.
        if (provider == null) {
            provider = new ViewModelProvider(fragment);
        }
        return provider;
    }

    @Override
    public boolean isInitialized() {
        return provider != null;
    }
}
