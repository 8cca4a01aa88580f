/*
 * Checks that Bluetooth is on for a configured context and, once it is, calls each enabled
 * listener. notify receives a Config as the event's first source element, copies its context,
 * adapter, enable mode and listener list, and then runs checkBluetooth. When the adapter is off,
 * enable can show a progress dialog and starts a thread that waits mInterval milliseconds before
 * asking the system to turn Bluetooth on; onPause interrupts that thread. mIsSetup latches on the
 * first check that finds Bluetooth on, so later checks do nothing.
 */
package com.lib.dyokoyama.mylibrary.bluetooth;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lib.dyokoyama.mylibrary.R;
import com.lib.dyokoyama.mylibrary.dialog.util.DialogUtils;
import com.lib.dyokoyama.mylibrary.observer.Event;
import com.lib.dyokoyama.mylibrary.observer.Observer;

import java.util.List;

public class BluetoothSetting implements Observer {

  private static final String TAG = BluetoothSetting.class.getSimpleName();

  public static final String UN_SUPPORT_FINISH_DIALOG = "finish_dialog";
  public static final String UN_SUPPORT_FINISH_IMMED  = "finish_immed";
  public static final String UN_SUPPORT_WARNING_TOAST = "warning_toast";

  public static final String SETTING_IMMED = "setting_immed";
  public static final String SETTING_WAIT  = "setting_wait";

  private BluetoothAdapter mAdapter;
  private ContextWrapper mActivity;
  // default setting.
  private String mFinishMode = UN_SUPPORT_FINISH_IMMED;
  private String mEnableMode = SETTING_IMMED;
  private List<OnEnabledListener> mEnabledListeners;

  /**
   * Request code for startActivityForResult when the context is an Activity, so the result can be
   * matched in onActivityResult.
   */
  public static final int REQUEST_ENABLE_BLUETOOTH = 8103;

  private Thread mEnableThread;
  /**
   * Delay in milliseconds before the enable request; enable sets it to 0 in SETTING_IMMED mode and
   * 3000 in SETTING_WAIT mode.
   */
  private int mInterval = 3 * 1000;

  private ProgressDialog mCheckingDialog;
  private boolean mIsEnabled = false;
  private boolean mIsSetup = false;

  /**
   * Runs on mEnableThread. An interrupt from onPause during the sleep raises InterruptedException,
   * which is caught and logged, so no enable request is sent.
   */
  private Runnable mEnableDialog = new Runnable() {
    public void run() {
      try {
        Thread.sleep(mInterval);

        if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
          mCheckingDialog.dismiss();
        }

        Intent i = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        if (mActivity instanceof Activity) {
          ((Activity)(mActivity)).startActivityForResult(i, REQUEST_ENABLE_BLUETOOTH);
        } else {
          mActivity.startActivity(i);
        }

      } catch (Exception ex) {
        Log.e(TAG, ex.toString());
      }
    }
  };

  BluetoothSetting() {
    // nop.
  }

  /**
   * Works on the list that notify took from Config, so notify must run first; a listener already
   * in the list is not added twice.
   */
  public void addEnabledListener(final OnEnabledListener listener) {
    if (!mEnabledListeners.contains(listener)) {
      mEnabledListeners.add(listener);
    }
  }

  private void enable() {
    switch (mEnableMode) {
      case SETTING_IMMED:
        mInterval = 0;
        break;
      case SETTING_WAIT:
        mInterval = 3 * 1000;

        // Dismissing the old dialog first leaves only one progress dialog showing after repeated
        // calls.
        if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
          mCheckingDialog.dismiss();
        }

        mCheckingDialog = DialogUtils.showProgress(mActivity, R.string.bluetooth_checking_title,
          R.string.bluetooth_checking_message);
        break;
    }

    // At most one live request thread; onPause interrupts and clears this field.
    if (mEnableThread != null && mEnableThread.isAlive() && !mEnableThread.isInterrupted()) {
      return;
    }

    mEnableThread = new Thread(mEnableDialog);
    mEnableThread.start();
  }

  /**
   * Before setup there are three outcomes: adapter on dismisses the progress dialog, latches
   * mIsSetup and calls the listeners in order; adapter off calls enable; no adapter calls
   * unSupport. After setup each call returns without reading the adapter again, so mIsEnabled
   * keeps its last value.
   */
  public void checkBluetooth() {
    if (!mIsSetup && mAdapter != null) {
      mIsEnabled = mAdapter.isEnabled();
      if (mIsEnabled) {

        if (mCheckingDialog != null && mCheckingDialog.isShowing()) {
          mCheckingDialog.dismiss();
        }

        mIsSetup = true;

        if (mEnabledListeners != null) {
          for (int i = 0, length = mEnabledListeners.size(); i < length; ++i) {
            mEnabledListeners.get(i).onEnabled();
          }
        }

      } else {
        enable();
      }

    } else {
      if (!mIsSetup) {
        unSupport();
      }
    }
  }

  public boolean isEnabled() {
    return mIsEnabled;
  }

  @Override
  public void notify(Event event) {
    Config config = (Config) (event.getSource()[0]);

    mActivity = config.context;
    mAdapter = config.adapter;
    mEnableMode = config.enableWait;
    // The reference is shared with Config, so adding or removing listeners here also changes the
    // Config's list.
    mEnabledListeners = config.enabledListeners;

    checkBluetooth();
  }

  /**
   * Cancels a pending enable request; clearing the field lets the next enable start a fresh
   * thread.
   */
  public void onPause() {
    if (mEnableThread != null) {
      mEnableThread.interrupt();
      mEnableThread = null;
    }
  }

  public void removeEnabledListener(final OnEnabledListener listener) {
    mEnabledListeners.remove(listener);
  }

  public void setFinishMode(String mode) {
    mFinishMode = mode;
  }

  /**
   * FINISH_DIALOG finishes the Activity only after the dialog button is pressed, FINISH_IMMED
   * finishes it at once, WARNING_TOAST only shows a toast, and any other mode does nothing.
   */
  private void unSupport() {
    switch (mFinishMode) {
      case UN_SUPPORT_FINISH_DIALOG:
        DialogUtils.show(mActivity, R.string.bluetooth_un_support_title,
          R.string.bluetooth_un_support_message, R.string.bluetooth_un_support_positive,
          new Dialog.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            if (mActivity instanceof Activity) {
              ((Activity)(mActivity)).finish();
            }
          }
        });
        break;
      case UN_SUPPORT_FINISH_IMMED:
        if (mActivity instanceof Activity) {
          ((Activity)(mActivity)).finish();
        }
        break;
      case UN_SUPPORT_WARNING_TOAST:
        Toast.makeText(mActivity, R.string.bluetooth_un_support_toast, Toast.LENGTH_SHORT).show();
        break;
      default:
        break;
    }
  }
}
