/*
 * Assigns the given AppSettings to the activity's storage field; a null argument is stored as is.
 */
package jp.melnezo.app.view.activity;

import app.prefs.AppSettings;

public abstract class NavigationDrawerDelegateInjector {
    public static void injectDelegate(NavigationDrawerActivity activity, AppSettings delegate) {
        activity.storage = delegate;
    }
}
