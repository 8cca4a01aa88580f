package com.lib.dyokoyama.mylibrary.task;

import androidx.loader.content.Loader;

/**
 * 非同期処理完了を通知するリスナー<br>
 *
 * @param <T> 非同期処理実装時に設定する型
 */
public interface OnLoadFinishedCallback<T> {

    /**
     * 非同期処理完了を通知します。
     *
     * @param loader Loader
     * @param data 非同期処理結果
     */
    void onFinished(Loader<T> loader, T data);
}
