/*
 * Base resource around a Drawable that can warm up its bitmap before drawing and hands out copies
 * built from the drawable's constant state.
 */
package app.image.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import gif.GifDrawable;
import resource.Initializable;
import resource.Resource;
import util.Preconditions;

public abstract class DrawableResource<T extends Drawable> implements Resource<T>, Initializable {
    protected final T drawable;

    public DrawableResource(T drawable) {
        this.drawable = (T) Preconditions.checkNotNull(drawable);
    }

    @Override
    public void initialize() {
        T drawable = this.drawable;
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
        } else if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).getFrameBitmap().prepareToDraw();
        }
    }

    @Override
    public final T get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // Each call returns a new drawable sharing the constant state, so callers get separate
        // instances; without a constant state the stored instance itself is returned.
        return constantState == null ? this.drawable : (T) constantState.newDrawable();
    }
}
