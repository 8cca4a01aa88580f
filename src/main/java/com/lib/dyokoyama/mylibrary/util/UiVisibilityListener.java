/*
 * Listens for system UI visibility changes on a view. Whenever the low-profile flag has been
 * cleared, it posts a task to the main thread that sets low profile on that view again after one
 * second.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final View view;

    UiVisibilityListener(View view) {
        this.view = view;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // This is a bitwise test: any visibility value without the low-profile bit, such as 0,
        // triggers the delayed restore.
        if((visibility & View.SYSTEM_UI_FLAG_LOW_PROFILE) == 0) {
            // The handler is bound to the main looper, so the view is changed from the UI thread.
            final Handler handler = new Handler(Looper.getMainLooper());

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // SYSTEM_UI_FLAG_LOW_PROFILEにすることでUIが少し暗くなる
                        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                    handler.removeCallbacks(this);
                }
            }, 1000);
        }
    }
}
