/*
 * Declares one callback that receives a QrFragment.
 */
package app.ui;

public interface QrFragmentListener {
  void onFragment(QrFragment fragment);
}
