/*
 * Callback for a change in an AttendanceFormFragment, receiving that fragment as sender.
 */
package app.ui;

public interface OnDataChangedListener {
    void onChanged(AttendanceFormFragment sender);
}
