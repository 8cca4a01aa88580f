package app.drawer;

import android.content.Context;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

/**
 * The drawer toggle's icon. With the arrow disabled it keeps its current shape, so the drawer's
 * slide and the toggle's syncState no longer turn it between the bars and the arrow.
 */
public class ToggleDelegate extends DrawerArrowDrawable {
    private boolean arrowEnabled = true;

    public ToggleDelegate(Context context) {
        super(context);
    }

    public void setArrowEnabled(boolean enabled) {
        arrowEnabled = enabled;
    }

    @Override
    public void setProgress(float progress) {
        if (arrowEnabled) {
            super.setProgress(progress);
        }
    }
}
