/*
 * Applies the Luhn checksum to a card number. isValidLuhn normalizes the input and requires at
 * least two characters, all of them digits. It then sums the digits after doubling every second
 * one counted from the right, and accepts the number when the sum is a multiple of 10.
 */
package app.validation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import format.CardNumberFormat;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class LuhnValidator {
    public static final LuhnValidator INSTANCE = new LuhnValidator();

    private LuhnValidator() {
    }

    private final List<Integer> toLuhnDigits(String digits) {

        // We format the list based on the odd/even chars, so if the count of chars is odd, the odd chars are the
        // first char
        int index = 0;

        // First pass: each character becomes its numeric value, keeping the original order.
        ArrayList arrayList = new ArrayList<>(digits.length());
        for (int digit = 0; digit < digits.length(); digit++) {
            arrayList.add(Character.getNumericValue(digits.charAt(digit)));
        }

        Iterator i = arrayList.iterator();
        ArrayList<Integer> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));

        while (i.hasNext()) {
            int sum;

            sum = ((Number) i.next()).intValue();
            int index2 = index;
            index = index + 1;

            // index2 can only be negative after int overflow, which the library helper reports as
            // an error.
            if (index2 < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            // Doubles digits at an even distance from the end: for length 16, index 0 gives 17
            // (odd, so doubled) and index 15 gives 2 (not doubled), so the last digit is never
            // doubled. A doubled value above 9 has 9 subtracted, e.g. 7 becomes 14 and then 5.
            if ((((digits.length() - index2) + 1) % 2) != 0) {
                sum = (sum < 5) ? sum * 2 : ((sum * 2) - 9);
            }

            arrayList2.add(sum);
        }

        return arrayList2;
    }

    private final int luhnSum(String digits) {
        return CollectionsKt.sumOfInt(toLuhnDigits(digits));
    }

    private final boolean isDigitsOnly(String digits) {
        for (int digit = 0; digit < digits.length(); digit++) {
            if (!Character.isDigit(digits.charAt(digit))) {
                return false;
            }
        }

        // Returns false for empty or single-digit input, even though those characters are all
        // digits.
        return !(digits.length() <= 1);
    }

    public final boolean isValidLuhn(CharSequence input) {
        Intrinsics.checkNotNullParameter(input, "input");
        String digits = CardNumberFormat.normalize(input);

        if (!isDigitsOnly(digits)) {
            return false;
        }

        // E.g. "18": the 1 is doubled to 2, and 2 plus 8 gives 10, so the number is valid.
        return (luhnSum(digits) % 10) == 0;
    }
}
