/*
 * Callback interface whose single onResult method receives one ChildEvent.
 */
package app.ui;

public interface EventCallback {
  void onResult(ChildEvent result);
}
