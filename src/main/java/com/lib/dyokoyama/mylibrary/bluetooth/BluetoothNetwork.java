/*
 * Holds the state and teardown shared by the client and server connections. notify copies the
 * adapter, UUID and both listeners from the Config in the event's first slot, and the subclass run
 * methods fill the socket and receiver thread. Data callbacks from the receiver pass straight
 * through to the configured receiver listener, and subclasses override them to add behaviour.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.observer.Event;
import com.lib.dyokoyama.mylibrary.observer.Observer;

import java.util.UUID;

abstract class BluetoothNetwork implements OnDataReceiverListener, Runnable, Observer {
	private static final String TAG = BluetoothNetwork.class.getSimpleName();

	protected boolean mIsRequested = false;
	protected UUID mApplicationUUID;
	protected BluetoothAdapter mAdapter;
	protected BluetoothSocket mReceiverSocket;
	protected Thread mReceiverThread;
    protected OnDataReceiverListener mListener;
	protected OnConnectedListener mConnectedListener;

	public BluetoothNetwork() {
	}

	/**
	 * The receiver loop never checks the interrupt flag, so it ends when closing the socket makes
	 * its read throw.
	 */
	public void disconnect() {
		if (mReceiverSocket != null) {
			if (mReceiverThread != null) {
				mReceiverThread.interrupt();
				mReceiverThread = null;
			}

			try {
                mReceiverSocket.close();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

			mReceiverSocket = null;
		}
		mIsRequested = false;
	}

	@Override
	public void notify(Event event) {
		// Expects element 0 of the event source to be a Config, as notifyConfigChanged sends it.
		Config config = (Config)event.getSource()[0];
		mAdapter = config.adapter;
		mApplicationUUID = config.applicationUUID;
        mListener = config.receiverListener;
		mConnectedListener = config.connectedListener;
	}

	@Override
	public void onReceive(int length, byte[] data) {
		if (mListener != null)
			mListener.onReceive(length, data);
	}

	@Override
	public void onFinishReceive() {
		if (mListener != null)
			mListener.onFinishReceive();
	}

}
