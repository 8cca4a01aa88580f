package app.childcare.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.melnezo.app.ChildCareApp;
import response.ReasonCategoryResponse;

/**
 * A reason category whose linked reasons are read from the database on each request.
 */
public final class ReasonCategory extends ErrorCollector {
    private long id;
    private String name;
    private int sortNo;

    @Override
    public void bind(Object response) {
        // Any other type, or null, leaves the fields unchanged.
        ReasonCategoryResponse categoryResponse = response instanceof ReasonCategoryResponse ? (ReasonCategoryResponse) response : null;
        if (categoryResponse != null) {
            this.id = categoryResponse.id;
            this.name = categoryResponse.name;
            this.sortNo = categoryResponse.sortNo;
        }
    }

    /**
     * Matches on LeaveReason id. Each call reloads the reasons from the database through
     * getReasons, so one call per id in a loop means one query per id.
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
        // Selects relation rows whose category column equals this id. Nothing is cached, so every
        // call queries again.
        Iterable list = ((AttendanceCategoryReasonRelation) ChildCareApp.Companion.getInstance().getDatabase().relationOfAttendanceCategoryReason().s(AttendanceCategoryReasonTable.INSTANCE.categoryColumn, "=", this.id)).L();
        kb.m_2.f(list, "toList(...)");
        Collection arrayList = new ArrayList<>(xa.u_2.u(list, 10));
        for (AttendanceCategoryReason attendanceCategoryReason : (Iterable<AttendanceCategoryReason>) list) {
            LeaveReason leaveReason = attendanceCategoryReason.getNursery();
            kb.m_2.d(leaveReason);
            arrayList.add(leaveReason);
        }
        // The relation order is not kept; the result follows ReasonNameComparator.
        return xa.u_2.c0(arrayList, new ReasonNameComparator());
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
