/*
 * Declares five callbacks; only onSelect and onChange receive arguments.
 */
package jp.melnezo.app.view.activity;

public interface ActivityCallbacks {
    void onAttach();
    void onSelect(int resource);
    void onChange(boolean b, long code);
    void onComplete();
    void onDetach();
}
