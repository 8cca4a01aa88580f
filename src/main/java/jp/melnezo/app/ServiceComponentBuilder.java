package jp.melnezo.app;

/**
 * Builder of the service component; DaggerAppComponent implements it.
 */
public interface ServiceComponentBuilder extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
}
