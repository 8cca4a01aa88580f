/*
 * Declares one callback that receives a PaymentChildrenSelectFragment.
 */
package app.ui;

public interface ChildSelectListener2 {
  void onSelect(PaymentChildrenSelectFragment fragment);
}
