/*
 * Builds each custom view in a Robolectric activity the way a screen would, drives it with
 * synthetic touches, clicks, a layout pass or focus changes, and reads the outcome back. The
 * outcome comes from the view's adapter, its matrix, its offscreen canvas history, its color
 * filter, a sibling text view or its measured height. Three static helpers are shared by the
 * tests: touch builds multi-pointer MotionEvents, layout forces an exact measure and layout pass,
 * and shown counts visible views holding a text. The tests share no state, and each creates its
 * own activity and view.
 */
package com.lib.dyokoyama.mylibrary.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;

import com.lib.dyokoyama.mylibrary.gesture.Gesture;
import com.lib.dyokoyama.mylibrary.util.IMEUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.util.ReflectionHelpers;

/** The library's custom views, each as a screen uses it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomViewsTest {

    /**
     * Turns x,y pairs into one MotionEvent, one pointer per pair, with pointer ids 0, 1, … in pair
     * order. For example, touch(ACTION_MOVE, 0, 100, 200, 100) gives pointer 0 at (0, 100) and
     * pointer 1 at (200, 100). An odd trailing value is dropped by the integer division.
     */
    private static MotionEvent touch(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // The id equals the index, so the pointer index packed into an ACTION_POINTER_DOWN
            // code names the same pointer the gesture code tracks by id.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, precision is 1 on both axes, and meta state, buttons,
        // device, edge flags, source and flags are all 0.
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * EXACTLY specs make the view take exactly width by height whatever size it would prefer, and
     * then it is laid out at the origin.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /**
     * findViewsWithText matches case-insensitively on contained text, so "16" would also match a
     * longer string holding it. Only the found view's own visibility is checked, not that of its
     * ancestors.
     */
    private static int shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        int visible = 0;
        for (View v : found) if (v.getVisibility() == View.VISIBLE) visible++;
        return visible;
    }

    @Test
    public void calendarShowsAMonthWithItsPlansAndReportsTheTappedDay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CalendarView calendar = new CalendarView(activity);
        CalendarView.Plan plan = new CalendarView.Plan();
        plan.setYear(2024);
        plan.setMonth(Calendar.APRIL);
        for (String title : new String[]{"Swim", "Lunch", "Nap", "Song"}) plan.add(title, null);
        // The map key comes from plan.generateKey(16), the key for day 16 of the plan's year and
        // month. The calendar is expected to look plans up by that key when it builds the cell for
        // April 16.
        calendar.setPlan(Map.of(plan.generateKey(16), plan));
        List<Object> tapped = new ArrayList<>();
        calendar.setOnItemClickListener((y, m, d, p) -> tapped.addAll(List.of(y, m, d, p)));
        calendar.setCalendar(2024, Calendar.APRIL);
        calendar.notifyDataSetChanged();

        // Child 1 of the calendar is a ViewFlipper, and its current page is the GridView of the
        // month on show.
        GridView grid = (GridView) ((ViewFlipper) calendar.getChildAt(1)).getCurrentView();
        // April 1st 2024 is a Monday: the grid starts on Sunday March 31st (months count from 0)
        assertEquals("2024/02/31", grid.getAdapter().getItem(0));
        // Position 0 is March 31, so position 1 is April 1 and position 16 is April 16.
        View cell = grid.getAdapter().getView(16, null, grid);
        assertEquals(1, shown(cell, "16"));
        // Four titles were added to the plan. The cell shows the third, "Nap", but not the fourth,
        // "Song", so it lists only some of a day's plans.
        assertEquals(1, shown(cell, "Nap"));
        assertEquals(0, shown(cell, "Song"));
        cell.performClick();
        // The listener receives the year, the 0-based month, the day of month and the plan of the
        // tapped cell.
        assertEquals(List.of(2024, Calendar.APRIL, 16, plan), tapped);

        // "next" moves the calendar to May. May 1 2024 is a Wednesday, so the grid starts on
        // Sunday April 28, written "2024/03/28" because months count from 0.
        calendar.getHeader().next.performClick();
        grid = (GridView) ((ViewFlipper) calendar.getChildAt(1)).getCurrentView();
        assertEquals("2024/03/28", grid.getAdapter().getItem(0));
    }

    @Test
    public void gestureFitsTheImageThenPinchesWithinTheMaximumScale() {
        Gesture gesture = new Gesture();
        gesture.setRotatable(false);
        gesture.setWidth(400);
        gesture.setHeight(200);
        gesture.setViewWidth(200);
        gesture.setViewHeight(200);
        // The 400x200 image is fitted into the 200x200 view at scale min(200/400, 200/200) = 0.5.
        // That makes it 200x100, centred vertically by (200 − 100) / 2 = 50.
        gesture.initialize();
        float[] v = new float[9];
        gesture.getMatrix().getValues(v);
        assertEquals(0.5f, v[Matrix.MSCALE_X], 1e-4);
        assertEquals(50f, v[Matrix.MTRANS_Y], 1e-4);

        gesture.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 90, 100));
        // The pointer index 1, shifted into the action bits, marks the second finger as the one
        // going down. The two fingers start 20 px apart.
        gesture.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 90, 100, 110, 100));
        // The fingers end 200 px apart, ten times the starting gap, which would take the scale
        // from 0.5 to 5.
        gesture.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 200, 100));
        // ten times apart: held at the maximum scale 2, zoomed about the fingers' midpoint (100, 100)
        gesture.getMatrix().getValues(v);
        assertEquals(2f, gesture.getCurrentScale(), 1e-4);
        assertEquals(2f, v[Matrix.MSCALE_X], 1e-4);
        // Scaling by 4 (0.5 to 2) about the point (100, 100) maps the translation x from 0 to 100
        // + (0 − 100) × 4 = −300, and y from 50 to 100 + (50 − 100) × 4 = −100.
        assertEquals(-300f, v[Matrix.MTRANS_X], 1e-4);
        assertEquals(-100f, v[Matrix.MTRANS_Y], 1e-4);

        // the view draws its image through the gesture's matrix, fitted to its size once laid out
        GestureImageView view = new GestureImageView(Robolectric.setupActivity(Activity.class));
        view.setImageResource(android.R.drawable.ic_dialog_info);
        layout(view, 200, 200);
        Canvas screen = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        view.draw(screen);
        // The icon is decoded again to get its pixel width as the resources give it, so the
        // expected fit follows the density in use.
        float fit = 200f / BitmapFactory.decodeResource(view.getResources(), android.R.drawable.ic_dialog_info).getWidth();
        // ShadowCanvas records draw calls as text instead of pixels. The image draw must carry the
        // fitted scale on both axes.
        assertTrue(ShadowCanvas.visualize(screen).contains("scale=" + fit + " " + fit));
    }

    @Test
    public void oekakiUndoesAndRedoesStrokesAndSavesTheDrawing() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OekakiCanvas oekaki = new OekakiCanvas(activity);
        // The canvas is laid out before any touch, so the strokes land on a 100x100 surface.
        layout(oekaki, 100, 100);
        oekaki.setColor(Color.BLUE);
        // A single stroke runs from (10, 50) through (50, 50) to (90, 50).
        oekaki.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 50));
        oekaki.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 50));
        oekaki.onTouchEvent(touch(MotionEvent.ACTION_UP, 90, 50));
        // legacy graphics draw no pixels: the strokes are read from the offscreen canvas' history
        ShadowCanvas drawn = shadowOf((Canvas) ReflectionHelpers.getField(oekaki, "mCanvas"));
        // Reads the paint of the third path draw recorded during that one stroke, index 2, and
        // expects the colour set before the stroke began.
        assertEquals(Color.BLUE, drawn.getDrawnPathPaint(2).getColor());

        // The history is cleared so the counts below cover only what undo and redo draw. Undoing
        // the only stroke draws no path, and redoing it draws exactly one, in blue.
        drawn.resetCanvasHistory();
        oekaki.unDo();
        assertEquals(0, drawn.getPathPaintHistoryCount());
        oekaki.reDo();
        assertEquals(1, drawn.getPathPaintHistoryCount());
        assertEquals(Color.BLUE, drawn.getDrawnPathPaint(0).getColor());

        File dir = new File(activity.getFilesDir(), "draw");
        // The "draw" directory is not created by the test. Only a non-empty file is checked, not
        // the image inside it.
        oekaki.save(dir.getPath(), "a.png");
        assertTrue(new File(dir, "a.png").length() > 0);
    }

    @Test
    public void tintFollowsThePressedState() {
        TintImageView image = new TintImageView(Robolectric.setupActivity(Activity.class));
        image.setImageResource(android.R.drawable.ic_dialog_info);
        image.setPressed(true);
        // Pressing sets an SRC_ATOP filter of translucent black, alpha 0x2a. The comparison relies
        // on PorterDuffColorFilter equality by color and mode.
        assertEquals(new PorterDuffColorFilter(0x2a000000, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
        image.setPressed(false);
        // Releasing leaves a filter with colour 0, not a null filter.
        assertEquals(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP), image.getColorFilter());
    }

    @Test
    public void editTextCountsItsLengthAndHidesTheKeyboardWhenLeft() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // IMEUtils is set up with the activity before the edit text is created or focused.
        IMEUtils.initialize(activity);
        LinearLayout root = new LinearLayout(activity);
        HideKeyboardEditText edit = new HideKeyboardEditText(activity);
        TextView other = new TextView(activity);
        // Without this, requestFocus on a plain TextView in touch mode would not take focus away
        // from the edit text.
        other.setFocusableInTouchMode(true);
        TextView counter = new TextView(activity);
        // The counter's own text is the format template, and setLengthView fills it with the
        // current length and the maximum.
        counter.setText("%d/%d");
        root.addView(edit);
        root.addView(other);
        activity.setContentView(root);
        edit.setLengthView(counter, 20);
        edit.setText("hello");
        // "hello" has length 5 and the maximum is 20, giving "5/20".
        assertEquals("5/20", counter.getText().toString());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        edit.requestFocus();
        // The keyboard is opened explicitly through the manager, so the test starts from a visible
        // soft input.
        imm.showSoftInput(edit, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        other.requestFocus();
        // Advancing the main looper by 100 ms lets any delayed work posted on focus loss run
        // before the keyboard's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void measuredListTakesTheHeightOfAllItsRowsInsideAScrollView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ScrollView scroll = new ScrollView(activity);
        MeasuredListView list = new MeasuredListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                List.of("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l")));
        scroll.addView(list);
        // ScrollView measures its child with an unspecified height, the case MeasuredListView is
        // built for.
        layout(scroll, 300, 200);

        View first = list.getChildAt(0);
        // All rows use the same layout, so twelve rows have height 12 × the first row's height,
        // plus 11 dividers between them, even though the scroll viewport is only 200 high.
        assertEquals(12 * first.getHeight() + 11 * list.getDividerHeight(), list.getHeight());
        // Every row is created as a child, not just the ones that fit on screen.
        assertEquals(12, list.getChildCount());
    }
}
