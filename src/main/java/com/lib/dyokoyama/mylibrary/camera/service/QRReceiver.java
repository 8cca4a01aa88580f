/*
 * Passes QRService's result broadcast to the receiving Context when that Context implements
 * OnQRListener. The FILE_PATH extra becomes a File for onGenerate. If that step throws, as new
 * File(null) does when only ERROR was sent, onFailure gets the exception.
 */
package com.lib.dyokoyama.mylibrary.camera.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class QRReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        if(QRService.ACTION_GENERATE_QR.equals(intent.getAction())){
            try {
                File f = new File(intent.getStringExtra(QRService.FILE_PATH));
                if (context instanceof OnQRListener) {
                    ((OnQRListener) context).onGenerate(f);
                }
            } catch (Exception e) {
                if (context instanceof OnQRListener) {
                    ((OnQRListener)context).onFailure(e);
                }
            }
        }
    }
}
