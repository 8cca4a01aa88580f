/*
 * ImageView whose color filter is chosen from a color state list according to the view's drawable
 * state. The list is the app's color resource named image_selector when one exists; otherwise it
 * is a default that gives a partly transparent black only while the view is enabled and pressed. A
 * non-zero android:tint value is used as the fallback color, and it also stops the filter from
 * updating when the state changes.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintImageView extends ImageView {

    /**
     * A single state set, which matches only when the view is both enabled and pressed.
     */
    private static final int[][] STATES = new int[][] {
            new int[] { android.R.attr.state_enabled
                    , android.R.attr.state_pressed }
    };
    private static final int[] COLORS = new int[] {
            Color.parseColor("#2a000000")
    };
    private static final ColorStateList DEF_STATE_LIST = new ColorStateList(STATES, COLORS);

    private ColorStateList tint = DEF_STATE_LIST;
    private int defaultColor = 0;

    public TintImageView(Context context) {
        this(context, null, 0);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        String packageName = context.getPackageName();
        Resources resources = getResources();
        // set default tint color resource
        int id = resources.getIdentifier("image_selector", "color", packageName);
        // getIdentifier returns 0 when there is no such resource, so the default list stays.
        if (id > 0) {
            tint = resources.getColorStateList(id);
        }

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.tint
            });
            // Fallback color, which is 0 when the attribute is absent.
            defaultColor = typedArray.getColor(0, 0);
            typedArray.recycle();
        }
        // Sets the first filter from the drawable state at construction time.
        setColorFilter(tint);
    }

    @SuppressLint("NewApi")
    private void updateTintColor() {
        // Color for the current state, or defaultColor when no state set matches. For example, an
        // enabled but unpressed view with the default list gets 0.
        setColorFilter(
                tint.getColorForState(getDrawableState(), defaultColor)
        );
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        if (tint != null && defaultColor == 0) {
            updateTintColor();
        }
    }

    public void setColorFilter(ColorStateList color) {
        // A null list is ignored, and the previous list and filter stay.
        if (color != null) {
            tint = color;
            super.setColorFilter(tint.getColorForState(getDrawableState(), defaultColor));
        }
    }
}
