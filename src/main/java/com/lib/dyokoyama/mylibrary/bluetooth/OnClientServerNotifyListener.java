/*
 * Callback that receives a BluetoothNetwork instance through onClientServer.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

public interface OnClientServerNotifyListener {
  void onClientServer(BluetoothNetwork instance);
}
