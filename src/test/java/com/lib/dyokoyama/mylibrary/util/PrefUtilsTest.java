/*
 * Checks that PrefUtils.initialize on a @Preference class fills the class's private static
 * @PrefObj field with a store backed by the named SharedPreferences file. It must also call the
 * class's own static initialize(Context) once. The test also checks that migrate runs the
 * @PrefMigrate methods after the old version up to the new one, in ascending order. A failing step
 * must surface as a RuntimeException naming its version.
 */
package com.lib.dyokoyama.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import com.lib.dyokoyama.aptlibrary.PrefMigrate;
import com.lib.dyokoyama.aptlibrary.PrefObj;
import com.lib.dyokoyama.aptlibrary.Preference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** PrefUtils gives each @Preference class its PrefObject store and runs its migrations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrefUtilsTest {

    /** Shaped like the classes MyProcessor writes (e.g. the app's AppPrefUtils). */
    @Preference("sample")
    public static class SamplePrefUtils {
        /**
         * The test never assigns this field, so PrefUtils must set it.
         */
        @PrefObj private static PrefObject sPrefObject;
        /**
         * Counts calls to initialize(Context); after PrefUtils.initialize it must be exactly 1.
         */
        static int sInitialized;

        public static void initialize(Context context) {
            sInitialized++;
        }
    }

    public static class SamplePrefInfo {
        final List<Integer> steps = new ArrayList<>();
        @PrefMigrate(2) public void to2() { steps.add(2); }
        @PrefMigrate(3) public void to3() { steps.add(3); }
        /**
         * Throws so that the error path of migrate can be checked.
         */
        @PrefMigrate(4) public void to4() { throw new IllegalStateException(); }
    }

    @Test
    public void initializeGivesTheClassAStoreOnItsPreferenceFile() {
        Context context = RuntimeEnvironment.getApplication();
        PrefUtils.initialize(context, SamplePrefUtils.class);
        assertEquals(1, SamplePrefUtils.sInitialized);

        PrefObject store = SamplePrefUtils.sPrefObject;
        assertTrue(store.put("count", 5));
        // put returns true on success, for a Point as well as for an int.
        assertTrue(store.put("where", new Point(3, 4)));
        assertEquals(5, store.get("count"));
        // get with a class argument rebuilds the Point; Point.equals compares x and y.
        assertEquals(new Point(3, 4), store.get("where", Point.class));
        // The name "sample" from @Preference is the SharedPreferences file, and the int is stored
        // under its key as a plain int.
        assertEquals(5, context.getSharedPreferences("sample", 0).getInt("count", 0));
    }

    @Test
    public void migrateRunsTheStepsAfterTheOldVersionInOrder() {
        SamplePrefInfo info = new SamplePrefInfo();
        // From 1 to 3 runs versions 2 and 3, in that order; version 4 does not run.
        PrefUtils.migrate(1, 3, info);
        assertEquals(Arrays.asList(2, 3), info.steps);
        try {
            // From 3 to 4 runs only to4, whose exception comes back wrapped.
            PrefUtils.migrate(3, 4, info);
            throw new AssertionError("a failing step must throw");
        } catch (RuntimeException e) {
            assertEquals("Pref migration error. version=4", e.getMessage());
        }
    }
}
