/*
 * Represents one leave reason with an id, a name and a sort number. bind fills it from a
 * LeaveReasonResponse, or the setters set it directly. toString returns the name, or an empty
 * string when no name is set.
 */
package app.childcare.data;

import response.LeaveReasonResponse;

public final class LeaveReason extends ErrorCollector {
    private long id;
    private String name;
    /**
     * ReasonNameComparator uses this as the ordering key.
     */
    private int sortNo;

    @Override
    public void bind(Object response) {
        // A response of any other type, or null, leaves the current values unchanged.
        LeaveReasonResponse reasonResponse = response instanceof LeaveReasonResponse ? (LeaveReasonResponse) response : null;
        if (reasonResponse != null) {
            this.id = reasonResponse.reasonId;
            this.name = reasonResponse.reasonName;
            this.sortNo = reasonResponse.reasonSortNo;
        }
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
