/*
 * Single-method contract that receives a ChildrenActivity to act on.
 */
package jp.melnezo.app.view.activity;

public interface ChildrenActivityInjector {
    void inject(ChildrenActivity activity);
}
