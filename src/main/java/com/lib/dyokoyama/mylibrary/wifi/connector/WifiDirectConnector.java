/*
 * Handles Wi-Fi Direct connection to a single peer for an activity: it shows dialogs to pick or
 * drop a peer, starts a push-button connect request, and passes the framework's results on to
 * listeners the caller supplies. showDetails stores the target device, and the no-argument connect
 * and cancelDisconnect both read it, so showDetails must run first. connect opens a progress
 * dialog and registers this object as the action listener. onFailure or onConnectionInfoAvailable
 * later closes that dialog. If the dialog is cancelled, it calls cancelDisconnect.
 */
package com.lib.dyokoyama.mylibrary.wifi.connector;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;
import android.widget.Toast;

import com.lib.dyokoyama.mylibrary.R;

public class WifiDirectConnector  implements WifiP2pManager.ConnectionInfoListener, WifiP2pManager.ActionListener {
  private ContextWrapper mActivity;
  private WifiP2pManager mManager;
  private WifiP2pManager.Channel mChannel;
  private ProgressDialog mConnectionProgressDialog;
  /**
   * Set to true when the framework accepts a connect request; nothing here sets it back to false
   * except setConnected.
   */
  private boolean mIsConnected = false;
  private AlertDialog mDialog;
  /**
   * Set only by showDetails; the overloads without a device and cancelDisconnect dereference it,
   * so it must be set before they run.
   */
  private WifiP2pDevice mTargetDevice;

  /**
   * Replaced on every connect call, so a result from an earlier request reaches whichever listener
   * was passed last.
   */
  private WifiP2pManager.ActionListener mConnectActionListener;
  private WifiP2pManager.ConnectionInfoListener mConnectionInfoListener;

  public WifiDirectConnector(ContextWrapper activity, WifiP2pManager manager, WifiP2pManager.Channel channel){
    this.mActivity = activity;
    this.mManager = manager;
    this.mChannel = channel;
  }

  /**
   * Closes any dialog still showing, so only one is open at a time. The connect button only runs
   * the caller's listener; this method starts no connection itself.
   */
  public void showDetails(WifiP2pDevice p2pDevice, DialogInterface.OnClickListener listener){
    this.mTargetDevice = p2pDevice;
    if(mDialog != null && mDialog.isShowing()) mDialog.dismiss();

    mDialog = new AlertDialog.Builder(mActivity)
        .setTitle(mTargetDevice.deviceName)
        .setMessage("")
        .setPositiveButton("connect", listener)
        .setNegativeButton("close", null)
        .create();

    mDialog.show();
  }

