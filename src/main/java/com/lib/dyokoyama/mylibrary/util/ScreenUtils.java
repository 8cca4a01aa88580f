/*
 * Switches an Activity window between immersive full screen and the normal visible system UI, and
 * lets callers hear about system UI visibility changes. fullScreen and initial work as a pair,
 * each setting the window's fullscreen flag and the decor view's visibility flags together.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * スクリーン周りのことができる
 */
public final class ScreenUtils {
    /**
     * フルスクリーンにする
     */
    public static void fullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // With sticky immersive mode plus hidden navigation, a swipe reveals the bars only briefly
        // and these flags stay set; low profile dims what remains visible.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE |
                                                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * 初期化状態にする
     */
    public static void initial(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // VISIBLE replaces all the earlier flags at once, because setSystemUiVisibility sets the
        // whole mask.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void setSystemUiVisibilityChangeListener(Activity activity,
            View.OnSystemUiVisibilityChangeListener listener) {
        // The decor view keeps a single listener, so setting another one replaces the previous
        // one.
        activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
    }
}
