/*
 * Declares one injection method that receives a LanguageSettingFragment.
 */
package app.ui;

public interface LanguageSettingComponent {

  void inject(LanguageSettingFragment fragment);
}
