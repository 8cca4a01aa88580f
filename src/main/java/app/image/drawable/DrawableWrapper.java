/*
 * Concrete DrawableResource for arbitrary drawables, sized from intrinsic dimensions at four bytes
 * per pixel and holding nothing to release.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import resource.Resource;

final class DrawableWrapper extends DrawableResource<Drawable> {
    private DrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    static Resource<Drawable> wrap(Drawable drawable) {
        if (drawable != null) {
            return new DrawableWrapper(drawable);
        }
        return null;
    }

    @Override
    public int getSize() {
        // The floor of 1 covers drawables without intrinsic size: width -1 and height 50 give
        // -200, which becomes 1.
        return Math.max(1, ((Drawable) this.drawable).getIntrinsicWidth() * ((Drawable) this.drawable).getIntrinsicHeight() * 4);
    }

    @Override
    public Class<Drawable> getResourceClass() {
        return (Class<Drawable>) this.drawable.getClass();
    }

    @Override
    public void recycle() {
    }
}
