package com.lib.dyokoyama.mylibrary.wifi.util;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Names of Wi-Fi Direct codes, for logs and toasts.
 */
public final class WifiUtils {

    /**
     * @param reasonCode failure reason given to WifiP2pManager.ActionListener#onFailure
     * @return its name, or "Unknown" for any other code
     */
    public static String getReasonStatus(int reasonCode) {
        switch (reasonCode) {
            case WifiP2pManager.ERROR:
                return "Error";
            case WifiP2pManager.P2P_UNSUPPORTED:
                return "P2P Unsupported";
            case WifiP2pManager.BUSY:
                return "Busy";
            case WifiP2pManager.NO_SERVICE_REQUESTS:
                return "No Service Requests";
            default:
                return "Unknown";
        }
    }

    /**
     * @param device a peer
     * @return the name of its connection status, or "Unknown"
     */
    public static String getStatus(WifiP2pDevice device) {
        switch (device.status) {
            case WifiP2pDevice.CONNECTED:
                return "Connected";
            case WifiP2pDevice.INVITED:
                return "Invited";
            case WifiP2pDevice.FAILED:
                return "Failed";
            case WifiP2pDevice.AVAILABLE:
                return "Available";
            case WifiP2pDevice.UNAVAILABLE:
                return "Unavailable";
            default:
                return "Unknown";
        }
    }
}
