/*
 * Single-method contract that receives an AlertActivity to act on.
 */
package jp.melnezo.app.view.activity;

public interface AlertActivityInjector {
    void inject(AlertActivity activity);
}
