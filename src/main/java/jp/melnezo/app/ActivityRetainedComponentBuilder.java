package jp.melnezo.app;

/**
 * Builder of the activity-retained component; DaggerAppComponent implements it.
 */
public interface ActivityRetainedComponentBuilder extends dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
}
