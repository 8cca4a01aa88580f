/*
 * An Executor singleton that posts each Runnable to a Handler on the main looper. Work therefore
 * runs later on the main thread, and is queued rather than run inline even when called from there.
 */
package app.lifecycle.ext;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class MainThreadExecutor implements Executor {
    
    public static final MainThreadExecutor instance = new MainThreadExecutor();
    private static final Handler handler = new Handler(Looper.getMainLooper());
    
    private MainThreadExecutor() {
        super();
    }
    
    @Override
    public void execute(Runnable r) {
        Intrinsics.checkNotNullParameter(r, "r");
        handler.post(r);
    }
}
