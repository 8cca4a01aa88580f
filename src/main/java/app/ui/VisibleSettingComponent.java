/*
 * Declares one method, inject, that takes a VisibleSettingFragment.
 */
package app.ui;

public interface VisibleSettingComponent {
    void inject(VisibleSettingFragment uiComponent);
}
