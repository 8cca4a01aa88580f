/*
 * Single-method callback that receives read data as a raw string.
 */
package com.lib.dyokoyama.mylibrary.camera.listener;

public interface OnReadSuccessCallback {
    void onReadSuccess(final String rawData);
}
