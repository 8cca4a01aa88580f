package app.task;

/**
 * A unit of work that reports to its callback once subscribed, and can be cancelled.
 */
public interface Task {
    void subscribe(Callback callback);

    void cancel();

    interface Callback {
        void onError(Throwable error);
    }
}
