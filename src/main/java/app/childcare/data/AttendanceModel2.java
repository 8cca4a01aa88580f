/*
 * Holds one attendance entry: its reason category, an optional reason, a free comment, a date
 * range, the staff response fields and the list of children it covers. bind() fills it from an
 * AttendanceResponse and looks up the category and reason records by id. prepare() checks the
 * entered values and adds one error message for each rule that fails, through the inherited
 * addMessage(). The query methods read link rows keyed by this object's id, so setId() or bind()
 * must run first; until then they query with id 0.
 */
package app.childcare.data;

import com.github.gfx.android.orma.internal.OrmaConditionBase;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.api.AttendanceResponse;
import app.apiclient.DataQueries;
import app.prefs.DateViewsKt;
import jp.melnezo.app.ChildCareApp;
import jp.melnezo.app.R;
import kotlin.collections.CollectionsKt;

public final class AttendanceModel2 extends ErrorCollector {
    private long attendanceId;

    private ReasonCategory category;

    private LeaveReason reason;

    private String comment;

    private Date from;

    private Date to;

    private String responseComment;

    private String responseStatus;

    private Boolean hasReadResponse;

    /**
     * Marked transient, so Java serialization skips it, and no column of AttendanceModelTable
     * holds it. An object read from the database therefore starts with this list empty.
     */
    private transient ArrayList children;

    public final ArrayList getChildren() {
        return children;
    }

    public final ReasonCategory getCategory() {
        return category;
    }

    public final String getComment() {
        return comment;
    }

    public final Date getFrom() {
        return from;
    }

    public final Boolean getHasReadResponse() {
        return hasReadResponse;
    }

    public final long getId() {
        return attendanceId;
    }

    public final LeaveReason getReason() {
        return reason;
    }

    public final String getResponseComment() {
        return responseComment;
    }

    public final String getResponseStatus() {
        return responseStatus;
    }

    public final Date getTo() {
        return to;
    }

    public final void setCategory(ReasonCategory reasonCategory) {
        category = reasonCategory;
    }

    public final void setComment(String str) {
        comment = str;
    }

    public final void setFrom(Date date) {
        from = date;
    }

    public final void setHasReadResponse(Boolean bool) {
        hasReadResponse = bool;
    }

    public final void setId(long id) {
        attendanceId = id;
    }

    public final void setReason(LeaveReason leaveReason) {
        reason = leaveReason;
    }

    public final void setResponseComment(String str) {
        responseComment = str;
    }

    public final void setResponseStatus(String str) {
        responseStatus = str;
    }

    public final void setTo(Date date) {
        to = date;
    }

    /**
     * Both dates start at the current time and hasReadResponse starts at FALSE, so a fresh object
     * already has values for the NOT NULL from and to columns.
     */
    public AttendanceModel2() {
        ArrayList arrayList = new ArrayList();
        from = new Date();
        to = new Date();
        hasReadResponse = Boolean.FALSE;
        children = arrayList;
    }

    @Override
    public void bind(Object source) {
        // A source that is not an AttendanceResponse, including null, leaves every field
        // untouched.
        AttendanceResponse receiver = null;
        if ((source instanceof AttendanceResponse)) {
            receiver = (AttendanceResponse) source;
        }
        AttendanceResponse am = receiver;
        if (am != null) {
            attendanceId = am.id;
            DataQueries.DataQueryHelper dataQueryHelper = DataQueries.queries;
            // The category is found by matching the category id column against the response's
            // classId, and the lookup result is stored as is.
            category = dataQueryHelper.findByColumn(AttendanceCategoryTable.INSTANCE.idColumn, "=", am.classId);
            Number reasonId = am.reasonId;
            // With no reasonId, reason keeps the value it had before; it is not cleared.
            if (reasonId != null) {
                long reasonIdValue = reasonId.longValue();
                reason = dataQueryHelper.findOneRecord(ReasonTable.INSTANCE.idColumn, "=", reasonIdValue);
            }
            comment = am.freeComment;
            from = am.attendanceDateFrom;
            to = am.attendanceDateTo;
            responseComment = am.responseComment;
            responseStatus = am.responseStatus;
        }
    }

    @Override
    public void prepare(Context context) {
        String string;
        // The checks run independently, so one call can add several messages; for example, no
        // children and a null category add two.
        if (children.isEmpty()) {
            addMessage(context.getString(R.string.msg_child_is_empty));
        }

        if (category == null) {
            addMessage(context.getString(R.string.msg_message_is_empty));
        }

        // Flags a range whose start day falls after its end day.
        if (DateViewsKt.isAfterDay(from, to)) {
            addMessage(context.getString(R.string.msg_date_compare_error));
        }

        // A start date before today gets a message built from the date_from label.
        if (DateViewsKt.isBeforeToday(from)) {
            string = context.getString(R.string.msg_before_today_error, context.getString(R.string.date_from));
            addMessage(string);
        }
    }

    /**
     * Returns the link row matching both this attendanceId and childId, or null when no row
     * matches.
     */
    public final AttendanceModel findByChild(long childId) {
        OrmaConditionBase relation = ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceChildModel();
        AttendanceChildTable table = AttendanceChildTable.INSTANCE;
        return (AttendanceModel) ((AttendanceChildSelector) ((AttendanceChildSelector) relation
                .where(table.attendanceColumn, "=", this.attendanceId))
                .where(table.childColumn, "=", childId)).valueOrNull();
    }

    /**
     * Returns every link row whose attendance column equals this attendanceId.
     */
    public final List queryAll() {
        List list = ((AttendanceChildSelector) ChildCareApp.Companion.getShared().getDatabase().selectFromAttendanceChildModel()
                .where(AttendanceChildTable.INSTANCE.attendanceColumn, "=", this.attendanceId)).toList();
        return list;
    }

    public final List getResponses() {
        Iterable links = this.queryAll();
        // The initial capacity is the number of links when links is a Collection, and 10
        // otherwise.
        ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));

        // Each link row adds its child, in query order, so the result has one entry per link row.
        for (AttendanceModel link : (Iterable<AttendanceModel>) links) {
            ChildRecord child = link.getChild();
            result.add(child);
        }

        return result;
    }
}
