/*
 * Runs Wi-Fi Direct for one context. The constructor gets the WifiP2pManager, opens a channel on
 * the main looper and gives that manager and channel to the discover, connector and group helpers.
 * onResume checks support, registers a WifiDirectBroadcastReceiver built from the listener list
 * for four P2P actions, and starts discovery; onPause undoes both, so the two should be called in
 * pairs. The internal listener, always first in the list, turns connection broadcasts into
 * connection or group info requests and peer broadcasts into requestPeers, whose result comes back
 * through onPeersAvailable to the peer adapter.
 */
package com.lib.dyokoyama.mylibrary.wifi;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.lib.dyokoyama.mylibrary.R;
import com.lib.dyokoyama.mylibrary.hardware.check.Supported;
import com.lib.dyokoyama.mylibrary.wifi.adapter.BasePeerAdapter;
import com.lib.dyokoyama.mylibrary.wifi.connector.WifiDirectConnector;
import com.lib.dyokoyama.mylibrary.wifi.discover.WifiDirectDiscover;
import com.lib.dyokoyama.mylibrary.wifi.group.WifiDirectGroup;
import com.lib.dyokoyama.mylibrary.wifi.receiver.SimpleWifiDirectNotifyListener;
import com.lib.dyokoyama.mylibrary.wifi.receiver.WifiDirectBroadcastReceiver;
import com.lib.dyokoyama.mylibrary.wifi.receiver.WifiDirectNotifyListener;
import com.lib.dyokoyama.mylibrary.wifi.transfer.WifiDirectFileTransfer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WifiDirectObject implements WifiDirectLifeCycle, WifiP2pManager.PeerListListener {

    private ContextWrapper mActivity;
    private WifiP2pManager mManager;
    private WifiP2pManager.Channel mChannel;
    private BasePeerAdapter mPeerAdapter;

    /**
     * Filled once in the constructor and reused for every registration in onResume.
     */
    private IntentFilter mIntentFilter = new IntentFilter();
    /**
     * Stays null until the first onResume on a device that supports Wi-Fi Direct; each resume
     * replaces it with a new receiver.
     */
    private BroadcastReceiver mReceiver;
    private List<WifiDirectNotifyListener> mNotifyList = new ArrayList<>();

    private WifiDirectDiscover mDiscover;
    private WifiDirectConnector mConnect;

    private WifiDirectFileTransfer mFileTransfer;

    private WifiDirectGroup mGroup;

    /**
     * Updated from onDeviceChanged whenever this device's own P2P details are broadcast.
     */
    private WifiP2pDevice mMyDevice;

    WifiDirectObject(ContextWrapper context){
        mActivity = context;

        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        mIntentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);

        WifiP2pManager wifiManager = (WifiP2pManager) mActivity.getSystemService(Context.WIFI_P2P_SERVICE);
        // Binding to the main looper makes manager callbacks run on the UI thread; the null third
        // argument registers no channel listener.
        mChannel = wifiManager.initialize(mActivity, Looper.getMainLooper(), null);
        mManager = wifiManager;

        // mNotifyListener is a field initializer, so it already exists here even though it is
        // declared further down.
        addNotifyListener(mNotifyListener);

        // All three helpers share one manager and channel, so their requests go through the same
        // P2P session.
        mDiscover = new WifiDirectDiscover(mActivity, mManager, mChannel);
        mConnect = new WifiDirectConnector(mActivity, mManager, mChannel);
        mFileTransfer = new WifiDirectFileTransfer(mActivity);
        mGroup = new WifiDirectGroup(mActivity, mManager, mChannel);
    }

    /**
     * Replaces the current list rather than appending to it; the internal listener stays first.
     */
    public void addAllNotifyListeners(Collection<WifiDirectNotifyListener> notifyListeners) {
        // Clearing first and then re-adding the internal listener keeps it in first place and
        // stops it from appearing twice.
        this.mNotifyList.clear();
        this.mNotifyList.add(mNotifyListener);
        this.mNotifyList.addAll(notifyListeners);
    }

    /**
     * Adding a listener that is already present (by equals) has no effect; only
     * SimpleWifiDirectNotifyListener instances are accepted here.
     */
    public void addNotifyListener(SimpleWifiDirectNotifyListener notifyListener){
        if(!mNotifyList.contains(notifyListener)){
            mNotifyList.add(notifyListener);
        }
    }

    public WifiDirectConnector getWifiDirectConnector() {
        return mConnect;
    }

    public WifiDirectDiscover getWifiDirectDiscover() {
        return mDiscover;
    }

    public WifiDirectFileTransfer getWifiDirectFileTransfer(){
        return mFileTransfer;
    }

    public WifiDirectGroup getWifiDirectGroup() {
        return mGroup;
    }

    @Override
    public void onPause() {
        // Skips unregistering when onResume never registered a receiver, for example on a device
        // without Wi-Fi Direct.
        if(mReceiver != null) {
            mActivity.unregisterReceiver(mReceiver);
        }

        mDiscover.onPause();
    }

    @Override
    public void onPeersAvailable(WifiP2pDeviceList wifiP2pDeviceList) {
        // Peer results are dropped when no adapter was set; otherwise the adapter's contents are
        // replaced and its views refreshed.
        if(mPeerAdapter != null) {
            mPeerAdapter.refresh(wifiP2pDeviceList);
            mPeerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        // On devices without Wi-Fi Direct, only a dialog is shown; no receiver is registered and
        // discovery is not started.
        if(!Supported.isWifiDirect(mActivity)){
            new AlertDialog.Builder(mActivity).setMessage(R.string.wifi_support_msg).setPositiveButton(R.string.wifi_support_positive, mPositiveL).setNegativeButton(R.string.wifi_support_negative, null).show();
            return;
        }

        // A new receiver is built on every resume from the current listener list, so listeners
        // added before this call are included.
        mReceiver = new WifiDirectBroadcastReceiver(mNotifyList);
        mActivity.registerReceiver(mReceiver, mIntentFilter);

        mDiscover.onResume();
    }

    private DialogInterface.OnClickListener mPositiveL = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Finishes only when the context is an Activity; with any other ContextWrapper the
            // positive button only closes the dialog.
            if(mActivity instanceof Activity){
                ((Activity) mActivity).finish();
            }
        }
    };

    private SimpleWifiDirectNotifyListener mNotifyListener = new SimpleWifiDirectNotifyListener(){
        @Override
        public void onConnectionChanged(Context context, Intent intent, NetworkInfo networkInfo) {
            if(mManager != null){
                // Three connected cases are handled in order: a connection already flagged by the
                // connector, a group this side created, and otherwise a connection reached through
                // a group; each one pauses discovery.
                if(networkInfo.isConnected()){
                    if(mConnect.isConnected()) {
                        //Peerとの接続
                        mManager.requestConnectionInfo(mChannel, mConnect);
                        mDiscover.onPause();
                    }
                    else if(mGroup.isGroupCreated()) {
                        // mGroup receives the group info because it is passed as the callback.
                        mManager.requestGroupInfo(mChannel, mGroup);
                        mDiscover.discoverPeers();
                        mDiscover.onPause();
                    }
                    else if(!mConnect.isConnected()) {
                        //Group内の端末との接続
                        mConnect.setConnected(true);
                        // The connected flag was set just above, so the next connected broadcast
                        // takes the first branch.
                        mManager.requestConnectionInfo(mChannel, mConnect);
                        mDiscover.onPause();
                    }
                }
                else{
                    // On disconnect, both flags are reset, and discovery restarts only when the
                    // discoverer is in timer mode.
                    mConnect.setConnected(false);
                    mGroup.setGroupCreated(false);
                    if(mDiscover.isTimer()) {
                        mDiscover.discoverPeersInTimer();
                    }
                }
            }
        }

        @Override
        public void onDeviceChanged(Context context, Intent intent, WifiP2pDevice wifiP2pDevice) {
            mMyDevice = wifiP2pDevice;
        }

        @Override
        public void onPeersChanged(Context context, Intent intent) {
            if(mManager != null){
                // Passing this object as the callback routes the peer list to onPeersAvailable,
                // which fills the peer adapter.
                mManager.requestPeers(mChannel, WifiDirectObject.this);
                Log.e("WifiDirectObject","requestPeers");
            }
        }

        @Override
        public void onStateChanged(Context context, Intent intent, boolean isWifiP2pEnabled) {
            // Only the disabled state triggers a response: a dialog whose one button opens the
            // system Wi-Fi settings screen.
            if(!isWifiP2pEnabled) {
                if (mManager != null && mChannel != null) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage(R.string.wifi_setting_msg)
                            .setPositiveButton(R.string.wifi_setting_positive, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                }
                            })
                            .create().show();
                }
            }
        }
    };

    /**
     * Removes the first entry equal to the argument; does nothing if it is absent.
     */
    public void removeNotifyListener(SimpleWifiDirectNotifyListener notifyListeners){
        mNotifyList.remove(notifyListeners);
    }

    /**
     * A null adapter makes onPeersAvailable ignore peer results.
     */
    public void setPeerAdapter(BasePeerAdapter peerAdapter){
        mPeerAdapter = peerAdapter;
    }

}
