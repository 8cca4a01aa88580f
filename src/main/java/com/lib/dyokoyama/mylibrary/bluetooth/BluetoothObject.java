/*
 * Public entry point that builds the setting, server and client observers from one Config and
 * pushes the config to all of them through notifyConfigChanged. It swaps the config's connected
 * listener for its own wrapper, which keeps the connected socket for send before forwarding each
 * event to the caller's listener. Once Bluetooth is reported enabled, it registers a broadcast
 * receiver whose events reach its own listener, which keeps the list of newly found unbonded
 * devices, and any listeners from the config. finish disconnects, closes the server's listening
 * socket and unregisters the receiver.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.bluetooth.adapter.BluetoothListAdapter;
import com.lib.dyokoyama.mylibrary.dialog.util.DialogUtils;
import com.lib.dyokoyama.mylibrary.observer.Event;
import com.lib.dyokoyama.mylibrary.observer.Subject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothObject extends Subject {
	private static final String TAG = BluetoothObject.class.getSimpleName();

    /**
     * Request code passed to startActivityForResult when asking to make the device discoverable.
     */
    private static final int REQUEST_DISCOVERABLE = 0xFFF0;

	private ContextWrapper mActivity;

    private BluetoothAdapter mAdapter;
	private BluetoothSocket mReceiverSocket;
    private BluetoothReceiver mReceiver;

    private BluetoothListAdapter mNewDevicesAdapter;
    private BluetoothListAdapter mBondedDevicesAdapter;

    private BluetoothSetting mSetting;
    private BluetoothServer mServer;
    private BluetoothClient mClient;

	private IntentFilter mIntentFilter = new IntentFilter();
	/**
	 * Shared by reference with BluetoothReceiver, so adding or removing here changes what the
	 * receiver dispatches to.
	 */
	private List<OnNotifyListener> mNotify = new ArrayList<>();
    private List<BluetoothDevice> mNewDevices = new ArrayList<>();

    private boolean mIsRegister = false;
	private OnConnectedListener mConnectedListener;
    private Config mConfig;


    BluetoothObject(Config config) {
        config.enabledListeners.add(mEnabledListener);

        mConfig = config;
        mActivity = config.context;
        mAdapter = config.adapter;

		mConnectedListener = config.connectedListener;
		// Server and client copy connectedListener in notify, so swapping in the wrapper must
		// happen before notifyConfigChanged for send to see the socket.
		config.connectedListener = mMyConnectedListener;

        mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mIntentFilter.addAction(BluetoothDevice.ACTION_NAME_CHANGED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        mReceiver = new BluetoothReceiver(mNotify);

        mSetting = new BluetoothSetting();
        addObserver(mSetting);

		mServer = new BluetoothServer();
		addObserver(mServer);

        mClient = new BluetoothClient();
        addObserver(mClient);
	}

	public void addNotifyListener(OnNotifyListener listener) {
		if (!mNotify.contains(listener))
			mNotify.add(listener);
	}
	
	/**
	 * Disconnects at most one side, checking the client first; when neither holds a connection
	 * only a log is written.
	 */
	public void close() {
		if (mClient.isRequested()) {
			mClient.disconnect();
		} else if (mServer.isRequested()) {
			mServer.disconnect();
		} else {
			Log.e(TAG, "not close");
		}
	}
	
	public void connect(BluetoothDevice device) {
        mClient.connect(device);
    }

    /**
     * Unlike close, both sides are checked and the listening socket is closed too; the flag keeps
     * unregisterReceiver from being called for a receiver that was never registered, which would
     * throw.
     */
    public void finish() {
		if (mClient.isRequested())
			mClient.disconnect();
		if (mServer.isRequested())
			mServer.disconnect();
		mServer.close();

		if (mIsRegister) {
			mActivity.unregisterReceiver(mReceiver);
			mIsRegister = false;
		}
	}

    public BluetoothListAdapter getBondedAdapter() {
        // Built once from the bonded set on first call and cached; returns null while there is no
        // adapter.
        if (mAdapter != null && mBondedDevicesAdapter == null) {
            List<BluetoothDevice> list = new ArrayList<>();
            list.addAll(mAdapter.getBondedDevices());
            mBondedDevicesAdapter = new BluetoothListAdapter(mActivity, list);

        }
        return mBondedDevicesAdapter;
    }

    public Set<BluetoothDevice> getBondedDevices() {
		if (mAdapter != null)
			return mAdapter.getBondedDevices();
		return null;
	}

	public BluetoothListAdapter getNewDeviceAdapter() {
        // The adapter wraps mNewDevices itself, so list changes appear after notifyDataSetChanged.
        if (mNewDevicesAdapter == null)
           mNewDevicesAdapter = new BluetoothListAdapter(mActivity, mNewDevices);

        return mNewDevicesAdapter;
    }

	public List<BluetoothDevice> getNewDevices() {
        return mNewDevices;
    }

    public void notifyConfigChanged() {
		// Index order is part of the contract: observers read index 0 as the Config and the server
		// reads index 1 as the BluetoothSetting.
		Object[] res = {mConfig, mSetting};
		notifyObservers(new Event(res));
	}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 8103:
                // On success the setting checks Bluetooth again; otherwise a dialog is shown whose
                // button finishes the host when it is an Activity.
                if (resultCode == Activity.RESULT_OK)
                    mSetting.checkBluetooth();
                 else
					DialogUtils.show(mActivity,
							"Failed",
							"Bluetooth がオンにできなかったか、拒否された。",
							"Finish",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									if (mActivity instanceof Activity)
										((Activity) mActivity).finish();
								}
							});
                break;
        }
    }

    public void onPause() {
    	// startDiscovery and stopDiscovery use mAdapter without a null check, so this test guards
    	// the call.
    	if (mAdapter != null)
			stopDiscovery();
    }

    public void onResume() {
    }

    public void openDiscoverable () {
		Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
		intent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, mConfig.discoverableDuration);

		// Only an Activity can start for a result; any other context starts the request without
		// one.
		if (mActivity instanceof Activity) {
			((Activity) mActivity).startActivityForResult(intent, REQUEST_DISCOVERABLE);
		} else {
			mActivity.startActivity(intent);
		}
	}

	public void removeNotifyListener(OnNotifyListener listener) {
		mNotify.remove(listener);
	}

    public boolean send(byte[] data) {
		// mReceiverSocket is set only by the wrapper's onConnect, so send returns false until a
		// connection succeeds and true once the write completes without throwing.
		if (mReceiverSocket != null) {
            try {
                mReceiverSocket.getOutputStream().write(data);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
                return false;
            }
            return true;
        }
        return false;
    }

    public void startDiscovery() {
		if (!mAdapter.isDiscovering())
        	mAdapter.startDiscovery();
    }

    public void stopDiscovery() {
        if (mAdapter.isDiscovering())
            mAdapter.cancelDiscovery();
    }

	/**
	 * The flag keeps a repeated onEnabled from registering the receiver twice, and
	 * addNotifyListener skips the own listener if it is already present.
	 */
	private OnEnabledListener mEnabledListener = new OnEnabledListener() {
		@Override
		public void onEnabled() {
			if (!mIsRegister) {
				mActivity.registerReceiver(mReceiver, mIntentFilter);
				mIsRegister = true;
			}

            addNotifyListener(mNotifyListener);
			mNotify.addAll(mConfig.notifyListeners);
		}
	};

    // Bluetooth receiver
    private SimpleOnNotifyListener mNotifyListener = new SimpleOnNotifyListener() {
        @Override
        public void onDiscoveryStart(Context context, Intent intent) {
            // Each scan starts from an empty list.
            mNewDevices.clear();
            // The adapter is created on first use if getNewDeviceAdapter has not been called yet.
            getNewDeviceAdapter().notifyDataSetChanged();
        }

        @Override
        public void onFound(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Only named, unbonded devices are listed; BluetoothDevice equality is by address, so
            // a device found again is skipped.
            if (device.getName() != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                if (mNewDevices.contains(device))
                    return;

                mNewDevices.add(device);
                getNewDeviceAdapter().notifyDataSetChanged();
            }
        }

        @Override
        public void onNameChanged(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Removing and re-adding moves a known device to the end, or adds a new one; unlike
            // onFound, a device with no name is accepted.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                if (mNewDevices.contains(device))
                    mNewDevices.remove(device);

                mNewDevices.add(device);
                getNewDeviceAdapter().notifyDataSetChanged();
            }
        }
	};

	private OnConnectedListener mMyConnectedListener = new OnConnectedListener() {
		@Override
		public void onConnect(BluetoothSocket socket) {
			// Stores the socket that send writes to before forwarding to the caller's listener.
			mReceiverSocket = socket;
			if (mConnectedListener != null)
				mConnectedListener.onConnect(socket);
		}

		@Override
		public void onFailed() {
			if (mConnectedListener != null)
				mConnectedListener.onFailed();
		}

		@Override
		public void onConnect() {
			if (mConnectedListener != null)
				mConnectedListener.onConnect();
		}
	};
}
