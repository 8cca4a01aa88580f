/*
 * Keeps one Bitmap per tag in a process-wide LRU cache sized in kilobytes, with every access
 * guarded by the class lock. Replacing a tag's bitmap recycles the old one, and reads treat
 * recycled bitmaps as absent.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * シングルトン Bitmap キャッシュユーティリティです。<br>
 * スレッドセーフです。<br>
 *
 */
public final class CacheUtils {

    private static final String TAG = "CacheUtils";

    /**
     * The budget is one seventh of the maximum heap, in KB: a 256 MB heap gives 262144 / 7 =
     * 37449.
     */
    private static final int CACHE_SIZE = (int)(Runtime.getRuntime().maxMemory() / 1024 / 7);

    private static final LruCache<String, Bitmap> sBitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Entry cost is also counted in KB so it matches CACHE_SIZE.
            return value.getRowBytes() * value.getHeight() / 1024;
        }
    };

    /**
     * Bitmap キャッシュをリリースします。
     */
    public static void clear() {
        synchronized (CacheUtils.class) {
            sBitmapCache.evictAll();
        }
    }

    /**
     * Tag 名に一致する Bitmap を返します。<br>
     * Tag 毎に一枚設定しています。<br>
     *
     * @param tag タグ名
     * @return Bitmap
     */
    public static Bitmap getBitmap(String tag) {
        synchronized (CacheUtils.class) {
            Bitmap bitmap = sBitmapCache.get(tag);
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }

            return bitmap;
        }
    }

    /**
     * Tag 名に一致する Bitmap をキャッシュに設定します。<br>
     * 置き換えられた古い Bitmap は recycle します。<br>
     * Tag 毎に一枚設定しています。<br>
     *
     * @param tag タグ名
     * @param bitmap Bitmap
     */
    public static void putBitmap(String tag, Bitmap bitmap) {
        synchronized (CacheUtils.class) {
            if (bitmap != null) {
                Bitmap oldBitmap = sBitmapCache.get(tag);
                // Putting the same bitmap again does nothing; a null old value always leads to a
                // put.
                if (!bitmap.equals(oldBitmap)) {
                    sBitmapCache.put(tag, bitmap);

                    if (oldBitmap != null && !oldBitmap.isRecycled()) {
                        // Callers still holding the replaced bitmap will find it recycled.
                        oldBitmap.recycle();
                    }
                }
            }
        }
    }
}
