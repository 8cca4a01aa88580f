/*
 * A loader task that copies the source path set through setSource to the output path in the
 * background, driving the base class's progress bar, and returns "success" whenever copyOnBuffered
 * returns.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import android.content.Context;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

public class FileCopyTask extends FileOperationTask {

    public FileCopyTask(androidx.loader.app.LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> callback) {
        super(loaderManager, context, callback);
    }

    @Override
    public String loadInBackground() {
        FileUtils.copyOnBuffered(getProgressBar(), mFile, mOut);
        Log.e("FileCopyTask", "end");
        return "success";
    }
}
