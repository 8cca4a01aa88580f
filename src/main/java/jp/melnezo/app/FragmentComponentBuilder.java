package jp.melnezo.app;

/**
 * Builder of the fragment component; DaggerAppComponent implements it.
 */
public interface FragmentComponentBuilder extends dagger.hilt.android.internal.builders.FragmentComponentBuilder {
}
