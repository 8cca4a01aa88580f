/*
 * Single-method contract that receives a TermsActivity to act on.
 */
package jp.melnezo.app.view.activity;

public interface TermsActivityInjector {
    void inject(TermsActivity activity);
}
