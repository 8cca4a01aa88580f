/*
 * A shared singleton that wraps a non-null Throwable in a Task that fails at once, on the caller's
 * thread, when subscribed.
 */
package app.lifecycle.ext;

import app.task.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorTaskFactory {
    
    public static final ErrorTaskFactory instance = new ErrorTaskFactory();
    
    private ErrorTaskFactory() {
        super();
    }
    
    public final Task errorTask(Throwable e) {
        Intrinsics.checkNotNullParameter(e, "e");
        return new ErrorTask(e);
    }
}
