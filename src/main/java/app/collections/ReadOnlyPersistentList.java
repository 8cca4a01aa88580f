/*
 * Read-only list type for persistent collections, with a factory that wraps a range of such a list
 * in a SubList view. SubList shifts each index by its start offset into the source.
 */
package app.collections;

import java.util.List;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReadOnlyPersistentList extends List, PersistentCollection, KMappedMarker {

    abstract class SubListFactory {
        public static ReadOnlyPersistentList createSubList(ReadOnlyPersistentList list, int startIndex, int endIndex) {
            return new SubList(list, startIndex, endIndex);
        }
    }

    // A view of a range of the source list; it copies nothing.
    final class SubList extends AbstractList implements ReadOnlyPersistentList {
        private final int fromIndex;
        /**
         * Set once to toIndex - fromIndex; a range from 2 to 6 gives 4.
         */
        private int size;
        private final int toIndex;
        private final ReadOnlyPersistentList sourceList;

        public SubList(ReadOnlyPersistentList source, int fromIndex, int toIndex) {
            kb.m_2.g(source, "source");
            this.sourceList = source;
            this.fromIndex = fromIndex;
            this.toIndex = toIndex;
            yb.d_2.c(fromIndex, toIndex, source.size());
            this.size = toIndex - fromIndex;
        }

        @Override
        public int getSize() {
            return this.size;
        }

        @Override
        public Object get(int index) {
            yb.d_2.a(index, getSize());
            // With fromIndex 2, get(1) reads source index 3.
            return this.sourceList.get(this.fromIndex + index);
        }

        @Override
        public ReadOnlyPersistentList subList(int startIndex, int endIndex) {
            yb.d_2.c(startIndex, endIndex, getSize());
            // Both bounds are shifted by this view's start and the new view wraps the original
            // source, so views never nest: SubList(src, 2, 6).subList(1, 3) becomes SubList(src,
            // 3, 5).
            return new SubList(this.sourceList, startIndex + this.fromIndex, endIndex + this.fromIndex);
        }
    }
}
