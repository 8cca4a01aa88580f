// Stand-in for com.github.gfx.android.orma.BuiltInSerializers (Android-Orma, not served): a Date is
// stored as its epoch milliseconds in an INTEGER column.
package com.github.gfx.android.orma;

import java.util.Date;

public class BuiltInSerializers {
    public static long serializeDate(Date date) {
        return date.getTime();
    }

    public static Date deserializeDate(long time) {
        return new Date(time);
    }
}
