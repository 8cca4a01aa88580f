/*
 * Turns Wi-Fi P2P system broadcasts into calls on a list of listeners. onReceive matches the
 * intent action against four WifiP2pManager actions, pulls the relevant extra, and calls the
 * matching callback on each listener in list order; any other action is ignored.
 */
package com.lib.dyokoyama.mylibrary.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.List;

public class WifiDirectBroadcastReceiver extends BroadcastReceiver {

    /**
     * Stored as passed, not copied, so later changes to the caller's list affect dispatch; a null
     * or empty list means broadcasts are dropped.
     */
    private List<WifiDirectNotifyListener> mNotifyListenerList;

    public WifiDirectBroadcastReceiver(List<WifiDirectNotifyListener> listener) {
        mNotifyListenerList = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // Wifi p2p is enabled or not
            int wifiState = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            if(mNotifyListenerList != null && mNotifyListenerList.size() != 0) {
                for(WifiDirectNotifyListener listener : mNotifyListenerList) {
                    // A missing state extra reads as -1, which is not WIFI_P2P_STATE_ENABLED, so
                    // listeners get false.
                    listener.onStateChanged(context, intent, wifiState == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
                }
            }
        } else if(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
            // Device in the list of peers changed
            if(mNotifyListenerList != null && mNotifyListenerList.size() != 0) {
                for(WifiDirectNotifyListener listener : mNotifyListenerList) {
                    listener.onPeersChanged(context, intent);
                }
            }
        } else if(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            // Connection state between itself and another device changed
            if(mNotifyListenerList != null && mNotifyListenerList.size() != 0) {
                // The extra is read once and shared by every listener; it is null if the broadcast
                // lacks it, and is read only when a listener exists.
                NetworkInfo networkInfo = intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
                for(WifiDirectNotifyListener listener : mNotifyListenerList) {
                    listener.onConnectionChanged(context, intent, networkInfo);
                }
            }
        } else if(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // Device details of itself have been changed
            if(mNotifyListenerList != null && mNotifyListenerList.size() != 0) {
                // Same pattern for this device's details: one parcel read, then passed to each
                // listener.
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                for(WifiDirectNotifyListener listener : mNotifyListenerList) {
                    listener.onDeviceChanged(context, intent, device);
                }
            }
        }
    }
}
