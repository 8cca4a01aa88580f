/*
 * Opens an outgoing RFCOMM connection to one chosen device on a background thread. It uses the
 * adapter, UUID and connection listener that the shared network base received through notify.
 * connect creates the socket and starts run, which cancels discovery and blocks in connect. It
 * then hands the socket to a data receiver thread and reports it to the listener; on failure the
 * socket is closed and cleared so connect can be tried again.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;

class BluetoothClient extends BluetoothNetwork {
    private static final String TAG = BluetoothClient.class.getSimpleName();

    private BluetoothDevice mTargetDevice;

    public BluetoothClient() {
    }

    public void connect(BluetoothDevice device) {
        // A non-null socket means an attempt is pending or a link is open, so a second call is
        // ignored until disconnect or a failed run clears it.
        if (mReceiverSocket != null)
            return;

        mTargetDevice = device;

        try {
            mReceiverSocket = mTargetDevice.createRfcommSocketToServiceRecord(mApplicationUUID);
            new Thread(this).start();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Clearing the socket lets a later connect retry after socket creation throws.
            mReceiverSocket = null;
        }
    }

    public boolean isRequested() {
        return mIsRequested;
    }


    @Override
    public void run() {
        // Discovery is cancelled first because an ongoing scan slows down a connection attempt;
        // mAdapter is set only in notify, so the config must have been pushed before connecting.
        if (mAdapter.isDiscovering()) {
            mAdapter.cancelDiscovery();
        }

        try {
            mReceiverSocket.connect();
            mIsRequested = true;
            mReceiverThread = new Thread(new BluetoothDataReceiver(mReceiverSocket, this));
            mReceiverThread.start();

            if (mConnectedListener != null) {
                mConnectedListener.onConnect(mReceiverSocket);
                mConnectedListener.onConnect();
            }
            return;

        } catch (IOException e) {
            Log.e(TAG, e.toString());
            if (mConnectedListener != null)
                mConnectedListener.onFailed();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        try {
            if (mReceiverSocket != null)
                mReceiverSocket.close();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        mReceiverSocket = null;
    }

}
