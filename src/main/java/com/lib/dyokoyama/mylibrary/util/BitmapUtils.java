/*
 * Static image helpers: one converts a YUV420SP byte frame into opaque ARGB pixel ints, the other
 * writes a power-of-two downsampled JPEG copy of an image file.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    /**
     * YUV420SP 形式の画像データを ARGB の画素配列に変換します。
     */
    public static void decodeYUV420SP(int[] rgba, byte[] yuv420sp, int width, int height) {
        // Input holds width*height luma bytes followed by interleaved V,U pairs, one pair per two
        // pixels and one chroma row per two luma rows; for width 4 and height 2, both rows read
        // chroma starting at index 8.
        final int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;

            for (int i = 0; i < width; i++, yp++) {
                int y = (0xff & yuv420sp[yp]) - 16;

                // Luma values below 16 are clamped to zero so they never go negative.
                if (y < 0) y = 0;

                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);
                // Channels are clamped to 0..262143 (18 bits) and the shifts keep the top 8 bits
                // of each, so r<<6 moves bits 10-17 into the red byte; alpha is always 0xff.
                r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
                g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
                b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);
                rgba[yp] = 0xff000000 | ((r << 6) & 0xff0000)
                        | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
            }
        }
    }

    public static void resize(int toWidth, int toHeight, File from, File to) {
        if (toWidth <= 0 || toHeight <= 0 || from == null || to == null) {
            return;
        }

        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        // This first decode only fills the source dimensions into opt; no pixels are allocated.
        BitmapFactory.decodeFile(from.getPath(), opt);
        int sampleSize = 1;
        // Sample size doubles from 1 while the halved source is still at least the target size
        // in both dimensions. A 3200x2400 source with an 800x600 target gives 4.
        while (opt.outWidth / (sampleSize * 2) >= toWidth
                && opt.outHeight / (sampleSize * 2) >= toHeight) {
            sampleSize *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(from.getPath(), opt);
        // Undecodable sources return quietly, leaving the target file untouched.
        if (bitmap == null) {
            return;
        }

        try {
            to.createNewFile();
            OutputStream os = new FileOutputStream(to);
            try {
                // The sampled bitmap is written as JPEG at quality 100, so the output size is the
                // source divided by the sample size rather than exactly toWidth by toHeight; I/O
                // errors are only printed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            } finally {
                os.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
