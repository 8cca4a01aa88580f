/*
 * Callback interface with one method that receives a ChildQrFragment instance.
 */
package app.ui;

public interface ChildSelectListener {

  void onChildSelected(ChildQrFragment fragment);

}
