/*
 * Maps Java field types to SQLite column type names for the generated CREATE TABLE statements,
 * falling back to BLOB for unregistered types.
 */
package com.lib.dyokoyama.mylibrary.database;

import java.util.HashMap;
import java.util.Map;

/**
 * Classからカラムの型を返すMapクラス
 */
public class ColumnTypeMap {

    /**
     * Primitive classes and their wrapper classes are separate keys, so both are listed; boolean
     * is stored as INTEGER.
     */
    private static final Map<Class, String> sTypeMap = new HashMap<>();

    static {
        sTypeMap.put(String.class, "TEXT");
        sTypeMap.put(int.class, "INTEGER");
        sTypeMap.put(Integer.class, "INTEGER");
        sTypeMap.put(long.class, "INTEGER");
        sTypeMap.put(Long.class, "INTEGER");
        sTypeMap.put(short.class, "INTEGER");
        sTypeMap.put(Short.class, "INTEGER");
        sTypeMap.put(boolean.class, "INTEGER");
        sTypeMap.put(Boolean.class, "INTEGER");
        sTypeMap.put(double.class, "REAL");
        sTypeMap.put(Double.class, "REAL");
        sTypeMap.put(float.class, "REAL");
        sTypeMap.put(Float.class, "REAL");
        sTypeMap.put(byte.class, "BLOB");
        sTypeMap.put(Byte.class, "BLOB");
        sTypeMap.put(byte[].class, "BLOB");
        sTypeMap.put(Byte[].class, "BLOB");
    }

    /**
     * SQL型を返します。
     * @param clazz 型名のClassを引数で渡します。
     * @return 未登録の型はBLOB
     */
    public static String getType(Class clazz) {
        String type;
        // Example: getType(long.class) gives "INTEGER", while getType(java.util.Date.class) is not
        // registered and gives "BLOB".
        if (sTypeMap.containsKey(clazz)) {
            type = sTypeMap.get(clazz);
        } else {
            type = "BLOB";
        }
        return type;
    }
}
