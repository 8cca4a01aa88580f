/*
 * Single-method callback interface whose only argument is a MessageTabFragment.
 */
package app.ui;

public interface ValueCallback {
   void onValueChanged(MessageTabFragment fragment);
}
