package com.lib.dyokoyama.mylibrary.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;

/**
 * 非同期処理に関するLoader クラスです。<br>
 * LoaderManager で管理するのに必要な機能を実装しています。
 *
 * @param <T> 非同期処理の実装で扱う型
 */
public abstract class AsyncTaskLoaderBase<T> extends AsyncTaskLoader<T>
        implements LoaderCallbacks<T>, OnUpdateProgress {

    /** Loader ID の最大利用数 */
    public static int MAX_TASK = 100;

    /** プログレスバー */
    private WeakReference<ProgressBar> mWeakProgress;

    /** プログレスダイアログ */
    private WeakReference<ProgressDialog> mWeakProgressDialog;

    /** Loader 管理 */
    private LoaderManager mLM;

    /** Loader 完了通知 */
    private OnLoadFinishedCallback<T> mFinishedCallback;

    /**
     * Loader を生成します。
     *
     * @param lm Loader 管理
     * @param context コンテキスト
     * @param callback Loader の完了通知
     */
    public AsyncTaskLoaderBase(LoaderManager lm, Context context, OnLoadFinishedCallback<T> callback) {
        // The loader is bound to the given LoaderManager. This instance is also the callbacks
        // object for every ID it registers.
        super(context);
        mLM = lm;
        mFinishedCallback = callback;
    }

    /**
     * LoaderManager に空いている Loader ID で、Loader を登録し、非同期処理中に生成する。<br>
     * 空き Loader がなければ実行しない。<br>
     *
     * @param start 起点の Loader ID
     */
    public int beginLoader(int start) {
        // Scans IDs from start to start + MAX_TASK - 1 and takes the first one with no registered
        // loader. For example, start 200 tries 200 through 299.
        for (int i = start; i < start + MAX_TASK; i++) {
            if (mLM.getLoader(i) == null) {
                mLM.initLoader(i, null, this);
                return i;
            }
        }

        // Reached only when every ID in the range is taken. No loader is started, and start is
        // returned unchanged.
        return start;
    }

    /**
     * LoaderManager に空いている Loader ID で、Loader を登録し、非同期処理中に生成する。
     * Loader を小さい ID のものから順次利用する。<br>
     * 空き Loader がなければ実行しない。<br>
     */
    public void beginLoaderSequence() {
        // Same scan, fixed at IDs 0 to MAX_TASK - 1. When all are taken nothing is started and the
        // caller is not told.
        for (int i = 0; i < MAX_TASK; i++) {
            if (mLM.getLoader(i) == null) {
                mLM.initLoader(i, null, this);
                break;
            }
        }
    }

    /**
     * 非推奨。<p>
     * LoaderManager で指定の Loader ID を破棄し、非同期処理中に生成する。
     *
     * @param id Loader ID
     */
    @Deprecated
    public void forceLoader(int id) {
        // Any loader already under this ID is destroyed first, so the ID is reused for this
        // instance even while an earlier load still holds it.
        if (mLM.getLoader(id) != null) {
            mLM.destroyLoader(id);
        }
        mLM.initLoader(id, null, this);
    }
    /**
     * 非同期処理完了を通知するリスナーを返します。
     *
     * @return 非同期処理完了を通知するリスナー
     */
    protected OnLoadFinishedCallback<T> getFinishedCallback() {
        return mFinishedCallback;
    }

    /**
     * {@link LoaderManager} を返します。
     *
     * @return LoaderManager
     */
    protected LoaderManager getLoaderManager() {
        return mLM;
    }

    /**
     * {@link ProgressBar} または、{@link ProgressDialog} を返します。
     *
     * @return ProgressBar / ProgressDialog
     */
    protected Object getProgressBar() {
        // A live ProgressBar wins over the dialog. Returns null when neither was set or both have
        // been collected.
        if (mWeakProgress != null && mWeakProgress.get() != null) {
            return mWeakProgress.get();
        } else if (mWeakProgressDialog != null && mWeakProgressDialog.get() != null) {
            return mWeakProgressDialog.get();
        } else {
            return null;
        }
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        // This instance is both the callbacks and the loader. The hook runs and loading is forced
        // to start before the instance is handed back to LoaderManager.
        onPreLoader();

        forceLoad();
        return this;
    }

    @Override
    public void onLoadFinished(Loader<T> loader, T result) {
        if (mFinishedCallback != null) {
            mFinishedCallback.onFinished(loader, result);
        }

        // The loader is destroyed after the completion callback, so its ID is free again for the
        // next beginLoader scan.
        if (mLM.getLoader(loader.getId()) != null) {
            mLM.destroyLoader(loader.getId());
        }
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {}

    @Override
    public void onMaxProgress(int max) {
        // Both targets get the maximum, while onProgress updates only one of them, preferring the
        // bar.
        if (mWeakProgress != null && mWeakProgress.get() != null) {
            mWeakProgress.get().setMax(max);
        }

        if (mWeakProgressDialog != null && mWeakProgressDialog.get() != null) {
            mWeakProgressDialog.get().setMax(max);
        }
    }

    /**
     * 非同期処理開始直前に呼ばれます。<br>
     * Loader 実行までに行いたい処理があれば実装します。
     */
    protected void onPreLoader() {}

    @Override
    public void onProgress(int value) {
        if (mWeakProgress != null && mWeakProgress.get() != null) {
            mWeakProgress.get().setProgress(value);
        } else if (mWeakProgressDialog != null && mWeakProgressDialog.get() != null) {
            mWeakProgressDialog.get().setProgress(value);
        }
    }

    /**
     * {@link ProgressBar} を設定します。<br>
     *
     * @param bar ProgressBar
     */
    public void setProgress(ProgressBar bar) {
        // Only the first call takes effect, even if the held bar has since been collected. The
        // weak reference keeps the loader from holding the view alive.
        if (mWeakProgress == null) {
            mWeakProgress = new WeakReference<>(bar);
        }
    }

    /**
     * {@link ProgressDialog} を設定します。<br>
     *
     * @param pd ProgressDialog
     */
    public void setProgressDialog(ProgressDialog pd) {
        if (mWeakProgressDialog == null) {
            mWeakProgressDialog = new WeakReference<>(pd);
        }
    }
}
