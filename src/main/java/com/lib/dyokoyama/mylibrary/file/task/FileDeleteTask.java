/*
 * A loader task that deletes the source path set through setSource and returns "success" whenever
 * the delete call returns.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

public class FileDeleteTask extends FileOperationTask {
    public FileDeleteTask(androidx.loader.app.LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> callback) {
        super(loaderManager, context, callback);
    }

    @Override
    public String loadInBackground() {
        FileUtils.delete(mFile);
        return "success";
    }

    /**
     * Left empty, so no entry count is taken and no progress maximum is set before deleting.
     */
    @Override
    protected void onPreLoader() {
    }
}
