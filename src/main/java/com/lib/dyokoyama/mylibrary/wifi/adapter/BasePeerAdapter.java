/*
 * Base adapter for P2P device lists; refresh replaces the contents of the shared backing list, and
 * the caller notifies the view afterwards.
 */
package com.lib.dyokoyama.mylibrary.wifi.adapter;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BasePeerAdapter extends ArrayAdapter<WifiP2pDevice> {

    protected List<WifiP2pDevice> mDevices;

    public BasePeerAdapter(Context context, List<WifiP2pDevice> devices){
        super(context, 0, devices);
        // The same list backs the ArrayAdapter, so changes made in refresh are what the adapter
        // shows.
        mDevices = devices;
    }

    public void refresh(WifiP2pDeviceList wifiP2pDeviceList){
        mDevices.clear();
        mDevices.addAll(wifiP2pDeviceList.getDeviceList());
    }
}
