/*
 * A loader task that extracts the source archive into the output path, returning "success" or null
 * depending on what ZipUtils.unzip reports.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.file.zip.ZipUtils;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

public class UnzipTask extends FileOperationTask {
    public UnzipTask(androidx.loader.app.LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> callback) {
        super(loaderManager, context, callback);
    }

    @Override
    public String loadInBackground() {
        return ZipUtils.unzip(mFile, mOut) ? "success" : null;
    }

    /**
     * Left empty, so no entry count or progress maximum is set; unzip is given no progress bar.
     */
    @Override
    protected void onPreLoader() {
    }
}
