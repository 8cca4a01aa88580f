/*
 * Builds the StatusInfo shown for one payment: a label, an integer of 0 or 4, and a color
 * resource. These are chosen from the paid, carried-over, payment-type and confirmed values.
 * buildStatus picks the case, and isBankPayment decides between the fixed unpaid label and the
 * payment_zero_value string. formatPaidDate turns a yyyyMMdd number into text using a pattern from
 * resources. buildStatus$default lets callers omit paidDate by setting bit 16 of mask.
 */
package app.ui;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.model.StatusInfo;

import jp.melnezo.app.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class PaymentStatusUtil {
    public static StatusInfo buildStatus$default(Fragment fragment, Boolean paid, String paymentType, Boolean confirmed, Boolean carriedOver, Integer paidDate, int mask, Object marker) {
        // Bit 16 stands for the fifth argument, paidDate. When it is set, a paid status shows the
        // fixed fallback text instead of a date.
        if ((mask & 16) != 0) {
            paidDate = null;
        }
        return buildStatus(fragment, paid, paymentType, confirmed, carriedOver, paidDate);
    }

    public static final StatusInfo buildStatus(Fragment fragment, Boolean paid, String paymentType, Boolean confirmed, Boolean carriedOver, Integer paidDate) {
        String label;
        Integer invisible = 4;
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        // Null differs from false here. Only an explicit true or false for paid, and then for
        // carriedOver, reaches the specific branches; a null falls to the pink payment_zero_value
        // result with 4.
        if (Intrinsics.areEqual(paid, true)) {
            return new StatusInfo(formatPaidDate(paidDate, fragment), 0, Integer.valueOf(android.R.color.holo_blue_dark));
        } else if (Intrinsics.areEqual(paid, false)) {
            if (Intrinsics.areEqual(carriedOver, true)) {
                return new StatusInfo("繰り越し済", 0, Integer.valueOf(R.color.green));
            } else if (Intrinsics.areEqual(carriedOver, false)) {
                // A bank payment that is not confirmed gets the fixed literal label and 0. Any
                // other type, or a confirmed bank payment, gets payment_zero_value and 4.
                if (isBankPayment(paymentType, confirmed)) {
                    label = "未入金";
                } else {
                    label = fragment.getString(R.string.payment_zero_value);
                    Intrinsics.checkNotNullExpressionValue(label, "getString(...)");
                }
                Integer visibility = isBankPayment(paymentType, confirmed) ? 0 : invisible;
                return new StatusInfo(label, visibility, Integer.valueOf(R.color.pink1));
            } else {
                return new StatusInfo(fragment.getString(R.string.payment_zero_value), invisible, Integer.valueOf(R.color.pink1));
            }
        } else {
            return new StatusInfo(fragment.getString(R.string.payment_zero_value), 4, Integer.valueOf(R.color.pink1));
        }
    }

    private static final boolean isBankPayment(String paymentType, Boolean confirmed) {
        // For example, ("bankPayment", null) and ("bankPayment", false) give true, while
        // ("bankPayment", true) gives false.
        return Intrinsics.areEqual(paymentType, "bankPayment") && (confirmed == null || !confirmed.booleanValue());
    }

    // The date is given as a yyyyMMdd number
    private static final String formatPaidDate(Integer date, Fragment fragment) {
        String dateText = date != null ? date.toString() : null;
        // A null value, or one with fewer than 8 digits, gives the fixed fallback. Beyond 8
        // digits, only the first 8 are read.
        if (!(dateText == null || dateText.length() < 8)) {
            Calendar calendar = Calendar.getInstance();
            String yearText = dateText.substring(0, 4);
            Intrinsics.checkNotNullExpressionValue(yearText, "substring(...)");
            int year = Integer.parseInt(yearText);
            String monthText = dateText.substring(4, 6);
            Intrinsics.checkNotNullExpressionValue(monthText, "substring(...)");
            // Calendar months are zero-based, so the month digits are reduced by 1; for example,
            // 12340506 gives year 1234, month index 4 and day 6.
            int month = Integer.parseInt(monthText) - 1;
            String dayText = dateText.substring(6, 8);
            Intrinsics.checkNotNullExpressionValue(dayText, "substring(...)");
            calendar.set(year, month, Integer.parseInt(dayText));
            // Calendar.getInstance keeps the current time of day. The pattern comes from
            // payment_paid_and_date and is formatted with Locale.JAPAN.
            String formatted = new SimpleDateFormat(fragment.getString(R.string.payment_paid_and_date), Locale.JAPAN).format(calendar.getTime());
            Intrinsics.checkNotNull(formatted);
            return formatted;
        }
        return "お支払い済";
    }
}
