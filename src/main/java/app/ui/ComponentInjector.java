/*
 * Declares one method, inject, that takes an AttendanceDetailFragment.
 */
package app.ui;

public interface ComponentInjector {
    void inject(AttendanceDetailFragment uiComponent);
}
