/*
 * Assigns the given ChildCareApp to a fragment's appBean field.
 */
package app.ui;

import jp.melnezo.app.ChildCareApp;

public abstract class FragmentInjector {
    public static void setComponent(BaseViewBindingFragment $this, ChildCareApp appBean) {
        $this.appBean = appBean;
    }
}
