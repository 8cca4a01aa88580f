/*
 * Callbacks for an operation that starts, delivers DataResult values, or fails.
 */
package app.callback;

import data.DataResult;

/**
 * オブザーバーインターフェース
 */
public interface Observer2 {
    void onStart();

    void onNext(DataResult result);

    void onError(Throwable e);
}
