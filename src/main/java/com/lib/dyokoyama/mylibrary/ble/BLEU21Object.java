package com.lib.dyokoyama.mylibrary.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.util.Collections;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEU21Object extends BLEObject {
    /**
     * Devices are compared with equals, so each one appears once; the list is re-sorted and the
     * adapter refreshed on every new device. viewAdapter must be set before scanning. Results arrive
     * on a Bluetooth thread, so the list is changed on the main thread, as the view reads it.
     */
    BluetoothAdapter.LeScanCallback callback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if(!devices.contains(device)){
                        devices.add(device);
                        Collections.sort(devices, comparator);
                        viewAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    BLEU21Object(Config config){
        super(config);
    }

    /**
     * This class only scans, so the peripheral operations do nothing and report false.
     */
    public boolean startAdvertise(){ return false; }
    public boolean stopAdvertise(){ return false; }
    public boolean isAdvertise(){ return false; }
    public void sendResponse(BluetoothDevice device, int requestId, int status, int offset, byte[] value){ ; }

    public void onPause(){
        stopScan();
        disconnect();
    }

    @Override
    public boolean startScan() {
        // A peripheral-mode config never scans.
        if (config.mode.equals(Config.Connection.PERIPHERAL)) return false;
        if(config.scanFilter.isEmpty()){
            config.bluetoothAdapter.startLeScan(callback);
        }
        else{
            // An empty filter reports every device; otherwise only devices advertising one of
            // these service UUIDs are reported.
            UUID[] filter = new UUID[config.scanFilter.size()];
            filter = config.scanFilter.toArray(filter);
            config.bluetoothAdapter.startLeScan(filter, callback);
        }
        // Every start posts its own stop timer.
        runStopTimer();
        return true;
    }

    @Override
    public boolean stopScan() {
        if (config.mode.equals(Config.Connection.PERIPHERAL)) return false;
        config.bluetoothAdapter.stopLeScan(callback);
        return true;
    }
}
