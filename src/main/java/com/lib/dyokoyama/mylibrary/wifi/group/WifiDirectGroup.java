/*
 * Requests a Wi-Fi Direct group from the framework and records whether that request succeeded.
 * createGroup passes this object as the action listener, so onSuccess sets the flag and onFailure
 * only logs; only setGroupCreated clears the flag. As a group info listener it logs the group's
 * name, interface and owner details, with the passphrase shown only as masked or null.
 */
package com.lib.dyokoyama.mylibrary.wifi.group;

import android.content.ContextWrapper;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.wifi.util.WifiUtils;

public class WifiDirectGroup implements WifiP2pManager.ActionListener, WifiP2pManager.GroupInfoListener {
  private ContextWrapper mActivity;
  private WifiP2pManager mManager;
  private WifiP2pManager.Channel mChannel;
  private boolean mIsGroupCreated = false;

  public WifiDirectGroup(ContextWrapper activity, WifiP2pManager manager, WifiP2pManager.Channel channel) {
    this.mActivity = activity;
    this.mManager = manager;
    this.mChannel = channel;
  }

  public void createGroup() {
    // With no manager it logs and returns without sending any request, leaving the flag unchanged.
    if (mManager == null) {
      Log.e("WifiDirectGroup", "manager is not null");
      return;
    }
    this.mManager.createGroup(mChannel, this);
  }

  @Override
  public void onFailure(int reason) {
    Log.e("WifiDirectGroup", "create failure");
  }

  @Override
  public void onGroupInfoAvailable(WifiP2pGroup group) {
    Log.e("WifiDirectGroup", "Network name : " + group.getNetworkName());
    Log.e("WifiDirectGroup", "Network interface : " + group.getInterface());
    Log.e("WifiDirectGroup", "Network pass : " + (group.getPassphrase() != null ? "****" : "null"));
    Log.e("WifiDirectGroup", "Network owner : " + (group.isGroupOwner() ? "yes" : "no"));
    Log.e("WifiDirectGroup", "Network device name : " + group.getOwner().deviceName);
    Log.e("WifiDirectGroup", "Network addr : " + group.getOwner().deviceAddress);
    Log.e("WifiDirectGroup", "Network ptyp : " + group.getOwner().primaryDeviceType);
    Log.e("WifiDirectGroup", "Network styp : " + group.getOwner().secondaryDeviceType);
    Log.e("WifiDirectGroup", "Network stat : " + WifiUtils.getStatus(group.getOwner()));

  }

  @Override
  public void onSuccess() {
    Log.e("WifiDirectGroup", "create success");
    // Marks only that the framework accepted the request, not that any peer has joined.
    this.mIsGroupCreated = true;
  }

  public boolean isGroupCreated() {
    return mIsGroupCreated;
  }

  public void setGroupCreated(boolean isGroupCreated) {
    this.mIsGroupCreated = isGroupCreated;
  }
}
