/*
 * Holds per-child feature access rows, each keyed by a Key string and a numeric Level, and answers
 * access questions over them. The Companion reads every row through the shared app database's
 * selectFromFunctionsModel() and filters in memory: findByChild narrows to one child, getLevelFor
 * takes that child's first row for a key, findFunctionsFor keeps the children at or below a level,
 * and getLowestLevel scans the rows of all children. Levels compare by declaration order None,
 * Graduate, All, which matches their values 1 to 3.
 */
package app.childcare.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.melnezo.app.ChildCareApp;

public final class FunctionItem extends ErrorCollector {
    public static final Companion Companion = new Companion();
    private long childId;
    private int level;
    /**
     * Compared with Key.getValue() strings, not with enum names.
     */
    private String key = "";

    public final String getKey() {
        return key;
    }

    public final long getChildId() {
        return childId;
    }

    public final int getLevel() {
        return level;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final void setChildId(long childId) {
        this.childId = childId;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public static final class Companion {

        private Companion() {
        }

        public final List<FunctionItem> findAll() {
            return ChildCareApp.Companion.getShared().getDatabase().selectFromFunctionsModel().toList();
        }

        /**
         * Reads the whole table on each call. child is dereferenced for each row, so a null child
         * throws unless the table is empty.
         */
        public final List findByChild(ChildRecord child) {
            Iterable iterable = ChildCareApp.Companion.getShared().getDatabase().selectFromFunctionsModel();
            ArrayList list = new ArrayList<>();
            for (Object item : iterable) {
                if (((FunctionItem) item).getChildId() == child.getChildId()) {
                    list.add(item);
                }
            }
            return list;
        }

        // The level of the first matching entry, or None when the child has no entry for the key
        public final Level getLevelFor(ChildRecord child, Key key) {
            List items = findByChild(child);
            ArrayList list = new ArrayList<>();
            for (Object item : items) {
                if (Objects.equals(((FunctionItem) item).getKey(), key.getValue())) {
                    list.add(item);
                }
            }
            FunctionItem first = list.isEmpty() ? null : (FunctionItem) list.get(0);
            // When no row has the key, the value 1 is used, which gives None. A stored value
            // outside 1 to 3, such as 7, makes fromValue return null, and the result falls back to
            // All.
            Level level = Level.Companion.fromValue(first != null ? first.getLevel() : 1);
            return level == null ? Level.All : level;
        }

        public final List<ChildRecord> findFunctionsFor(List<ChildRecord> children, Key key, Level level) {
            List list = new ArrayList<>();
            for (ChildRecord child : (List<ChildRecord>) children) {
                // compareTo follows declaration order, so with level Graduate a child at None or
                // Graduate is kept and a child at All is dropped. Each child costs one full table
                // read through getLevelFor.
                if (FunctionItem.Companion.getLevelFor(child, key).compareTo(level) <= 0) {
                    list.add(child);
                }
            }
            return list;
        }

        public final Level getLowestLevel(Key key) {
            Iterable iterable = ChildCareApp.Companion.getShared().getDatabase().selectFromFunctionsModel();
            ArrayList list = new ArrayList<>();
            for (Object item : iterable) {
                if (Objects.equals(((FunctionItem) item).getKey(), key.getValue())) {
                    list.add(item);
                }
            }
            // Starts at All and only moves down: levels 3, 2, 9, 1 in that order give Graduate and
            // then None, with 9 skipped. When no row matches the key, the result is All.
            Level lowest = Level.All;
            int size = list.size();
            int i = 0;
            while (i < size) {
                FunctionItem item = (FunctionItem) list.get(i);
                i++;
                if (lowest.getValue() > item.getLevel()) {
                    Level level = Level.Companion.fromValue(item.getLevel());
                    // A value below the current lowest that maps to no Level, such as 0, is
                    // skipped and the scan goes on.
                    if (level == null) {
                        continue;
                    }
                    lowest = level;
                }
            }
            return lowest;
        }
    }

    /**
     * Some stored key strings differ from the constant names: contact_view holds contact_book and
     * payment holds billing_list. So lookups must use getValue().
     */
    public enum Key {
        qr("qr"),
        nursery_message("nursery_message"),
        attendance_message("attendance_message"),
        attendance_record("attendance_record"),
        contact_view("contact_book"),
        payment("billing_list");

        public static final Companion Companion = new Companion();
        private final String value;

        Key(String value) {
            this.value = value;
        }

        public final String getValue() {
            return value;
        }

        public static final class Companion {

            private Companion() {
            }
        }
    }

    public enum Level {
        None(1),
        Graduate(2),
        All(3);

        public static final Companion Companion = new Companion();
        private final int value;

        Level(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        public static final class Companion {

            private Companion() {
            }

            public final Level fromValue(int value) {
                for (Level level : Level.values()) {
                    if (level.getValue() == value) {
                        return level;
                    }
                }
                return null;
            }
        }
    }
}
