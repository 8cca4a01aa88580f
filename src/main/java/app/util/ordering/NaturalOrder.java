/*
 * A singleton comparator that orders Comparable values ascending through compareTo. reversed hands
 * back the ReverseOrder singleton, so the two objects swap with each other.
 */
package app.util.ordering;

import java.util.Comparator;

import runtime.Intrinsics;

final class NaturalOrder implements Comparator {
   public static final app.util.ordering.NaturalOrder INSTANCE = new app.util.ordering.NaturalOrder();

   private NaturalOrder() {
   }

   public int naturalCompare(Comparable a, Comparable b) {
      Intrinsics.checkNotNullParameter(a, "a");
      Intrinsics.checkNotNullParameter(b, "b");
      // Nulls are rejected before the comparison.
      return a.compareTo(b);
   }

   @Override
   public final Comparator reversed() {         return ReverseOrder.INSTANCE; }

   @Override
   public int compare(Object a, Object b) {
      // Items that are not Comparable fail at these casts.
      return this.naturalCompare((Comparable)a, (Comparable)b);
   }
}
