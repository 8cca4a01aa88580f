package com.lib.dyokoyama.mylibrary.ble;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Routes the three BLE action broadcasts to subclass hooks and ignores any other action. The
 * action strings must match the ones used when the intents are sent.
 */
public abstract class BLEBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = BLEBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // The constant is on the left of equals, so an intent without an action reaches no hook.
        if (BLEObject.ACTION_STATE_CONNECTED.equals(intent.getAction())) {

            onStateConnected(context, intent);

        } else if (BLEObject.ACTION_STATE_DISCONNECTED.equals(intent.getAction())) {

            onStateDisconnected(context, intent);

        } else if (BLEObject.ACTION_SERVICES_DISCOVERED.equals(intent.getAction())) {

            onServicesDiscovered(context, intent);
        }
    }

    /**
     * Fires when BLE connection is established.
     *
     * @param intent - Extras:
     *                  <ul>
     *                      <li><code>mode</code> : <code>server</code>, <code>client</code></li>
     *                      <li><code>name</code> : device name</li>
     *                      <li><code>addr</code> : device address</li>
     *                  </ul>
     */
    protected abstract void onStateConnected(Context context, Intent intent);

    /**
     * Fires when BLE disconnection is established.
     *
     * @param intent - Extras:
     *                  <ul>
     *                      <li><code>mode</code> : <code>server</code>, <code>client</code></li>
     *                      <li><code>name</code> : device name</li>
     *                      <li><code>addr</code> : device address</li>
     *                  </ul>
     */
    protected abstract void onStateDisconnected(Context context, Intent intent);

    /**
     * Fires when service discovery is finished.
     */
    protected abstract void onServicesDiscovered(Context context, Intent intent);
}
