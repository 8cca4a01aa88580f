/*
 * Callback that BluetoothSetting calls once the setup check finds Bluetooth on.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

public interface OnEnabledListener {
  void onEnabled();
}
