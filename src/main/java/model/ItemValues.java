/*
 * Holds the values entered in one contact-book day, as serializable lists, one per item kind, each
 * holding small nested value classes. Every list starts empty, so a reader can iterate or index
 * after a size check without testing for null. The boxed fields inside the nested classes may be
 * null where a value is absent.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The values entered in a contact-book day, one list per item kind. sendType is an
 * ChildRecord.Audience raw value, the date types ChildRecord.TimeOfDay raw values.
 */
public final class ItemValues implements Serializable {
    public ArrayList<Temperature> temperature = new ArrayList<>();
    public ArrayList<Pool> pool = new ArrayList<>();
    public ArrayList<Mood> mood = new ArrayList<>();
    public ArrayList<Food> foodParent = new ArrayList<>();
    public ArrayList<Defecation> defecation = new ArrayList<>();
    public ArrayList<Sleep> sleep = new ArrayList<>();
    public ArrayList<Status> childStatus = new ArrayList<>();
    public ArrayList<Pickup> pickup = new ArrayList<>();

    public static final class Temperature implements Serializable {
        public Long sendType;
        /**
         * Boxed, so an entry without a time of day stays null rather than 0.
         */
        public Long parentTargetDateType;
        public String targetTime;
        public String temperatureValue;
    }

    public static final class Pool implements Serializable {
        public Integer poolJoin;
    }

    public static final class Mood implements Serializable {
        public Long sendType;
        /**
         * Mood and Food keep targetTime as a Long, while Temperature and Pickup keep it as text,
         * so values of the two kinds cannot be copied across.
         */
        public Long targetTime;
        public Integer moodValue;
    }

    public static final class Food implements Serializable {
        public Long targetTime;
        public Long eatStatus;
        public String eatDetail;
    }

    public static final class Defecation implements Serializable {
        public Long sendType;
        public Long targetTimeParent;
        /**
         * Boxed like the other counts, so an unset count is null.
         */
        public Integer defecationValue;
        public Integer defecationCount;
    }

    public static final class Sleep implements Serializable {
        public Long sendType;
        public String startTime;
        public String endTime;
    }

    public static final class Status implements Serializable {
        public Long sendType;
        public String textValue;
    }

    public static final class Pickup implements Serializable {
        public Integer pickupPersonType;
        public String targetTime;
        public String notes;
    }
}
