/*
 * Pause and resume hooks that WifiDirectObject implements for its owner.
 */
package com.lib.dyokoyama.mylibrary.wifi;

public interface WifiDirectLifeCycle {

    void onPause();

    void onResume();
}
