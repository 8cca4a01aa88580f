/*
 * Single-method contract that receives a NavigationDrawerActivity to act on.
 */
package jp.melnezo.app.view.activity;

public interface NavigationDrawerActivityInjector {
    void inject(NavigationDrawerActivity activity);
}
