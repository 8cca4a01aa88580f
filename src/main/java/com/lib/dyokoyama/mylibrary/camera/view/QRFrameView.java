package com.lib.dyokoyama.mylibrary.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * QR読み取り枠ビュー
 *
 * Overlay above the QRCameraView; the camera view draws the frame corners onto it.
 */
public class QRFrameView extends View {
    /* QRカメラ本体 */
    private QRCameraView mQRCamera;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public QRFrameView(Context context) {
        super(context);
    }

    /**
     * カメラ本体を設定
     *
     * @param qrCamera カメラ本体
     */
    public void setQRCamera(QRCameraView qrCamera) {
        mQRCamera = qrCamera;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mQRCamera != null) {
            mQRCamera.drawFrame(canvas);
        }
    }
}
