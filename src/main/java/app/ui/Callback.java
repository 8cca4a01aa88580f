/*
 * Declares one callback, onChange, which receives the SettingFragment it concerns.
 */
package app.ui;

public interface Callback {
    void onChange(SettingFragment settingFragment);
}
