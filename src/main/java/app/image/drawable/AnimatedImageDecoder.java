/*
 * Decodes animated WebP, and animated AVIF on SDK 31 and later, into AnimatedImageDrawable
 * resources through the platform ImageDecoder. The two static factories each wrap a fresh decoder
 * in a ResourceDecoder, one taking a ByteBuffer and one an InputStream. For either input,
 * handles() reads the header type with the shared parser list, and decode() builds an ImageDecoder
 * source and calls decodeAnimated, which accepts only an AnimatedImageDrawable result.
 */
package app.image.drawable;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import decoding.HeaderDecodedListener;
import load.Options;
import load.ResourceDecoder;
import pool.ArrayPool;
import resource.Resource;
import util.ByteBufferUtil;
import util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AnimatedImageDecoder {
    private final ArrayPool arrayPool;
    private final List<ImageHeaderParser> parsers;

    private static final class AnimatedBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        private final AnimatedImageDecoder decoder;

        AnimatedBufferDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        public boolean handles(ByteBuffer byteBuffer, Options options) throws IOException {
            return this.decoder.isAnimatedBuffer(byteBuffer);
        }

        public Resource<Drawable> decode(ByteBuffer byteBuffer, int width, int height, Options options) throws IOException {
            return this.decoder.decodeAnimated(ImageDecoder.createSource(byteBuffer), width, height, options);
        }
    }

    /**
     * Owns the decoded drawable; recycle only stops playback and drops animation callbacks, and
     * get returns the same instance every time.
     */
    private static final class AnimatedImageResource implements Resource<Drawable> {
        private final AnimatedImageDrawable drawable;

        AnimatedImageResource(AnimatedImageDrawable animatedImageDrawable) {
            this.drawable = animatedImageDrawable;
        }

        @Override
        public void recycle() {
            this.drawable.stop();
            this.drawable.clearAnimationCallbacks();
        }

        @Override
        public Drawable get() {
            return this.drawable;
        }

        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }

        @Override
        public int getSize() {
            // Estimate is intrinsic width times height times bytes per ARGB_8888 pixel, times two;
            // a 100 by 50 image at 4 bytes per pixel gives 100*50*4*2 = 40000.
            return this.drawable.getIntrinsicWidth() * this.drawable.getIntrinsicHeight() * Util.getBitmapByteSize(Bitmap.Config.ARGB_8888) * 2;
        }
    }

    private static final class AnimatedStreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        private final AnimatedImageDecoder decoder;

        AnimatedStreamDecoder(AnimatedImageDecoder animatedImageDecoder) {
            this.decoder = animatedImageDecoder;
        }

        public boolean handles(InputStream inputStream, Options options) throws IOException {
            return this.decoder.isAnimatedStream(inputStream);
        }

        public Resource<Drawable> decode(InputStream inputStream, int width, int height, Options options) throws IOException {
            // The stream is converted to a ByteBuffer through ByteBufferUtil so
            // ImageDecoder.createSource can take it as a buffer source.
            return this.decoder.decodeAnimated(ImageDecoder.createSource(ByteBufferUtil.fromStream(inputStream)), width, height, options);
        }
    }

    private AnimatedImageDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        this.parsers = list;
        this.arrayPool = arrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> buildBufferDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        return new AnimatedBufferDecoder(new AnimatedImageDecoder(list, arrayPool));
    }

    public static ResourceDecoder<InputStream, Drawable> buildStreamDecoder(List<ImageHeaderParser> list, ArrayPool arrayPool) {
        return new AnimatedStreamDecoder(new AnimatedImageDecoder(list, arrayPool));
    }

    private boolean isAnimatedType(ImageHeaderParser.ImageType imageType) {
        // WebP counts as animated on every SDK level, AVIF only from SDK 31; any other type,
        // including an unknown one, returns false so handles() declines the input.
        return imageType == ImageHeaderParser.ImageType.ANIMATED_WEBP || (Build.VERSION.SDK_INT >= 31 && imageType == ImageHeaderParser.ImageType.ANIMATED_AVIF);
    }

    Resource<Drawable> decodeAnimated(ImageDecoder.Source source, int width, int height, Options options) throws IOException {
        // Width, height and options reach only HeaderDecodedListener, which ImageDecoder calls
        // once the header is read.
        Drawable drawableDecodeDrawable = ImageDecoder.decodeDrawable(source, new HeaderDecodedListener(width, height, options));
        if (drawableDecodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedImageResource((AnimatedImageDrawable) drawableDecodeDrawable);
        }
        // A non-animated result fails with IOException rather than being returned as a plain
        // drawable.
        throw new IOException("Received unexpected drawable type for animated image, failing: " + drawableDecodeDrawable);
    }

    /**
     * Both checks only classify the header; neither decodes pixels.
     */
    boolean isAnimatedBuffer(ByteBuffer byteBuffer) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, byteBuffer));
    }

    boolean isAnimatedStream(InputStream inputStream) throws IOException {
        return isAnimatedType(ImageHeaderParserUtils.getType(this.parsers, inputStream, this.arrayPool));
    }
}
