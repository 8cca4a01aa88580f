/*
 * Reads bytes from a connected socket in a loop and merges reads that arrive close together into
 * one message for the listener. Each read stamps the current time. The first read of a burst
 * copies the buffer and starts a helper thread, and later reads append to the pending array. The
 * helper polls every 32 ms until 250 ms pass with no new read, then delivers the length and bytes
 * and resets the state so the next read starts a new burst. Both threads lock on the receiver
 * instance, and a read failure ends the loop with onFinishReceive.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class BluetoothDataReceiver implements Runnable{
    private static final String TAG = BluetoothDataReceiver.class.getSimpleName();

    private BluetoothSocket mSocket;
    private OnDataReceiverListener mDataReceiverListener;

    private Thread mThread = null;
    private byte[] mReceiveData;
    /**
     * Time of the latest read; volatile because the helper thread reads it outside the lock while
     * polling.
     */
    private volatile long mSystemTimeMillis = 0;
    private int mLength = 0;


    public BluetoothDataReceiver(BluetoothSocket socket, OnDataReceiverListener listener) {
        mSocket = socket;
        mDataReceiverListener = listener;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        List<byte[]> result = new ArrayList<>();

        while (true) {
            try {
                Log.e(TAG, "receive");
                int length = mSocket.getInputStream().read(buffer);
                synchronized (this) {
                mSystemTimeMillis = System.currentTimeMillis();

                if (mThread == null) {
                    // Copied because the next read overwrites buffer while this data is still
                    // pending.
                    mReceiveData = buffer.clone();
                    mLength = length;

                    // Deliver the collected data once nothing has arrived for 250 ms
                    mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Example: reads at 0 ms and 100 ms keep the helper waiting until
                                // more than 250 ms pass after the 100 ms read, so both go out
                                // together shortly after 350 ms.
                                while ((System.currentTimeMillis() - mSystemTimeMillis) <= 250) {
                                    Thread.sleep(32);
                                }
                                synchronized (BluetoothDataReceiver.this) {
                                mDataReceiverListener.onReceive(mLength, mReceiveData);
                                mThread = null;
                                mReceiveData = null;
                                mLength = 0;
                                }
                            } catch(Exception e) {
                                e.toString();
                            }
                        }
                    });
                    mThread.start();

                } else {
                    byte[] temp = mReceiveData.clone();
                    int l = mLength;
                    // The pending array is rebuilt at old length plus new length: 10 pending bytes
                    // plus a 6-byte read give a 16-byte array with the new bytes at offset 10.
                    mReceiveData = new byte[length + l];

                    System.arraycopy(temp, 0, mReceiveData, 0, l);
                    System.arraycopy(buffer, 0, mReceiveData, mLength, length);

                    mLength += length;
                }
                }

            } catch (Exception e) {
                // A closed socket, as after disconnect, makes the read throw and lands here, which
                // ends the thread.
                Log.e(TAG, e.toString());
                if (mDataReceiverListener != null)
                    mDataReceiverListener.onFinishReceive();
                return;
            }
        }
    }

}
