/*
 * Declares a single injection method that takes a ChildFormFragment.
 */
package app.ui;

public interface SettingsInjector {
  void inject(ChildFormFragment fragment);
}
