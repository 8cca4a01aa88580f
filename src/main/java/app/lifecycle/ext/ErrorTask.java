/*
 * A Task that holds one Throwable and hands it synchronously to each subscriber's onError; it has
 * nothing running, so cancelling does nothing.
 */
package app.lifecycle.ext;

import app.task.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorTask implements Task {
    
    final Throwable error;
    private boolean subscribed;
    
    ErrorTask(Throwable error) {
        super();
        this.error = error;
    }
    
    @Override
    public void subscribe(Task.Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.subscribed = true;
        callback.onError(this.error);
    }
    
    @Override
    public void cancel() {
    }
}
