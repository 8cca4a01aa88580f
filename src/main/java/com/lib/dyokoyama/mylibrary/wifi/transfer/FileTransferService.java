/*
 * Sends one file over a TCP socket to a Wi-Fi Direct group owner. An ACTION_SEND_FILE intent
 * carries a content URI, host address and port as extras; onHandleIntent, run on the IntentService
 * worker thread, connects, streams the content into the socket through FileUtils.copyFile, and
 * closes the socket whatever happens. Failures are only logged.
 */
package com.lib.dyokoyama.mylibrary.wifi.transfer;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class FileTransferService extends IntentService {

    /**
     * Connect timeout in milliseconds; an unreachable host fails after five seconds with an
     * IOException.
     */
    private static final int SOCKET_TIMEOUT = 5000;
    /**
     * Action and extra keys shared with WifiDirectFileTransfer, which builds the intent; changing
     * them breaks both sides.
     */
    public static final String ACTION_SEND_FILE = "com.example.android.wifidirect.SEND_FILE";
    public static final String EXTRAS_FILE_PATH = "file_url";
    public static final String EXTRAS_GROUP_OWNER_ADDRESS = "go_host";
    public static final String EXTRAS_GROUP_OWNER_PORT = "go_port";

    public FileTransferService(String name) {
        super(name);
    }

    public FileTransferService() {
        super("FileTransferService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if(intent.getAction().equals(ACTION_SEND_FILE)) {
            String fileUri = intent.getExtras().getString(EXTRAS_FILE_PATH);
            String groupOwnerAddress = intent.getExtras().getString(EXTRAS_GROUP_OWNER_ADDRESS);
            Socket socket = new Socket();
            // A missing port extra reads as 0.
            int port = intent.getExtras().getInt(EXTRAS_GROUP_OWNER_PORT);

            try {
                Log.e("FileTransferService", "Opening client socket - ");
                // Binding to null picks an ephemeral local port and wildcard address before
                // connecting.
                socket.bind(null);
                socket.connect((new InetSocketAddress(groupOwnerAddress, port)), SOCKET_TIMEOUT);

                Log.e("FileTransferService", "Client socket - " + socket.isConnected());
                OutputStream outputStream = socket.getOutputStream();
                ContentResolver contentResolver = context.getContentResolver();
                InputStream inputStream = null;
                try {
                    inputStream = contentResolver.openInputStream(Uri.parse(fileUri));
                } catch (FileNotFoundException e) {
                    Log.e("FileTransferService", e.toString());
                    // Rethrown so the outer IOException handler skips the copy; the error is
                    // therefore logged twice.
                    throw e;
                }
                FileUtils.copyFile(inputStream, outputStream);
                Log.e("FileTransferService", "Client: Data written");
            } catch (IOException e) {
                Log.e("FileTransferService", e.getMessage());
            } finally {
                // Closing the socket also closes its output stream.
                if (socket != null) {
                    if (!socket.isClosed()) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            // Give up
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }
}
