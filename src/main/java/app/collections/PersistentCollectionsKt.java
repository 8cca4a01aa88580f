/*
 * Static helpers that convert iterables to persistent lists and sets or add elements to them.
 * Collection arguments go straight to addAllPersistent on the target. Other iterables go through
 * the target's builder, and build() produces the result. toPersistentList and asPersistentSet
 * return the input itself when it already has the wanted type, finish it with build() when it is a
 * builder, and otherwise copy it into an empty list or set.
 */
package app.collections;

import java.util.Collection;

public abstract class PersistentCollectionsKt {
    public static final PersistentList emptyPersistentList() {
        return vb.m_2.b();
    }

    public static final PersistentSet emptyPersistentSet() {
        return xb.d_2.i.a();
    }

    /**
     * Collections take the bulk addAllPersistent path; any other Iterable is passed with a builder
     * of list to xa.u_2.x, and build() gives the result.
     */
    public static final PersistentList addAllToPersistentList(PersistentList list, Iterable elements) {
        kb.m_2.g(list, "<this>");
        kb.m_2.g(elements, "elements");
        if (elements instanceof Collection) {
            return list.addAllPersistent((Collection) elements);
        }
        PersistentList.ListBuilder builder = list.builder();
        xa.u_2.x(builder, elements);
        return builder.build();
    }

    /**
     * Same two paths as addAllToPersistentList, using the set's SetBuilder instead.
     */
    public static final PersistentSet addAllToPersistentSet(PersistentSet set, Iterable elements) {
        kb.m_2.g(set, "<this>");
        kb.m_2.g(elements, "elements");
        if (elements instanceof Collection) {
            return set.addAllPersistent((Collection) elements);
        }
        PersistentSet.SetBuilder builder = set.builder();
        xa.u_2.x(builder, elements);
        return builder.build();
    }

    /**
     * Returns the argument unchanged when it is already a ReadOnlyPersistentList, including a
     * SubList view; anything else goes to toPersistentList.
     */
    public static final ReadOnlyPersistentList asPersistentList(Iterable iterable) {
        kb.m_2.g(iterable, "<this>");
        ReadOnlyPersistentList it = iterable instanceof ReadOnlyPersistentList ? (ReadOnlyPersistentList) iterable : null;
        if (it == null) {
            return toPersistentList(iterable);
        }
        return it;
    }

    public static final ReadOnlyPersistentSet asPersistentSet(Iterable iterable) {
        kb.m_2.g(iterable, "<this>");
        ReadOnlyPersistentSet it = iterable instanceof ReadOnlyPersistentSet ? (ReadOnlyPersistentSet) iterable : null;
        if (it == null) {
            // A pending builder is finished instead of copied element by element.
            PersistentSet.SetBuilder builder = iterable instanceof PersistentSet.SetBuilder ? (PersistentSet.SetBuilder) iterable : null;
            PersistentSet build = builder != null ? builder.build() : null;
            // Any other iterable is copied into the empty set by addAllToPersistentSet.
            return build == null ? addAllToPersistentSet(emptyPersistentSet(), iterable) : build;
        }
        return it;
    }

    /**
     * Stricter than asPersistentList: a ReadOnlyPersistentList that is not a PersistentList, such
     * as a SubList, is copied rather than returned.
     */
    public static final PersistentList toPersistentList(Iterable iterable) {
        kb.m_2.g(iterable, "<this>");
        PersistentList it = iterable instanceof PersistentList ? (PersistentList) iterable : null;
        if (it == null) {
            PersistentList.ListBuilder builder = iterable instanceof PersistentList.ListBuilder ? (PersistentList.ListBuilder) iterable : null;
            PersistentList build = builder != null ? builder.build() : null;
            return build == null ? addAllToPersistentList(emptyPersistentList(), iterable) : build;
        }
        return it;
    }
}
