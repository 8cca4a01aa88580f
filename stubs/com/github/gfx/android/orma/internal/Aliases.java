// Stand-in for com.github.gfx.android.orma.internal.Aliases (Android-Orma, not served): gives each
// table of a joined query its own alias, one per path of association columns from the root table
// (AttendanceChildModel -> a1, its attendance:AttendanceModel -> a2, that one's category -> a3 ...).
package com.github.gfx.android.orma.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Aliases {
    final Map<String, String> aliases = new HashMap<>();

    public ColumnPath createPath(String tableName) {
        return new ColumnPath(tableName, tableName);
    }

    public class ColumnPath {
        final String path;

        final String tableName;

        ColumnPath(String path, String tableName) {
            this.path = path;
            this.tableName = tableName;
        }

        public synchronized String getAlias() {
            String alias = aliases.get(path);
            if (alias == null) {
                alias = tableName.substring(0, 1).toLowerCase(Locale.ROOT) + (aliases.size() + 1);
                aliases.put(path, alias);
            }
            return alias;
        }

        public ColumnPath add(String columnName, String tableName) {
            return new ColumnPath(path + '.' + columnName + ':' + tableName, tableName);
        }
    }
}
