/*
 * Single-method callback whose implementer is handed a MessageDetailFragment.
 */
package app.ui;

public interface ResultListener {
    void setListener(MessageDetailFragment paramMessageDetailFragment);
}
