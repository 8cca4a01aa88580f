package model;

import java.util.ArrayList;

import response.ReasonCategoryResponse;

/**
 * attendance/message/class: the attendance categories, each with its reasons.
 */
public final class AttendanceClassResponse {
    public ArrayList<ReasonCategoryResponse> items = new ArrayList<>();
}
