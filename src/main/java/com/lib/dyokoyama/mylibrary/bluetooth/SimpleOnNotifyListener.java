/*
 * Implements the listener's discovery start and finish, device found and name changed callbacks as
 * empty methods, so a subclass overrides only the events it handles.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.content.Context;
import android.content.Intent;

public class SimpleOnNotifyListener implements OnNotifyListener {
  @Override
  public void onDiscoveryFinish(Context context, Intent intent) {
  }

  @Override
  public void onDiscoveryStart(Context context, Intent intent) {
  }

  @Override
  public void onFound(Context context, Intent intent) {
  }

  @Override
  public void onNameChanged(Context context, Intent intent) {
  }
}
