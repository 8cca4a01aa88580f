/*
 * One day of a child's monthly attendance record: times and absence as text, plus any temporary
 * leaves.
 */
package response;

import java.util.ArrayList;

import model.TimeSlot;

public final class AttendanceDayResponse {
    public String day;
    public String day_of_week;
    public String attendance_time;
    public String leave_time;
    public String absence;
    public ArrayList<TimeSlot> temporary_leave = new ArrayList<>();
    public String color;
}
