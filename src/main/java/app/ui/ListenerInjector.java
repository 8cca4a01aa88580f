/*
 * Declares one method, inject, that takes a PrivacyPolicyFragment.
 */
package app.ui;

public interface ListenerInjector {
    void inject(PrivacyPolicyFragment uiComponent);
}
