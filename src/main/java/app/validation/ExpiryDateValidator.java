/*
 * Validates a card expiry written as a month and a year separated by a slash, returning an
 * ExpiryDateError. Both public methods split the text on '/' and pass the first and last parts to
 * checkMonthAndYear. That helper returns null when nothing is wrong, and each caller turns null
 * into NONE. The year is compared as a number against the current calendar year modulo 100, which
 * is read from Calendar on every call.
 */
package app.validation;

import java.util.Calendar;
import java.util.List;

import error.ExpiryDateError;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class ExpiryDateValidator {
    public static final ExpiryDateValidator INSTANCE = new ExpiryDateValidator();

    private ExpiryDateValidator() {
    }

    /**
     * Checks run in this order: month present, month from 1 to 12, year present, year numeric,
     * year at most 20 ahead, and finally not before the current month. The first failure is
     * returned.
     */
    private final ExpiryDateError checkMonthAndYear(String month, String year) {
        if (month.length() == 0) {
            return ExpiryDateError.MONTH_REQUIRED;
        }

        Integer monthValue = StringsKt.toIntOrNull(month);
        // Rejects non-numeric text as well as values like 0 and 13; "01" parses to 1 and is
        // accepted.
        if (monthValue == null || monthValue > 12 || monthValue <=0) {
            return ExpiryDateError.MONTH_INVALID;
        }

        // Check year

        // Error first: empty
        if (year.length() == 0) {
            return ExpiryDateError.YEAR_REQUIRED;
        }

        // Error 2: invalid
        Integer yearValue = StringsKt.toIntOrNull(year);
        if (yearValue == null) {
            return ExpiryDateError.YEAR_INVALID;
        }

        // Error 3: 20y
        int twoDigitYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
        // Calendar.MONTH counts from zero, hence the +1; e.g. March is read as 2 and stored as 3.
        int twoDigitCurrentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        // With a current two-digit year of 25, any year above 45 is rejected here.
        if (yearValue > twoDigitYear + 20) {
            return ExpiryDateError.YEAR_OVER_20_YEARS_LATER;
        }


        // With current year 25 and month 3: "02/25" and "12/24" are expired, while "03/25" is
        // accepted.
        if (yearValue < twoDigitYear || (yearValue == twoDigitYear && monthValue < twoDigitCurrentMonth)) {
            return ExpiryDateError.EXPIRED;
        }

        return null;
    }



    public final ExpiryDateError validateExpiryDate(CharSequence monthYear) {
        Intrinsics.checkNotNullParameter(monthYear, "monthYear");
        // Text without a slash gives a single part and so EMPTY whatever it contains, e.g. "1225".
        // With more than two parts, as in "1/2/3", the middle parts are ignored.
        List<String> split = StringsKt.split(monthYear, new String[]{"/"}, false, 0);

        // A. Check split with '/'

        if (split.size() == 1) {
           return ExpiryDateError.EMPTY;
        }

        ExpiryDateError error = checkMonthAndYear(
            CollectionsKt.first(split),
            CollectionsKt.last(split)
        );

        return error != null ? error : ExpiryDateError.NONE;
    }

    /**
     * Returns NONE unless there are exactly two parts, with a non-empty month and a year of
     * exactly two characters. Partial input such as "1" or "12/2" is therefore never reported as
     * an error.
     */
    public final ExpiryDateError validateExpiryDateWithTwoDigitYear(CharSequence monthYear) {
        Intrinsics.checkNotNullParameter(monthYear, "monthYear");
        List<String> split = StringsKt.split(monthYear, new String[]{"/"}, false, 0);

        if (split.size() == 2) {
            String month = CollectionsKt.first(split);
            String year = CollectionsKt.last(split);

            // We ignore "EMPTY" here; only a complete month and a two-digit year are checked
            if (month.length() > 0 && year.length() > 0 && year.length() == 2) {
                ExpiryDateError error = checkMonthAndYear(month, year);
                return error != null ? error : ExpiryDateError.NONE;
            }

        }

        return ExpiryDateError.NONE;
    }
}
