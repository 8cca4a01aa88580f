/*
 * No-op implementation of all four Wi-Fi Direct callbacks, so a subclass overrides only the events
 * it cares about and inherits empty bodies for the rest.
 */
package com.lib.dyokoyama.mylibrary.wifi.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;

public class SimpleWifiDirectNotifyListener implements WifiDirectNotifyListener {
    @Override
    public void onStateChanged(Context context, Intent intent, boolean enabled) {
    }

    @Override
    public void onPeersChanged(Context context, Intent intent) {
    }

    @Override
    public void onDeviceChanged(Context context, Intent intent, WifiP2pDevice device) {
    }

    @Override
    public void onConnectionChanged(Context context, Intent intent, NetworkInfo info) {
    }
}
