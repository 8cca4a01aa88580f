package jp.melnezo.app;

/**
 * Builder of the activity component; DaggerAppComponent implements it.
 */
public interface ActivityComponentBuilder extends dagger.hilt.android.internal.builders.ActivityComponentBuilder {
}
