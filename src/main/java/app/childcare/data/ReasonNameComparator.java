/*
 * Compares two LeaveReason objects by sort number, lower first, so ReasonCategory.getReasons can
 * return them in order. Both arguments are cast to LeaveReason, so any other type fails.
 */
package app.childcare.data;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders leave reasons by their sort number.
public final class ReasonNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((LeaveReason) obj).getSortNo(), ((LeaveReason) obj2).getSortNo());
    }
}
