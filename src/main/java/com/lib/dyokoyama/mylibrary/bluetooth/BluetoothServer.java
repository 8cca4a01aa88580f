/*
 * Listens for one incoming RFCOMM connection at a time. notify stores the config and starts
 * listening at once if Bluetooth is enabled, or asks the setting to call back once it is.
 * Listening opens the server socket and starts run, which blocks in accept, hands the socket to a
 * data receiver and reports it to the listener. When the receiver's stream ends, onFinishReceive
 * starts a new accept on the same server socket. close sets a flag, then interrupts and closes, so
 * a pending accept fails without reporting onFailed.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.observer.Event;

class BluetoothServer extends BluetoothNetwork {
	private static final String TAG = BluetoothServer.class.getSimpleName();

	private BluetoothServerSocket mServerSocket;
	private Thread mThread;
	
	private String mApplicationName;

	/**
	 * Set only by close and never cleared; it keeps a deliberate shutdown from being reported as a
	 * failed connection.
	 */
	private boolean mIsFinish = false;

	public BluetoothServer() {
	}

	public void close() {
		mIsFinish = true;

		if (mThread != null) {
			mThread.interrupt();
			mThread = null;
		}
		
		if (mServerSocket != null) {
			try {
				mServerSocket.close();
			} catch (Exception e) {
				Log.e(TAG, e.toString());
			}
			
			mServerSocket = null;
		}

	}
	
	public boolean isRequested() {
		return mIsRequested;
	}


	@Override
	public void notify(Event event) {
		super.notify(event);
		mApplicationName = ((Config)event.getSource()[0]).applicationName;
		BluetoothSetting setting = (BluetoothSetting) event.getSource()[1];

		if (setting.isEnabled()) {
			mEnabledListener.onEnabled();
		} else {
			setting.addEnabledListener(mEnabledListener);
		}
	}

	@Override
	public void onFinishReceive() {
		super.onFinishReceive();
		// Starting run again lets the server accept a new client on the existing server socket
		// after the previous one drops.
		if (mThread == null) {
			mThread = new Thread(this);
			mThread.start();
		}
	}

	public void open() {
		if (mServerSocket == null)
			mEnabledListener.onEnabled();
	}
	
	@Override
	public void run() {
		try {

			// Blocks until a client connects or the server socket is closed.
			mReceiverSocket = mServerSocket.accept();
			mIsRequested = true;
			// Cleared so onFinishReceive can later start a fresh accept thread.
			mThread = null;
			mReceiverThread = new Thread(new BluetoothDataReceiver(mReceiverSocket, this));
			mReceiverThread.start();

			if (mConnectedListener != null) {
				mConnectedListener.onConnect(mReceiverSocket);
				mConnectedListener.onConnect();
			}

		} catch (Exception e) {
			Log.e(TAG, e.toString());

			try {
				if (mReceiverSocket != null)
					mReceiverSocket.close();

				if (!mIsFinish && mConnectedListener != null)
					mConnectedListener.onFailed();

				if (mServerSocket != null)
					mServerSocket.close();

			} catch (Exception e2) {
				Log.e(TAG, e2.toString());
			}

            // After a failure the server socket is gone, so open must create a new one before
            // listening again.
            mReceiverSocket = null;
            mServerSocket = null;
            mThread = null;
        }

	}

	private OnEnabledListener mEnabledListener = new OnEnabledListener() {
		@Override
		public void onEnabled() {
			try {
                // Reuses an existing server socket and starts a thread only when none is running,
                // so repeated calls do not listen twice.
                if (mServerSocket == null)
                    mServerSocket = mAdapter.listenUsingRfcommWithServiceRecord(mApplicationName, mApplicationUUID);

                if (mThread == null) {
                    mThread = new Thread(BluetoothServer.this);
                    mThread.start();
                    Log.e(TAG, "Start thread");
                }

            } catch (Exception e) {
                Log.e(TAG, e.toString());
                if (mConnectedListener != null)
                    mConnectedListener.onFailed();
            }
		}
	};
}
