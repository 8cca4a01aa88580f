/*
 * Declares a single injection method that takes an AttendDescendFragment.
 */
package app.ui;

public interface TargetInjector {

  void inject(AttendDescendFragment fragment);
}
