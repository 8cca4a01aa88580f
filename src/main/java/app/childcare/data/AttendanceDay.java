/*
 * Holds one day of attendance data that bind copies from an AttendanceDayResponse, and exposes
 * each value through a getter. There are no setters, so after construction bind is the only thing
 * that changes these fields.
 */
package app.childcare.data;

import java.util.ArrayList;

import response.AttendanceDayResponse;

public final class AttendanceDay extends ErrorCollector {
    private String absence;
    private String attendanceTime;
    private String color;
    private String day;
    private String dayOfWeek;
    private String leaveTime;
    private ArrayList temporaryLeave = new ArrayList();

    @Override
    public void bind(Object response) {
        // Any other object, including null, becomes null here, and bind then leaves every field as
        // it was.
        AttendanceDayResponse dayResponse = response instanceof AttendanceDayResponse ? (AttendanceDayResponse) response : null;
        if (dayResponse != null) {
            this.day = dayResponse.day;
            this.dayOfWeek = dayResponse.day_of_week;
            this.attendanceTime = dayResponse.attendance_time;
            this.leaveTime = dayResponse.leave_time;
            this.absence = dayResponse.absence;
            // The response's list replaces the empty list this field starts with. The two are not
            // merged.
            this.temporaryLeave = dayResponse.temporary_leave;
            this.color = dayResponse.color;
        }
    }

    public final String getAbsence() {
        return this.absence;
    }

    public final String getAttendanceTime() {
        return this.attendanceTime;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getDay() {
        return this.day;
    }

    public final String getDayOfWeek() {
        return this.dayOfWeek;
    }

    public final String getLeaveTime() {
        return this.leaveTime;
    }

    public final ArrayList getTemporaryLeave() {
        return this.temporaryLeave;
    }
}
