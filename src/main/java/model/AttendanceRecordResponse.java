package model;

import java.util.ArrayList;

import response.AttendanceDayResponse;

/**
 * attendance/record: one entry for each day of the month.
 */
public final class AttendanceRecordResponse {
    public ArrayList<AttendanceDayResponse> records = new ArrayList<>();
}
