package com.lib.dyokoyama.mylibrary.task;

/**
 * 非同期処理中に進捗を反映できる Loader<br>
 * Main thread 以外からの進捗反映はあまりお勧めしません。
 */
public interface OnUpdateProgress {

    /**
     * ProgressBar の非同期処理最大値をセットします。Main thread からの呼び出しを推奨。
     *
     * @param max 非同期処理最大値
     */
    void onMaxProgress(int max);

    /**
     * ProgressBar に非同期処理の進捗をセットします。Main thread からの呼び出しを推奨。
     *
     * @param progress 非同期処理進捗
     */
    void onProgress(int progress);
}
