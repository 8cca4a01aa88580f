/*
 * Passes an already-built Drawable straight through as a resource, accepting every input and
 * ignoring the requested size and options; a null drawable yields a null resource.
 */
package app.image.drawable;

import android.graphics.drawable.Drawable;

import load.Options;
import load.ResourceDecoder;
import resource.Resource;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public Resource<Drawable> decode(Drawable drawable, int width, int height, Options options) {
        return DrawableWrapper.wrap(drawable);
    }

    @Override
    public boolean handles(Drawable drawable, Options options) {
        return true;
    }
}
