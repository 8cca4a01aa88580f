package data;

/**
 * One result that an app.callback.Observer2 receives in onNext; no caller reads more of it than the
 * type.
 */
public final class DataResult {
}
