/*
 * Moshi annotation-based adapter converting between Date and whole seconds.
 */
package jp.velnelin.android.model;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

import runtime.Intrinsics;

// JSON values are Unix time in seconds.
public final class DateUnixTimeJsonAdapter {

    @FromJson
    public final Date fromJson(long unixTime) {
        // Scales seconds to milliseconds; 1,700 becomes 1,700,000. Integer division back truncates
        // leftover milliseconds.
        return new Date(1000 * unixTime);
    }

    @ToJson
    public final long toJson(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        return date.getTime() / 1000;
    }
}
