/*
 * List type whose addAllPersistent returns a PersistentList and whose builder() gives a mutable
 * ListBuilder; build() turns that builder back into a PersistentList.
 */
package app.collections;

import java.util.Collection;
import java.util.List;

public interface PersistentList extends ReadOnlyPersistentList, PersistentCollection {

    public interface ListBuilder extends List, Collection, lb.b_2, lb.c_2 {
        PersistentList build();
    }

    PersistentList addAllPersistent(Collection collection);

    ListBuilder builder();

    abstract class PersistentListHelper {
        /**
         * Returns a SubList view over list, sharing its elements.
         */
        public static ReadOnlyPersistentList subListOf(PersistentList list, int startIndex, int endIndex) {
            return ReadOnlyPersistentList.SubListFactory.createSubList(list, startIndex, endIndex);
        }
    }
}
