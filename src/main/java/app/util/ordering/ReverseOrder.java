/*
 * A singleton comparator that orders Comparable values descending. reversed returns the
 * NaturalOrder singleton, so reversing twice gets back here.
 */
package app.util.ordering;

import java.util.Comparator;

import runtime.Intrinsics;

final class ReverseOrder implements Comparator {
   public static final app.util.ordering.ReverseOrder INSTANCE = new app.util.ordering.ReverseOrder();

   private ReverseOrder() {
   }

   public int reverseCompare(Comparable a, Comparable b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // The operands are swapped: compare(1, 2) asks 2 against 1, which is positive, so 2 sorts
      // first.
      return b.compareTo(a);
   }

   @Override
   public final Comparator reversed() {         return NaturalOrder.INSTANCE; }

   @Override
   public int compare(Object a, Object b) {
      // Items that are not Comparable fail at these casts.
      return this.reverseCompare((Comparable)a, (Comparable)b);
   }
}
