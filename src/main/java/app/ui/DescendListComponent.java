/*
 * Declares one method, inject, that takes a DescendListFragment.
 */
package app.ui;

public interface DescendListComponent {
    void inject(DescendListFragment uiComponent);
}
