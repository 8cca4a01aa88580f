/*
 * Declares one callback, onSelected, which receives the ContactFragment it concerns.
 */
package app.ui;

public interface SelectionListener {
    void onSelected(ContactFragment contactFragment);
}
