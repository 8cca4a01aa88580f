/*
 * Declares a single injection method that takes a TermsFragment.
 */
package app.ui;

public interface SettingsComponent {
  void inject(TermsFragment fragment);
}
