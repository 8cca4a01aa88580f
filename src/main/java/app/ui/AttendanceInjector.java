/*
 * Declares one injection method that takes an AttendanceFragment.
 */
package app.ui;

public interface AttendanceInjector {
  void inject(AttendanceFragment fragment);
}
