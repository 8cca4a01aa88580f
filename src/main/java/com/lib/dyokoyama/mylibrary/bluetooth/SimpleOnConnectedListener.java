/*
 * OnConnectedListener with empty bodies, so subclasses override only the callbacks they need; the
 * socket variant is final and cannot be overridden.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.bluetooth.BluetoothSocket;

public class SimpleOnConnectedListener implements OnConnectedListener {

  @Override
  public void onConnect() {

  }

  @Override
  public final void onConnect(BluetoothSocket socket) {

  }

  @Override
  public void onFailed() {

  }
}
