/*
 * Serializable per-child record holding enabled item keys, item values, custom items and a send
 * status, plus enums for category type, time of day and audience. The static block fills two maps
 * from item key to CategoryType raw value, one for parent items and one for nursery items. Outside
 * code reaches these maps only through the Companion getters. For example, a lookup of
 * "parent_sleep" gives 6.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChildRecord implements Serializable {
    /**
     * Companion is assigned before the static block fills the maps, so calling its getters during
     * class initialization would return null.
     */
    public static final CategoryMaps Companion = new CategoryMaps((DefaultConstructorMarker) null);
    /**
     * Nursery keys: seven named keys, with no pool or pickup, plus custom1 to custom10, 17 entries
     * in all.
     */
    private static final Map<String, Integer> NurseryCategoryTypeMap;
    /**
     * Parent keys: twelve named keys plus custom1 to custom10, 22 entries in all; the custom keys
     * appear in both maps, each mapped to 9.
     */
    private static final Map<String, Integer> ParentCategoryTypeMap;
    /**
     * Starts as an empty list rather than null, so callers can add or iterate without a null
     * check; customItems starts the same way.
     */
    public ArrayList<String> enableItems = new ArrayList<>();
    public long childId;
    /**
     * Null until assigned; because the class is Serializable, a non-null value must itself be
     * serializable for default Java serialization to succeed.
     */
    public ItemValues itemValues;
    public ArrayList<CustomItem> customItems = new ArrayList<>();
    public int sendStatus;

    /**
     * Has a private no-arg constructor and a public overload that takes a marker argument; the
     * only instance created here is Companion.
     */
    public static final class CategoryMaps {
        private CategoryMaps() {
        }

        public CategoryMaps(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * Returns the same map instance on every call; Map.get gives null for an absent key, so
         * getParentCategoryTypeMap().get("nursery_food") is null.
         */
        public final Map<String, Integer> getParentCategoryTypeMap() {
            return ChildRecord.ParentCategoryTypeMap;
        }

        public final Map<String, Integer> getNurseryCategoryTypeMap() {
            return ChildRecord.NurseryCategoryTypeMap;
        }
    }

    /**
     * Raw values match declaration positions, None 0 through Custom 9, but they are stored
     * explicitly, so inserting a constant would change ordinal() without changing any raw value.
     */
    public enum CategoryType {
        None(0),
        Temperature(1),
        Pool(2),
        Mood(3),
        Food(4),
        Defecation(5),
        Sleep(6),
        Status(7),
        Pickup(8),
        Custom(9);

        /**
         * Built once from values() in declaration order, so getEntries hands back the same cached
         * list instead of cloning the array on each call.
         */
        private static final EnumEntries<CategoryType> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final int rawValue;

        public static EnumEntries<CategoryType> getEntries() {
            return $ENTRIES;
        }

        private CategoryType(int rawValue) {
            this.rawValue = rawValue;
        }

        public final int getRawValue() {
            return this.rawValue;
        }
    }

    /**
     * Raw values start at 1 and are long, unlike CategoryType's int values: BeforeNoon is 1 and
     * AfterNoon is 2.
     */
    public enum TimeOfDay {
        BeforeNoon(1),
        AfterNoon(2);

        private static final EnumEntries<TimeOfDay> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final long rawValue;

        public static EnumEntries<TimeOfDay> getEntries() {
            return $ENTRIES;
        }

        private TimeOfDay(long rawValue) {
            this.rawValue = rawValue;
        }

        public final long getRawValue() {
            return this.rawValue;
        }
    }

    /**
     * Uses the same long raw-value scheme as TimeOfDay: Nursery is 1 and Parent is 2.
     */
    public enum Audience {
        Nursery(1),
        Parent(2);

        private static final EnumEntries<Audience> $ENTRIES = EnumEntriesKt.enumEntries(values());
        private final long rawValue;

        public static EnumEntries<Audience> getEntries() {
            return $ENTRIES;
        }

        private Audience(long rawValue) {
            this.rawValue = rawValue;
        }

        public final long getRawValue() {
            return this.rawValue;
        }
    }

    // Maps each item key to the raw value of its category type.
    static {
        // Each constant is read once into a local and reused for every key of that type; both
        // parent temperature keys store Temperature's raw value 1.
        CategoryType temperatureType = CategoryType.Temperature;
        Pair parentTemperatureMorning = TuplesKt.to("parent_temperature_morning", Integer.valueOf(temperatureType.getRawValue()));
        Pair parentTemperatureNight = TuplesKt.to("parent_temperature_night", Integer.valueOf(temperatureType.getRawValue()));
        Pair parentPool = TuplesKt.to("parent_pool", Integer.valueOf(CategoryType.Pool.getRawValue()));
        CategoryType moodType = CategoryType.Mood;
        Pair parentMoodNight = TuplesKt.to("parent_mood_night", Integer.valueOf(moodType.getRawValue()));
        Pair parentMoodToday = TuplesKt.to("parent_mood_today", Integer.valueOf(moodType.getRawValue()));
        CategoryType foodType = CategoryType.Food;
        Pair parentFoodToday = TuplesKt.to("parent_food_today", Integer.valueOf(foodType.getRawValue()));
        Pair parentFoodNight = TuplesKt.to("parent_food_night", Integer.valueOf(foodType.getRawValue()));
        CategoryType defecationType = CategoryType.Defecation;
        Pair parentDefecationToday = TuplesKt.to("parent_defecation_today", Integer.valueOf(defecationType.getRawValue()));
        Pair parentDefecationNight = TuplesKt.to("parent_defecation_night", Integer.valueOf(defecationType.getRawValue()));
        Pair parentSleep = TuplesKt.to("parent_sleep", Integer.valueOf(CategoryType.Sleep.getRawValue()));
        Pair parentStatus = TuplesKt.to("parent_status", Integer.valueOf(CategoryType.Status.getRawValue()));
        Pair parentPickup = TuplesKt.to("parent_pickup", Integer.valueOf(CategoryType.Pickup.getRawValue()));
        CategoryType customType = CategoryType.Custom;
        // mapOf keeps insertion order. None is never used as a value, so every key present in
        // either map yields a category from 1 to 9.
        ParentCategoryTypeMap = kotlin.collections.MapsKt.mapOf(parentTemperatureMorning, parentTemperatureNight, parentPool, parentMoodNight, parentMoodToday, parentFoodToday, parentFoodNight, parentDefecationToday, parentDefecationNight, parentSleep, parentStatus, parentPickup, TuplesKt.to("custom1", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom2", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom3", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom4", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom5", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom6", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom7", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom8", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom9", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom10", Integer.valueOf(customType.getRawValue())));
        // Lookup example: "nursery_mood_afternoon" gives Mood's raw value 3, and "custom4" gives
        // 9, the same value it has in the parent map.
        NurseryCategoryTypeMap = kotlin.collections.MapsKt.mapOf(TuplesKt.to("nursery_temperature", Integer.valueOf(temperatureType.getRawValue())), TuplesKt.to("nursery_mood_morning", Integer.valueOf(moodType.getRawValue())), TuplesKt.to("nursery_mood_afternoon", Integer.valueOf(moodType.getRawValue())), TuplesKt.to("nursery_food", Integer.valueOf(foodType.getRawValue())), TuplesKt.to("nursery_defecation", Integer.valueOf(defecationType.getRawValue())), TuplesKt.to("nursery_sleep", Integer.valueOf(CategoryType.Sleep.getRawValue())), TuplesKt.to("nursery_status", Integer.valueOf(CategoryType.Status.getRawValue())), TuplesKt.to("custom1", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom2", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom3", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom4", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom5", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom6", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom7", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom8", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom9", Integer.valueOf(customType.getRawValue())), TuplesKt.to("custom10", Integer.valueOf(customType.getRawValue())));
    }
}