  /**
   * Confirming runs mPositive, which calls disconnect() and removes the current group, with
   * results only logged.
   */
  public void showDisconnect(){
    if(mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    mDialog = new AlertDialog.Builder(mActivity)
        .setTitle("Disconnect")
        .setMessage("The connection is lost.\nWill that be all right?")
        .setPositiveButton("Disconnect", mPositive)
        .setNegativeButton("Cancel", null)
        .create();
    mDialog.show();
  }

  /**
   * Each short overload fills the missing argument from mTargetDevice or the last stored action
   * listener.
   */
  public void connect(){
    connect(mTargetDevice, mConnectActionListener);
  }

  public void connect(WifiP2pManager.ActionListener connectActionListener){
    connect(mTargetDevice, connectActionListener);
  }

  public void connect(WifiP2pDevice p2pDevice){
    connect(p2pDevice, mConnectActionListener);
  }
  @Override
  public void onConnectionInfoAvailable(WifiP2pInfo info) {
    if (this.mConnectionProgressDialog != null && this.mConnectionProgressDialog.isShowing())
    {
      this.mConnectionProgressDialog.dismiss();
    }

    if(mConnectionInfoListener != null) mConnectionInfoListener.onConnectionInfoAvailable(info);
  }

  /**
   * Builds a WPS push-button config for the device's address and replaces any progress dialog
   * still showing. It passes this object to the manager, so onSuccess and onFailure run before the
   * caller's listener.
   */
  public void connect(WifiP2pDevice p2pDevice, WifiP2pManager.ActionListener connectActionListener)
  {
    this.mConnectActionListener = connectActionListener;

    WifiP2pConfig config = new WifiP2pConfig();
    config.deviceAddress = p2pDevice.deviceAddress;
    config.wps.setup = WpsInfo.PBC;
    if (this.mConnectionProgressDialog != null && this.mConnectionProgressDialog.isShowing())
      this.mConnectionProgressDialog.dismiss();
    // The dialog is indeterminate and not cancelable; its cancel listener calls cancelDisconnect.
    this.mConnectionProgressDialog = ProgressDialog.show(this.mActivity, mActivity.getString(R.string.wifi_connecting_title), mActivity.getString(R.string.wifi_connecting_wait), true, false, this.mCancelDisconnectListener);

    this.mManager.connect(this.mChannel, config, this);
  }

  public void disconnect(){
    disconnect(mDisconnectActionListener);
  }

  /**
   * removeGroup tears down whatever group this channel belongs to; the listener only receives the
   * result.
   */
  public void disconnect(WifiP2pManager.ActionListener disconnectActionListener){
    this.mManager.removeGroup(this.mChannel, disconnectActionListener);
  }

  @Override
  public void onFailure(int reason)
  {
    if (this.mConnectionProgressDialog != null && this.mConnectionProgressDialog.isShowing())
      this.mConnectionProgressDialog.dismiss();
    Toast.makeText(this.mActivity, "Connect failed. Retry.", Toast.LENGTH_SHORT) .show();

    if(this.mConnectActionListener != null) this.mConnectActionListener.onFailure(reason);
  }

  @Override
  public void onSuccess()
  {
    this.mIsConnected = true;

    if(this.mConnectActionListener != null) this.mConnectActionListener.onSuccess();
  }

  public boolean isConnected() {
    return mIsConnected;
  }

  public void setConnected(boolean connected) {
    mIsConnected = connected;
  }

  public void setConnectionInfoListener(WifiP2pManager.ConnectionInfoListener connectionInfoListener){
    this.mConnectionInfoListener = connectionInfoListener;
  }

  private DialogInterface.OnClickListener mPositive = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      disconnect();
    }
  };

  private WifiP2pManager.ActionListener mDisconnectActionListener = new WifiP2pManager.ActionListener() {
    @Override
    public void onFailure(int reason) {
      Log.e("WifiDirectConnector", "Disconnect failed. Reason :" + reason);
    }

    @Override
    public void onSuccess() {
      Log.e("WifiDirectConnector", "Disconnection");
    }
  };

  private WifiP2pManager.ActionListener mCancelDisconnectActionListener = new WifiP2pManager.ActionListener() {
    @Override
    public void onFailure(int reason) {
      Log.e("WifiDirectConnector", "Cancel disconnect failed. Reason :" + reason);
      Toast.makeText(mActivity, "Connect abort request failed. Reason Code: " + reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess() {
      Log.e("WifiDirectConnector", "Cancel disconnect");
      Toast.makeText(mActivity, "Aborting connection", Toast.LENGTH_SHORT).show();
    }
  };

  /**
   * Chooses an action from the target's last known status: CONNECTED removes the group, AVAILABLE
   * or INVITED cancels the pending connect, and any other status does nothing.
   */
  public void cancelDisconnect() {
    if (mManager == null) {
      Log.e("WifiDirectConnector", "manager is not null");
      return;
    }

    if (mTargetDevice.status == WifiP2pDevice.CONNECTED) {
      disconnect();
    } else if ((mTargetDevice.status == WifiP2pDevice.AVAILABLE) || (mTargetDevice.status == WifiP2pDevice.INVITED)) {
      mManager.cancelConnect(mChannel, this.mCancelDisconnectActionListener);
    }
  }

  private DialogInterface.OnCancelListener mCancelDisconnectListener = new DialogInterface.OnCancelListener() {
    @Override
    public void onCancel(DialogInterface dialog) {
      cancelDisconnect();
    }
  };
}
