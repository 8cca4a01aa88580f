/*
 * Gathers Wi-Fi Direct settings through a fluent Builder and then creates a WifiDirectObject from
 * them. Each setter stores a value on one private Config, and build() pushes those values into the
 * new object and its connector, file-transfer and discover helpers. Any value whose setter is
 * never called reaches the object in its default state: null for references and 0 for numbers.
 */
package com.lib.dyokoyama.mylibrary.wifi;

import android.app.Activity;
import android.content.ContextWrapper;
import android.net.wifi.p2p.WifiP2pManager;

import com.lib.dyokoyama.mylibrary.wifi.adapter.BasePeerAdapter;
import com.lib.dyokoyama.mylibrary.wifi.receiver.WifiDirectNotifyListener;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Config {
    /**
     * Set only by the Builder constructor, which accepts an Activity, so build() always gets an
     * Activity-backed context.
     */
    ContextWrapper context = null;
    BasePeerAdapter adapter = null;
    /**
     * The builder's listener list; build() copies its entries after the object's own internal
     * listener.
     */
    List<WifiDirectNotifyListener> notifyListeners = new ArrayList<>();
    WifiP2pManager.ConnectionInfoListener connectionInfoListener = null;
    /**
     * Stays 0 if setDiscoverInterval is never called, and build() forwards that 0 unchanged.
     */
    int discoverInterval;
    int port = 0;

    /**
     * Private so that a Config can only be obtained and filled through Builder.
     */
    private Config(){

    }

    public static class Builder{
        private Config config = new Config();

        public Builder(Activity context){
            this.config.context = context;
        }

        /**
         * Adding a listener that is already present (by equals) has no effect, so each listener is
         * notified only once.
         */
        public Builder addNotifyListener(WifiDirectNotifyListener notifyListener) {
            if (!this.config.notifyListeners.contains(notifyListener)) {
                this.config.notifyListeners.add(notifyListener);
            }

            return this;
        }

        /**
         * Each call creates a new WifiDirectObject from the current settings, so calling build
         * twice gives two independent objects on the same context.
         */
        public WifiDirectObject build() {
            WifiDirectObject wifiDirectObject = new WifiDirectObject(this.config.context);
            wifiDirectObject.setPeerAdapter(this.config.adapter);
            // This replaces the object's listener list with its internal listener and the
            // builder's list.
            wifiDirectObject.addAllNotifyListeners(this.config.notifyListeners);
            // A null listener is passed on as is when setConnectionInfoListener was never called.
            wifiDirectObject.getWifiDirectConnector().setConnectionInfoListener(this.config.connectionInfoListener);
            wifiDirectObject.getWifiDirectFileTransfer().setPort(this.config.port);
            wifiDirectObject.getWifiDirectDiscover().setDiscoverInterval(this.config.discoverInterval);

            return wifiDirectObject;
        }

        public Builder setConnectionInfoListener(WifiP2pManager.ConnectionInfoListener listener){
            this.config.connectionInfoListener = listener;
            return this;
        }

        public Builder setDiscoverInterval(int interval) {
            this.config.discoverInterval = interval;
            return this;
        }

        public Builder setPeerAdapter(BasePeerAdapter peerAdapter){
            this.config.adapter = peerAdapter;
            return this;
        }

        public Builder setPort(int port){
            this.config.port = port;
            return this;
        }
    }
}
