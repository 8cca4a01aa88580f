package model;

/**
 * A temporary leave within a day, as times of day.
 */
public final class TimeSlot {
    public String start_time;
    public String end_time;
}
