/*
 * Single-method interface whose accept call receives a ContactChildrenSelectFragment.
 */
package app.ui;

public interface ValueConsumer {
  void accept(ContactChildrenSelectFragment target);
}
