/*
 * Callback for a selection in a DestinationSelectFragment, receiving that fragment as sender.
 */
package app.ui;

public interface OnSelectionListener {
    void onSelected(DestinationSelectFragment sender);
}
