/*
 * Callbacks for Wi-Fi Direct broadcast events, each receiving the context and raw intent plus,
 * where applicable, an already-extracted enabled flag, device or network info.
 */
package com.lib.dyokoyama.mylibrary.wifi.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;

public interface WifiDirectNotifyListener {
    void onStateChanged(Context context, Intent intent, boolean enabled);
    void onPeersChanged(Context context, Intent intent);
    void onDeviceChanged(Context context, Intent intent, WifiP2pDevice device);
    void onConnectionChanged(Context context, Intent intent, NetworkInfo info);
}
