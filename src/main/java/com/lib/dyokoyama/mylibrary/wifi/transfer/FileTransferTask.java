/*
 * Receives one file over TCP as a background loader: it listens on a set port, accepts a single
 * client, writes everything the client sends into a set file and returns that file's absolute
 * path, or null on any IOException. setFile and setPort must be called before the load runs.
 */
package com.lib.dyokoyama.mylibrary.wifi.transfer;

import android.content.Context;
import android.util.Log;

import androidx.loader.app.LoaderManager;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;
import com.lib.dyokoyama.mylibrary.task.AsyncTaskLoaderBase;
import com.lib.dyokoyama.mylibrary.task.OnLoadFinishedCallback;
import com.lib.dyokoyama.mylibrary.wifi.WifiDirectObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class FileTransferTask extends AsyncTaskLoaderBase<String> {

    private File mFile;
    private int mPort;

    public FileTransferTask(LoaderManager loaderManager, Context context, OnLoadFinishedCallback<String> onLoadFinishedCallback) {
        super(loaderManager, context, onLoadFinishedCallback);
    }

    public void setFile(File file) {
        mFile = file;
    }

    public void setPort(int port) {
        mPort = port;
    }

    @Override
    public String loadInBackground() {
        try (ServerSocket serverSocket = new ServerSocket(mPort)) {
            Log.e("FileTransferTask", "socket opened");
            // Blocks until a sender connects; only the first connection is served.
            Socket client = serverSocket.accept();
            Log.e("FileTransferTask", "connection done");

            final File f = new File(mFile.getParent());
            if (!f.exists()) {
                f.mkdirs();
            }
            // If the file already exists createNewFile returns false, and the FileOutputStream
            // below truncates it before copying.
            mFile.createNewFile();

            Log.e("FileTransferTask", "copying files");
            InputStream inputStream = client.getInputStream();
            FileUtils.copyFile(inputStream, new FileOutputStream(mFile));
            serverSocket.close();
            return mFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setPort(WifiDirectObject obj) {
        // Takes the port from the shared transfer object so the receiver listens where the sender
        // will connect.
        mPort = obj.getWifiDirectFileTransfer().getPort();
    }
}
