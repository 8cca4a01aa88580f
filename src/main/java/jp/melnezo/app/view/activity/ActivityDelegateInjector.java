/*
 * Assigns the given ChildCareApp to the activity's bean field; a null argument is stored as is.
 */
package jp.melnezo.app.view.activity;

import jp.melnezo.app.ChildCareApp;

public abstract class ActivityDelegateInjector {
    public static void injectDelegate(AbsActivity activity, ChildCareApp delegate) {
        activity.bean = delegate;
    }
}
