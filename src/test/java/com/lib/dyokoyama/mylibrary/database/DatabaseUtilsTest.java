/*
 * Runs the database layer on a Robolectric application with a custom App. DatabaseUtils.initialize
 * is called first, with that application, and its tables must exist before any Member is saved.
 * Records are then saved, queried through Sql.SqlBuilder with ? placeholders, updated, read back
 * after clearing the cache, and deleted, and the database is closed last.
 */
package com.lib.dyokoyama.mylibrary.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DatabaseUtils finds the Schema classes, creates their tables, and Schema/Sql save and query them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DatabaseUtilsTest.App.class)
public class DatabaseUtilsTest {

    /** Runs from class directories (no APK to read dex from), its package the test's. */
    public static class App extends Application {
        @Override
        public String getPackageName() {
            // The package name returned here is where the Schema classes, Member among them, are
            // looked for.
            return "com.lib.dyokoyama.mylibrary.database";
        }

        @Override
        public ApplicationInfo getApplicationInfo() {
            // The framework's info is copied, so only the returned copy loses its sourceDir.
            ApplicationInfo info = new ApplicationInfo(super.getApplicationInfo());
            info.sourceDir = null;
            return info;
        }
    }

    @TableName(name = "member")
    public static class Member extends Schema {
        @ColumnName(name = "name") String name;
        @ColumnName(name = "age") int age;
        @ColumnName(name = "active") boolean active;
        @ColumnName(name = "rank") short rank;
        @ColumnName(name = "level") byte level;
    }

    /**
     * Inserts with only name and age set, so active, rank and level keep their defaults false, 0
     * and 0.
     */
    private static Member member(String name, int age) {
        Member m = new Member();
        m.name = name;
        m.age = age;
        m.save();
        return m;
    }

    @Test
    public void savesQueriesUpdatesAndDeletesRecords() {
        DatabaseUtils.initialize((Application) org.robolectric.RuntimeEnvironment.getApplication());
        Member ann = member("Ann", 30);
        member("O'Neil", 41);
        member("Bob", 25);

        List<Member> adults = new Sql.SqlBuilder(Member.class).select("*")
                .where("age > ?", 26).orderByDesc("age").build().matchRecord();
        assertEquals(2, adults.size());
        assertEquals("O'Neil", adults.get(0).name);
        // a string parameter is quoted, its quote doubled
        Member quoted = new Sql.SqlBuilder(Member.class).select("*")
                .where("name = ?", "O'Neil").build().firstRecord();
        assertEquals(41, quoted.age);
        // a '?' inside a string parameter is not taken for the next placeholder
        member("Who?", 52);
        Member asked = new Sql.SqlBuilder(Member.class).select("*")
                .where("name = ? and age > ?", "Who?", 50).build().firstRecord();
        assertEquals(52, asked.age);

        ann.age = 31;
        ann.active = true;
        ann.rank = 300;
        ann.level = 7;
        // A second save of the same object must update its row: the read-back below keeps ann's
        // id.
        ann.save();
        // The cache is cleared so the read comes from the table and not from objects already held.
        DatabaseUtils.clearCache();
        Member read = new Sql.SqlBuilder(Member.class).select("*")
                .where("name = ?", "Ann").build().firstRecord();
        assertEquals(31, read.age);
        assertTrue(read.active);
        assertEquals(300, read.rank);
        assertEquals(7, read.level);
        assertEquals(ann.getId(), read.getId());

        read.delete();
        // After delete, firstRecord returns null when no row matches.
        assertNull(new Sql.SqlBuilder(Member.class).select("*")
                .where("name = ?", "Ann").build().firstRecord());
        DatabaseUtils.closeDatabase();
    }
}
