package app.api;

import java.util.Date;

/**
 * An attendance notice. reasonId is null for a category without reasons; the response fields
 * hold the nursery's answer.
 */
public final class AttendanceResponse {
    public long id;
    public long childId;
    public long classId;
    public Long reasonId;
    public String freeComment;
    public Date attendanceDateFrom;
    public Date attendanceDateTo;
    public String responseComment;
    public String responseStatus;
}
