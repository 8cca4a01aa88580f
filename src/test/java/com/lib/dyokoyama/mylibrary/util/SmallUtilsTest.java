/*
 * One independent test for each small utility. They cover YUV decoding into ARGB pixels, the
 * bitmap cache's recycling and lookup, VersionUtils' package info, the delayed hiding of the soft
 * keyboard, and ScreenUtils setting and clearing the fullscreen window and system UI flags.
 */
package com.lib.dyokoyama.mylibrary.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The small utilities (bitmap, cache, version, IME, screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallUtilsTest {

    @Test
    public void decodesYuv420spLumaAndChroma() {
        // Must hold width × height pixels, which is 4 for 2x2.
        int[] argb = new int[4];
        // 2x2 luma (black, white, black, white) and one V/U pair at 128 (no colour)
        BitmapUtils.decodeYUV420SP(argb, new byte[]{16, (byte) 235, 16, (byte) 235, (byte) 128, (byte) 128}, 2, 2);
        // White comes out as 0xFE in each channel, one below full.
        assertArrayEquals(new int[]{0xFF000000, 0xFFFEFEFE, 0xFF000000, 0xFFFEFEFE}, argb);
    }

    @Test
    public void cacheRecyclesTheBitmapItReplaces() {
        Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CacheUtils.putBitmap("icon", first);
        CacheUtils.putBitmap("icon", second);
        // Putting a second bitmap under the same key recycles the first.
        assertTrue(first.isRecycled());
        assertSame(second, CacheUtils.getBitmap("icon"));
        second.recycle();
        // Once the cached bitmap is recycled, the key reads as null.
        assertNull(CacheUtils.getBitmap("icon"));
    }

    @Test
    public void versionInfoIsTheAppsPackage() {
        Context context = RuntimeEnvironment.getApplication();
        VersionUtils.initialize(context);
        assertEquals(context.getPackageName(), VersionUtils.getInfo().packageName);
    }

    @Test
    public void keyboardHidesAfterTheDelay() {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard first, so that the later hide can be observed.
        imm.showSoftInput(new View(context), 0);
        IMEUtils.initialize(context);
        // The hide is scheduled 100 ms later on the main looper.
        IMEUtils.hidePostDelayed(new Binder(), 100);
        // At 50 ms the keyboard is still visible; after 60 ms more (110 ms in total) it is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(shadowOf(imm).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // Cancels any hide still pending.
        IMEUtils.cancel();
    }

    @Test
    public void fullScreenAndBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScreenUtils.fullScreen(activity);
        View decor = activity.getWindow().getDecorView();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        // initial clears FLAG_FULLSCREEN and resets the system UI visibility to 0.
        ScreenUtils.initial(activity);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(0, decor.getSystemUiVisibility());
    }
}
