package model;

import java.util.ArrayList;

/**
 * contact/get: the contact book of one day, one item per child, and the days not yet read.
 */
public final class DayRecord {
    public ArrayList<ChildRecord> items = new ArrayList<>();
    public ArrayList<NotReadContact> notReadContacts = new ArrayList<>();

    /**
     * targetDate is yyyyMMdd.
     */
    public static final class NotReadContact {
        public long childId;
        public String targetDate;
    }
}
