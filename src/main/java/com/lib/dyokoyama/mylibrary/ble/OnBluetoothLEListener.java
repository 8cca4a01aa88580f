/*
 * Receives notified characteristics matching configured UUIDs, on the GATT callback thread.
 */
package com.lib.dyokoyama.mylibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;

public interface OnBluetoothLEListener {
    public void onCharacteristicChanged(final BluetoothGattCharacteristic characteristic);
}
