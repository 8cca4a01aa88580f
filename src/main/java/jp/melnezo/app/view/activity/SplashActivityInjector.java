/*
 * Single-method contract that receives a SplashActivity to act on.
 */
package jp.melnezo.app.view.activity;

public interface SplashActivityInjector {
    void inject(SplashActivity activity);
}
