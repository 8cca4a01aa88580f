// Stand-in for com.github.gfx.android.orma.core.DatabaseStatement (Android-Orma, not served): the
// prepared statement a Schema binds a model's values to; OrmaConnection backs it by SQLiteStatement.
package com.github.gfx.android.orma.core;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindLong(int index, long value);

    void bindNull(int index);
}
