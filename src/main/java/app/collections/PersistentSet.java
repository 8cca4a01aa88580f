/*
 * Set counterpart of PersistentList: addAllPersistent returns a PersistentSet, and a SetBuilder's
 * build() yields one.
 */
package app.collections;

import java.util.Collection;
import java.util.Set;

public interface PersistentSet extends ReadOnlyPersistentSet, PersistentCollection {

    public interface SetBuilder extends Set, Collection, lb.b_2 {
        PersistentSet build();
    }

    PersistentSet addAllPersistent(Collection collection);

    SetBuilder builder();
}
