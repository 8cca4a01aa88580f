/*
 * Sender-side settings for a Wi-Fi Direct file send: setFileUri and setPort fill the fields, then
 * sendFileStartService packs them with the group owner's host address into an ACTION_SEND_FILE
 * intent and starts FileTransferService.
 */
package com.lib.dyokoyama.mylibrary.wifi.transfer;

import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;

public class WifiDirectFileTransfer {

    private String mFileUri;
    /**
     * Defaults to 0 until setPort runs; the receiving task can copy it through getPort so both
     * ends use one port.
     */
    private int mPort;
    private ContextWrapper mActivity;

    public WifiDirectFileTransfer(ContextWrapper activity) {
        mActivity = activity;
    }

    public int getPort() {
        return mPort;
    }

    public void sendFileStartService(WifiP2pInfo info) {
        Intent serviceIntent = new Intent(mActivity, FileTransferService.class);
        serviceIntent.setAction(FileTransferService.ACTION_SEND_FILE);
        serviceIntent.putExtra(FileTransferService.EXTRAS_FILE_PATH, mFileUri);
        serviceIntent.putExtra(FileTransferService.EXTRAS_GROUP_OWNER_ADDRESS,
                info.groupOwnerAddress.getHostAddress());
        serviceIntent.putExtra(FileTransferService.EXTRAS_GROUP_OWNER_PORT, mPort);
        mActivity.startService(serviceIntent);
    }

    public void setFileUri(String uri) {
        mFileUri = uri;
    }

    public void setPort(int port) {
        mPort = port;
    }
}
