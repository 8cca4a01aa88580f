/*
 * Represents a category of leave reasons, filled from a ReasonCategoryResponse by bind or through
 * the setters. Its reasons are not kept in a field. getReasons queries the shared app database on
 * every call for the link rows whose category column equals this id, takes each link's
 * LeaveReason, and sorts them. containsReason builds on that list, so both methods need the shared
 * database to be available.
 */
package app.childcare.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.melnezo.app.ChildCareApp;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import response.ReasonCategoryResponse;

public final class ReasonCategory extends ErrorCollector {
    private long id;
    private String name;
    private int sortNo;

    @Override
    public void bind(Object response) {
        ReasonCategoryResponse categoryResponse = response instanceof ReasonCategoryResponse ? (ReasonCategoryResponse) response : null;
        if (categoryResponse != null) {
            this.id = categoryResponse.id;
            this.name = categoryResponse.name;
            this.sortNo = categoryResponse.sortNo;
        }
    }

    /**
     * Each call runs a database query through getReasons. An empty list returns false at once;
     * otherwise the reasons are scanned until one's id matches.
     */
    public final boolean containsReason(long reasonId) {
        List reasons = getReasons();
        if (Objects.nonNull(reasons) && reasons.isEmpty()) {
            return false;
        }
        Iterator it = reasons.iterator();
        while (it.hasNext()) {
            if (((LeaveReason) it.next()).getId() == reasonId) {
                return true;
            }
        }
        return false;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final int getSortNo() {
        return this.sortNo;
    }

    // Reasons linked to this category, ordered by their sort number.
    public final List getReasons() {
        // The id must be set first, because it is the filter value; with an id of 0, only links
        // whose category is 0 match.
        Iterable list = ((AttendanceCategoryReasonDao) ChildCareApp.Companion.getShared().getDatabase().relationOfAttendanceCategoryReasonModel().where(AttendanceCategoryReasonTable.INSTANCE.categoryColumn, "=", this.id)).selector().toList();
        Intrinsics.checkNotNullExpressionValue(list, "toList(...)");
        // Sizes the list to the number of link rows, or to 10 when that number is not known.
        Collection arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChildLink attendanceCategoryReason : (Iterable<ChildLink>) list) {
            LeaveReason leaveReason = attendanceCategoryReason.getNursery();
            // Every link is expected to carry a reason; a missing one throws here instead of
            // adding null to the result.
            Intrinsics.checkNotNull(leaveReason);
            arrayList.add(leaveReason);
        }
        // Returns a new sorted list. The sort is stable, so reasons with equal sort numbers keep
        // the order the query returned them in.
        return CollectionsKt.sortedWith(arrayList, new ReasonNameComparator());
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSortNo(int sortNo) {
        this.sortNo = sortNo;
    }

    @Override
    public String toString() {
        String name = this.name;
        return name == null ? "" : name;
    }
}
