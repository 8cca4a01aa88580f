/*
 * Runs Wi-Fi Direct peer discovery, either once or repeatedly on a background thread, and reports
 * the outcome by toast and to an optional caller listener. In timed mode one thread sleeps for the
 * interval (at least 5000 ms), sends discoverPeers, and repeats until onPause interrupts it. The
 * timer thread and discoverPeers(listener) both pass this object to the manager, so the toasts
 * appear before the stored listener runs. The no-argument discoverPeers skips them.
 */
package com.lib.dyokoyama.mylibrary.wifi.discover;

import android.content.ContextWrapper;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;
import android.widget.Toast;

import com.lib.dyokoyama.mylibrary.wifi.WifiDirectLifeCycle;
import com.lib.dyokoyama.mylibrary.wifi.util.WifiUtils;

public class WifiDirectDiscover implements WifiDirectLifeCycle, WifiP2pManager.ActionListener, Runnable {
  private Thread mDiscoverPeersThread;
  private ContextWrapper mActivity;

  private WifiP2pManager mManager;
  private WifiP2pManager.Channel mChannel;

  /**
   * In milliseconds; both setters raise any value of 5000 or less to 5000.
   */
  private int mDiscoverInterval = 5000;
  private boolean mIsTimer = false;

  private WifiP2pManager.ActionListener mDiscoverPeersListener;

  public WifiDirectDiscover(ContextWrapper activity, WifiP2pManager manager, WifiP2pManager.Channel channel) {
    this.mActivity = activity;
    this.mManager = manager;
    this.mChannel = channel;
  }

  /**
   * Gives the stored listener straight to the manager, which may be null, so no toast is shown for
   * this request.
   */
  public void discoverPeers(){
    this.mManager.discoverPeers(this.mChannel, this.mDiscoverPeersListener);
  }

  public void discoverPeers(WifiP2pManager.ActionListener discoverPeersListener) {
    this.mDiscoverPeersListener = discoverPeersListener;

    this.mManager.discoverPeers(this.mChannel, this);
  }

  public void discoverPeersInTimer(){
    discoverPeersInTimer(mDiscoverInterval, mDiscoverPeersListener);
  }

  public void discoverPeersInTimer(int interval){
    discoverPeersInTimer(interval, mDiscoverPeersListener);
  }

  /**
   * Does nothing while a thread already exists, and then the interval and listener stay unchanged.
   * An interval of 3000 becomes 5000, while 8000 is kept.
   */
  public void discoverPeersInTimer(int interval, WifiP2pManager.ActionListener discoverPeersListener) {
    if(mDiscoverPeersThread == null) {
      mIsTimer = true;
      if(interval > 5000){
        mDiscoverInterval = interval;
      }else{
        mDiscoverInterval = 5000;
      }

      this.mDiscoverPeersListener = discoverPeersListener;

      mDiscoverPeersThread = new Thread(this);
      mDiscoverPeersThread.start();
    }
  }

  public boolean isTimer(){
    return mIsTimer;
  }

  @Override
  public void onFailure(int reasonCode)
  {

    Toast.makeText(this.mActivity,
        "WifiDirectDiscovery Failed : " + WifiUtils.getReasonStatus(reasonCode),
        Toast.LENGTH_SHORT).show();

    // P2P_UNSUPPORTED
    if (reasonCode == 1) {
      // Stops the timer thread, since each later attempt would get the same reason.
      onPause();
    }

    if(mDiscoverPeersListener != null) mDiscoverPeersListener.onFailure(reasonCode);
  }

  @Override
  public void onSuccess()
  {
    Toast.makeText(this.mActivity,
        "WifiDirectDiscovery Initiated",
        Toast.LENGTH_SHORT).show();

    if(mDiscoverPeersListener != null) mDiscoverPeersListener.onSuccess();
  }

  @Override
  public void onPause()
  {
    // The interrupt either wakes the sleep or leaves the flag set so the next sleep throws; either
    // way run breaks. Clearing the field lets the timer be started again.
    if (mDiscoverPeersThread != null) {
      mDiscoverPeersThread.interrupt();
      mDiscoverPeersThread = null;
    }
  }

  @Override
  public void onResume()
  {

  }

  @Override
  public void run() {
    // Sleeps before each request, so the first timed discovery happens one full interval after
    // start.
    do {
      try {
        Thread.sleep(mDiscoverInterval);

        this.mManager.discoverPeers(this.mChannel, this);

      } catch (InterruptedException e) {
        Log.e("WifiDirectDiscover", "interruptedException : discoverPeersRunnable");
        break;
      }

    } while (true);
  }

  public void setDiscoverInterval(int interval) {
    if(interval > 5000){
      mDiscoverInterval = interval;
    }else{
      mDiscoverInterval = 5000;
    }
  }

  public void setIsTimer(boolean isTimer) {
    this.mIsTimer = isTimer;
  }
}
