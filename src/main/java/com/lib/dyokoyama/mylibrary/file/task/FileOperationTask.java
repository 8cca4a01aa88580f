/*
 * A base for loader tasks that work on a source path and an output path, both of which must be set
 * through setSource before the load starts.
 */
package com.lib.dyokoyama.mylibrary.file.task;

import android.content.Context;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;
import com.lib.dyokoyama.mylibrary.task.AsyncTaskLoaderBase;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;

import java.io.File;

public abstract class FileOperationTask extends AsyncTaskLoaderBase<String> {

    public FileOperationTask(androidx.loader.app.LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> callback) {
        super(loaderManager, context, callback);
    }

    /**
     * Tasks that only read mFile, such as deletion, ignore out.
     */
    public void setSource(String in, String out) {
        mFile = in;
        mOut = out;
    }
    protected String mFile;
    protected String mOut;

    /**
     * Sets the progress maximum to the number of paths listFullPath returns for the source; mFile
     * must be set first, since new File(null) throws NullPointerException.
     */
    @Override
    protected void onPreLoader() {
        onMaxProgress(FileUtils.listFullPath(new File(mFile)).size());
    }
}
