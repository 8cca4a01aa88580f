/*
 * Stacks a QRCameraView and a QRFrameView, both full size and centred, on a black FrameLayout, and
 * links each to the other. The frame is added second, so it draws on top.
 */
package com.lib.dyokoyama.mylibrary.camera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * QRカメラ用コンテナビュー
 *
 */
public class QRContainerView extends FrameLayout{
    /* QRカメラ本体 */
    private QRCameraView mQRCamera;
    /* QR枠 */
    private QRFrameView mQRFrame;

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public QRContainerView(Context context) {
        // Delegates so containers created in code also build both children.
        this(context, null);
    }

    /**
     * カメラ本体を取得
     *
     * @return カメラ本体
     */
    public QRCameraView getQRCamera() {
        // Callers use this to set the read callback and cycles and to call start or pause.
        return mQRCamera;
    }

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param attrs XMLパラメータ
     */
    public QRContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mQRCamera = new QRCameraView(context);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mQRCamera.setLayoutParams(lp);
        addView(mQRCamera);

        mQRFrame = new QRFrameView(context);
        lp = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        mQRFrame.setLayoutParams(lp);
        // Added after the camera, so it is drawn above it.
        addView(mQRFrame);

        /* 要素のリンク */
        mQRFrame.setQRCamera(mQRCamera);
        // Links the camera to the frame so it can resize it; the black background shows around the
        // resized camera view.
        mQRCamera.setFrameView(mQRFrame);
        setBackgroundColor(Color.BLACK);
    }
}
