/*
 * Sends four Bluetooth broadcast actions to every listener in a list it shares by reference with
 * its creator, so listeners added later are reached without registering again. Discovery start,
 * device found, name changed and discovery finished each map to one callback; any other action is
 * ignored.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Bluetooth の BroadcastReceiver
 */
class BluetoothReceiver extends BroadcastReceiver {
	private List<OnNotifyListener> mNotify;

	public BluetoothReceiver(List<OnNotifyListener> notify) {
		mNotify = notify;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.e("BluetoothReceiver", action);

		// Every listener gets the same context and intent, called in list order; a null or empty
		// list skips dispatch.
		if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_STARTED)) {
			if (mNotify != null && mNotify.size() != 0) {
				for (OnNotifyListener receiver : mNotify) {
					receiver.onDiscoveryStart(context, intent);
				}
			}

		} else if (action.equals(BluetoothDevice.ACTION_FOUND)) {
			if (mNotify != null && mNotify.size() != 0) {
				for (OnNotifyListener receiver : mNotify)
					receiver.onFound(context, intent);
			}

		} else if (action.equals(BluetoothDevice.ACTION_NAME_CHANGED)) {
			if (mNotify != null && mNotify.size() != 0) {
				for (OnNotifyListener receiver : mNotify) {
					receiver.onNameChanged(context, intent);
				}
			}

		} else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
			if (mNotify != null && mNotify.size() != 0) {
				for (OnNotifyListener receiver : mNotify) {
					receiver.onDiscoveryFinish(context, intent);
				}
			}
		}
	}
}
