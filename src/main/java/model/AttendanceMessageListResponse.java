package model;

import java.util.ArrayList;

import app.api.AttendanceResponse;

/**
 * attendance/message: the notices sent for the children, one entry per child and notice.
 */
public final class AttendanceMessageListResponse {
    public ArrayList<AttendanceResponse> items = new ArrayList<>();
}
