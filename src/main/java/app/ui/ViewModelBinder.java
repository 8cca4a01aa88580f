/*
 * Assigns a ChildCareApp to an InputTextFragment's bean field.
 */
package app.ui;

import jp.melnezo.app.ChildCareApp;

public abstract class ViewModelBinder {
    public static void setTarget(InputTextFragment fragment, ChildCareApp target) {
        fragment.bean = target;
    }
}
