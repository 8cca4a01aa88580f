/*
 * Package-private connection callbacks: connected, connected with a socket, or failed.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothSocket;

interface OnConnectedListener {
  void onConnect();
  void onConnect(BluetoothSocket socket);
  void onFailed();
}
