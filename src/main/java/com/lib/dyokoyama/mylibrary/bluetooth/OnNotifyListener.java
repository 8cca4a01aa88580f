/*
 * Discovery callbacks for start, finish, found and name-changed events, each receiving the event's
 * Context and Intent.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.content.Context;
import android.content.Intent;

public interface OnNotifyListener {
  void onDiscoveryFinish(Context context, Intent intent);
  void onDiscoveryStart(Context context, Intent intent);
  void onFound(Context context, Intent intent);
  void onNameChanged(Context context, Intent intent);
}
