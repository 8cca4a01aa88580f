/*
 * Walks the app's start flow and records each screen it reaches. start launches the launcher
 * activity, then repeatedly passes the current activity to show and asks nextStarted for the next
 * activity the app starts, stopping when none starts within five seconds. show prints the
 * activity, its container fragment, its visible texts and the dialogs that belong to it, and in
 * native graphics mode also draws the window and those dialogs into a PNG. Runner sets the
 * graphics mode in a static initializer so the property is in place before RobolectricTestRunner
 * reads it.
 */
package jp.melnezo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, to look at (README: mvn test -Dtest=StartRun): the nursery server stand-in on a
 * free loopback port, the launcher activity through Robolectric, and the start flow as it runs until
 * the app waits for the user. Each screen reached is printed (activity, fragment, visible texts,
 * dialogs) and saved as a PNG under target/start/ with Robolectric's native graphics; where
 * Robolectric has no native runtime (Linux on Arm) the screens are only printed. Not part of the
 * test run: surefire picks *Test classes only.
 */
@RunWith(StartRun.Runner.class)
public class StartRun extends AppTestBase {
    /** Chooses the graphics mode before Robolectric reads its configuration. */
    public static class Runner extends RobolectricTestRunner {
        /**
         * True on macOS or on an x86-64 os.arch; for example, Linux reporting aarch64 gives false,
         * which selects LEGACY mode.
         */
        static final boolean NATIVE = System.getProperty("os.name").startsWith("Mac")
                || System.getProperty("os.arch").matches("amd64|x86_64");

        static {
            // A static initializer runs when Runner is loaded, before its constructor and so
            // before the super constructor reads Robolectric's configuration.
            System.setProperty("robolectric.graphicsMode", NATIVE ? "NATIVE" : "LEGACY");
        }

        public Runner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + System.getProperty("api.v1.url") + " and " + System.getProperty("api.v2.url")
            + ", translation " + System.getProperty("translate.url"));
        Activity screen = startApp();
        // n numbers the screens from 1 and becomes the zero-padded prefix of each PNG name.
        for (int n = 1; screen != null; n++) {
            show(n, screen);
            screen = nextStarted();
        }
        System.out.println("The app waits for the user here.");
    }

    // The next activity the app starts within 5 s, launched; null when none is.
    private static Activity nextStarted() throws ClassNotFoundException {
        // Unlike next, this accepts whatever activity class the intent names and returns null
        // instead of failing. Each pass advances the looper clock by 100 ms, while the 5 s limit
        // counts real time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // getNextStartedActivity removes each intent it returns, so an intent with no
            // component is dropped and polling goes on.
            if (intent != null && intent.getComponent() != null) {
                // asSubclass throws ClassCastException if the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        return null;
    }

    private static void show(int n, Activity activity) throws Exception {
        // One second of looper time lets posted and delayed work, such as fragment transactions
        // and dialogs, settle before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment fragment = activity instanceof FragmentActivity ? screen((FragmentActivity) activity) : null;
        System.out.println(n + ". " + activity.getClass().getSimpleName()
                + (fragment != null ? " / " + fragment.getClass().getSimpleName() : ""));
        View root = activity.getWindow().getDecorView();
        System.out.println("   texts: " + texts(root, new ArrayList<>()));
        List<Dialog> dialogs = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // ShadowDialog's list can also hold dialogs shown by earlier screens, so only showing
            // dialogs whose context leads back to this activity are kept.
            if (d.isShowing() && belongsTo(d, activity)) {
                dialogs.add(d);
                System.out.println("   dialog: " + texts(d.getWindow().getDecorView(), new ArrayList<>()));
            }
        }
        // In LEGACY mode the screen is only printed and no image is drawn.
        if (!Runner.NATIVE) return;
        // The bitmap takes the decor view's laid-out size, and Bitmap.createBitmap throws if
        // either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        // Alpha 96 of 255 black dims the activity under any dialogs.
        if (!dialogs.isEmpty()) canvas.drawColor(Color.argb(96, 0, 0, 0));
        for (Dialog d : dialogs) {
            View view = d.getWindow().getDecorView();
            canvas.save();
            // Centres each dialog: a 1080 px wide root and an 880 px wide dialog give an x offset
            // of 100. save and restore undo the offset before the next dialog.
            canvas.translate((root.getWidth() - view.getWidth()) / 2f, (root.getHeight() - view.getHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        // For example, the third screen being TermsActivity gives
        // target/start/03-TermsActivity.png, relative to the working directory.
        File file = new File("target/start", String.format("%02d-%s.png", n, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    /**
     * A dialog's context can wrap the activity, for example in a ContextThemeWrapper, so the chain
     * is unwrapped. Each context is compared before unwrapping because an Activity is itself a
     * ContextWrapper, and the loop ends at the first context that is not a wrapper.
     */
    private static boolean belongsTo(Dialog dialog, Activity activity) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context == activity) return true;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    /**
     * Depth first in child order: a view that is not VISIBLE skips its whole subtree, and empty
     * texts are left out. Appends to out and returns that same list.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
