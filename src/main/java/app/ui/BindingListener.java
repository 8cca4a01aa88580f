/*
 * Declares one callback that receives an AttendanceListFragment.
 */
package app.ui;

public interface BindingListener {
  void onBinding(AttendanceListFragment fragment);
}
