/*
 * Loads a drawable resource, preferring AppCompat resolution and falling back to platform
 * ResourcesCompat when AppCompat classes are missing or the resource is not found.
 */
package app.image.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;

import appcompat.AppCompatResources;
import content.AppCompatDrawables;
import res.ResourcesCompat;

public abstract class ResourceDrawableLoader {
    /**
     * Cleared process-wide after the first NoClassDefFoundError, so later loads skip the AppCompat
     * attempt.
     */
    private static volatile boolean appCompatAvailable = true;

    public static Drawable loadDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawableInternal(context, context, resId, theme);
    }

    public static Drawable loadDrawableWithContext(Context context, Context targetContext, int resId) {
        return loadDrawableInternal(context, targetContext, resId, null);
    }

    private static Drawable loadDrawableInternal(Context context, Context targetContext, int resId, Resources.Theme theme) {
        try {
            if (appCompatAvailable) {
                return loadFromAppCompat(targetContext, resId, theme);
            }
        } catch (IllegalStateException e) {
            // An IllegalStateException is rethrown only when both contexts share a package; for a
            // different package the drawable is fetched through AppCompatDrawables instead.
            if (context.getPackageName().equals(targetContext.getPackageName())) {
                throw e;
            }
            return AppCompatDrawables.getDrawable(targetContext, resId);
        } catch (NoClassDefFoundError e) {
            appCompatAvailable = false;
        } catch (Resources.NotFoundException e) {
        }
        // Reached when AppCompat is unavailable or the resource was not found; with no theme
        // given, the target context's own theme is used.
        if (theme == null) {
            theme = targetContext.getTheme();
        }
        return loadFromResources(targetContext, resId, theme);
    }

    private static Drawable loadFromAppCompat(Context context, int resId, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, theme);
            // The wrapper takes the theme's resource configuration so AppCompat resolves the
            // drawable against it rather than the context's.
            contextThemeWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = contextThemeWrapper;
        }
        return AppCompatResources.getDrawable(context, resId);
    }

    private static Drawable loadFromResources(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }
}
