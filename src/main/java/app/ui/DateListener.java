/*
 * Declares one callback, onDateChanged, which receives the MessageListFragment it concerns.
 */
package app.ui;

public interface DateListener {
    void onDateChanged(MessageListFragment messageListFragment);
}
