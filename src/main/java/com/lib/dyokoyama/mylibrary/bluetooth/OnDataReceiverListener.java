/*
 * Callback that gets a length with a byte array, plus a finish signal.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

public interface OnDataReceiverListener {

  void onFinishReceive();

  void onReceive(int length, byte[] bytes);
}
