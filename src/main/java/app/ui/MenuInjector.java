/*
 * Declares a single injection method that takes a ChildrenFragment.
 */
package app.ui;

public interface MenuInjector {
  void inject(ChildrenFragment fragment);
}
