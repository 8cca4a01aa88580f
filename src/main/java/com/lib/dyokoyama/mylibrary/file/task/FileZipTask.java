/*
 * A loader task that compresses the source path into the output path, returning "success" when
 * ZipUtils.compress reports true and null otherwise.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.file.zip.ZipUtils;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

import java.io.File;

public class FileZipTask extends FileOperationTask {

    private File mSource;

    public FileZipTask(androidx.loader.app.LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> callback) {
        super(loaderManager, context, callback);
    }

    /**
     * Keeps the inherited progress maximum and builds the File that loadInBackground compresses,
     * so setSource must be called first.
     */
    @Override
    protected void onPreLoader() {
        super.onPreLoader();
        mSource = new File(mFile);
    }

    @Override
    public String loadInBackground() {
        return ZipUtils.compress(getProgressBar(), mSource, mOut) ? "success" : null;
    }
}
