/*
 * Holds the Bluetooth settings that a Builder collects and passes to BluetoothObject. The fields
 * are package-private, so classes such as BluetoothSetting read them directly. The constructor
 * sets the defaults: the default adapter, SETTING_WAIT, UN_SUPPORT_WARNING_TOAST, empty listener
 * lists and a 120-second discoverable duration. Each Builder owns one Config, and each setter
 * returns the Builder so calls can be chained.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Config {

  ContextWrapper context;
  BluetoothAdapter adapter;

  UUID applicationUUID;
  String applicationName;

  OnDataReceiverListener receiverListener;
  OnConnectedListener connectedListener;

  String enableWait;
  String unSupportProcess;

  List<OnEnabledListener> enabledListeners;

  /**
   * Measured in seconds; 2 * 60 gives 120.
   */
  int discoverableDuration = 2 * 60;
  List<OnNotifyListener> notifyListeners;

  private Config() {
    // Null on devices without Bluetooth, which BluetoothSetting handles as unsupported.
    adapter = BluetoothAdapter.getDefaultAdapter();
    context = null;

    applicationUUID = null;
    applicationName = null;

    enableWait = BluetoothSetting.SETTING_WAIT;
    unSupportProcess = BluetoothSetting.UN_SUPPORT_WARNING_TOAST;

    enabledListeners = new ArrayList<>();

    discoverableDuration = 2 * 60;

    notifyListeners = new ArrayList<>();
  }

  public static class Builder {

    private Config config;

    /**
     * The Activity becomes the context used for dialogs, toasts and the enable request.
     */
    public Builder(Activity activity) {
      config = new Config();
      config.context = activity;
    }

    public Builder addOnEnabledListener(final OnEnabledListener listener) {
      config.enabledListeners.add(listener);

      return this;
    }

    public Builder addOnNotifyListener(final OnNotifyListener listener) {
      config.notifyListeners.add(listener);

      return this;
    }

    /**
     * Falls back to the package name when the name is null or empty. Calling build twice on one
     * Builder passes the same Config to both objects.
     */
    public BluetoothObject build() {
      // check set appName.
      if (config.applicationName == null || config.applicationName.equals("")) {
        config.applicationName = config.context.getPackageName();
      }

      return new BluetoothObject(config);
    }

    public Builder setApplicationName(final String name) {
      config.applicationName = name;

      return this;
    }

    public Builder setApplicationUUID(final UUID uuid) {
      config.applicationUUID = uuid;

      return this;
    }

    public Builder setConnectedListener(final OnConnectedListener listener) {
      config.connectedListener = listener;

      return this;
    }

    public Builder setDiscoverableDuration(int second) {
      config.discoverableDuration = second;

      return this;
    }

    public Builder setEnableWait(String whichWait) {
      config.enableWait = whichWait;

      return this;
    }

    public Builder setReceiverListener(final OnDataReceiverListener listener) {
      config.receiverListener = listener;

      return this;
    }

    public Builder setUnSupportMode(String whichMode) {
      config.unSupportProcess = whichMode;

      return this;
    }
  }
}
