/*
 * Generates a QR code image in a background IntentService and reports the outcome by broadcast. A
 * request carries the text, the target file path and an optional padding that defaults to 0. The
 * bitmap is requested at DEFAULT_SIZE, 512, and written as PNG at quality 100. The reply uses the
 * same action and carries FILE_PATH on success or ERROR with the exception message on failure, for
 * QRReceiver to pick up.
 */
package com.lib.dyokoyama.mylibrary.camera.service;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;

import com.lib.dyokoyama.mylibrary.camera.CameraUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class QRService extends IntentService {
    public QRService() {
        super(TAG);
    }

    public static final String
            ACTION_GENERATE_QR = "com.lib.dyokoyama.mylibrary.camera.service.ACTION_GENERATE_QR",
            //キー
            ENCODE_TEXT = "encode_text", FILE_PATH = "file_path", PADDING = "padding", ERROR = "error";

    public static final int DEFAULT_SIZE = 512;
    private static final String TAG = QRService.class.getSimpleName();

    @Override
    protected void onHandleIntent(Intent intent) {
        if (ACTION_GENERATE_QR.equals(intent.getAction())) {
            Intent result = new Intent(ACTION_GENERATE_QR);

            String path = intent.getStringExtra(FILE_PATH);
            String encodeString = intent.getStringExtra(ENCODE_TEXT);
            int padding = intent.getIntExtra(PADDING, 0);
            try {
                Bitmap bmp = CameraUtils.generateQR(encodeString, DEFAULT_SIZE, padding);
                File f = new File(path);
                // Parent directories are made first. A path with no parent makes getParentFile
                // return null, which ends in the catch and sends ERROR.
                f.getParentFile().mkdirs();
                f.createNewFile();
                OutputStream os = new FileOutputStream(f);
                try {
                    bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                } finally {
                    os.close();
                }

                result.putExtra(FILE_PATH, f.getPath());

            } catch (Exception e) {
                e.printStackTrace();
                result.putExtra(ERROR, e.getMessage());
            }
            // Sent in both outcomes, but only for requests with the generate action.
            sendBroadcast(result);
        }
    }
}
