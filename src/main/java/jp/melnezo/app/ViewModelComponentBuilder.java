package jp.melnezo.app;

/**
 * Builder of the view-model component; DaggerAppComponent implements it.
 */
public interface ViewModelComponentBuilder extends dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
}
