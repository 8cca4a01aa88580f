/*
 * Opens the device camera when its surface is created, sizes this view to the camera preview, and
 * keeps decoding QR codes from preview frames with ZXing. surfaceCreated opens the camera and
 * sorts the supported sizes largest first. surfaceChanged computes the on-screen square frame,
 * resizes this view and the linked frame view, sets the picture size and focus area, starts the
 * preview, the first analysis and the focus loop. Each analysis is a one-shot preview callback
 * that crops the frame to the area under the on-screen square and decodes it. mAnalysing and
 * mPause are shared flags that gate this loop, and surfaceDestroyed releases the camera and clears
 * mAnalysing.
 */
package com.lib.dyokoyama.mylibrary.camera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.beust.jcommander.internal.Lists;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lib.dyokoyama.mylibrary.camera.CameraUtils;
import com.lib.dyokoyama.mylibrary.camera.listener.OnReadSuccessCallback;
import com.lib.dyokoyama.mylibrary.util.BitmapUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QRCameraView extends SurfaceView implements SurfaceHolder.Callback{
    /* ロガー */
    private static final String TAG = QRCameraView.class.getSimpleName();
    /* 1回の解析間隔(ミリ秒) */
    private static final int ANALYZE_CYCLE = 64;
    /* オートフォーカスの間隔(ミリ秒) */
    private static final int AUTO_FOCUS_CYCLE = 750;
    /* カメラオブジェクト */
    private Camera mCamera;
    /* 撮影サイズリスト */
    private List<Camera.Size> mPictureSizeList;
    /* プレビューサイズリスト */
    private List<Camera.Size> mPreviewSizeList;
    /* スクリーン幅 */
    private int mWidth;
    /* スクリーン高さ */
    private int mHeight;
    /* 解析フラグ */
    private AtomicBoolean mAnalysing = new AtomicBoolean(false);
    /* 一時停止フラグ */
    private AtomicBoolean mPause = new AtomicBoolean(false);
    /* 非同期処理ハンドラ */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /* 撮影画像上解析矩形枠 */
    private Rect mAnalysisRect = new Rect(0, 0, 0, 0);
    /* 枠オブジェクト */
    private QRFrameView mFrameView;
    /* 撮影サイズ */
    private Camera.Size mPictureSize = null;
    /* プレビューサイズ */
    private Camera.Size mPreviewSize = null;
    /* プレビュー上解析矩形枠 */
    private Rect mFrameRect = new Rect(0, 0, 0, 0);
    /* 読みとり成功コールバック */
    private OnReadSuccessCallback mOnReadSuccess;
    /* 解析したQR文字列 */
    private String mResult;
    /* 解析間隔 */
    private int mAnalyzeCycle = ANALYZE_CYCLE;
    /* オートフォーカスの間隔 */
    private int mAutoFocusCycle = AUTO_FOCUS_CYCLE;


    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     */
    public QRCameraView(Context context) {
        // Delegates with null attrs, so views created in code, as QRContainerView does, still
        // register the surface callback.
        this(context, null);
    }

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   XMLパラメータ
     */
    public QRCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The camera is opened, configured and released only from these surface callbacks, so
        // mCamera stays null until surfaceCreated runs.
        getHolder().addCallback(this);
    }

    /**
     * カメラのオートフォーカスエリアを計算(未実装のため常にnull)
     *
     * @param parameters カメラパラメータ
     * @return オートフォーカスエリア
     */
    private Rect calcFocusArea(Camera.Parameters parameters) {
        Camera.Size previewSize = parameters.getPreviewSize();
        return null;
    }

    /**
     * 枠を描画
     *
     * @param canvas キャンバス
     */
    public void drawFrame(Canvas canvas) {
        // Draws four L-shaped corner marks at the corners of mFrameRect, each arm 100 px long and
        // 20 px wide; mFrameRect is set only in surfaceChanged, so before that every corner sits
        // at 0,0.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(20);

        canvas.drawColor(Color.TRANSPARENT);

        // Each array holds two segments of four floats: one horizontal arm and one vertical arm
        // meeting at the corner; this one is the top-left corner.
        canvas.drawLines(new float[]{
                mFrameRect.left + 100, mFrameRect.top,
                mFrameRect.left, mFrameRect.top,
                mFrameRect.left, mFrameRect.top,
                mFrameRect.left, mFrameRect.top + 100}, paint);
        canvas.drawLines(new float[]{
                mFrameRect.left, mFrameRect.bottom - 100,
                mFrameRect.left, mFrameRect.bottom,
                mFrameRect.left, mFrameRect.bottom,
                mFrameRect.left + 100, mFrameRect.bottom}, paint);
        canvas.drawLines(new float[]{
                mFrameRect.right, mFrameRect.bottom - 100,
                mFrameRect.right, mFrameRect.bottom,
                mFrameRect.right, mFrameRect.bottom,
                mFrameRect.right - 100, mFrameRect.bottom}, paint);
        canvas.drawLines(new float[]{
                mFrameRect.right - 100, mFrameRect.top,
                mFrameRect.right, mFrameRect.top,
                mFrameRect.right, mFrameRect.top,
                mFrameRect.right, mFrameRect.top + 100}, paint);

        // Paints over each corner point where the two arm ends meet, so each mark reads as one
        // joined shape.
        canvas.drawPoint(mFrameRect.left, mFrameRect.top, paint);
        canvas.drawPoint(mFrameRect.left, mFrameRect.bottom, paint);
        canvas.drawPoint(mFrameRect.right, mFrameRect.bottom, paint);
        canvas.drawPoint(mFrameRect.right, mFrameRect.top, paint);
    }



    /**
     * 一時停止
     */
    public void pause() {
        // Blocks startAnalyze, and a callback already registered stops at its next frame.
        mPause.set(true);
    }

    /**
     * 読み取り成功時のコールバック設定
     *
     * @param callback コールバック
     */
    public void setOnReadSuccessCallback(OnReadSuccessCallback callback) {
        mOnReadSuccess = callback;
    }

    /**
     * 解析間隔の設定(64未満は無視)
     *
     * @param analyzeCycle 解析間隔（ミリ秒）
     */
    public void setAnalyzeCycle(int analyzeCycle) {
        // Values below 64 ms are ignored, so the pause after a successful read never drops below
        // the default: 50 keeps 64, while 200 sets 200.
        if (ANALYZE_CYCLE <= analyzeCycle) {
            mAnalyzeCycle = analyzeCycle;
        }
    }

    /**
     * フォーカスの間隔の設定
     *
     * @param autoFocusCycle フォーカスの間隔（ミリ秒）
     */
    public void setAutoFocusCycle(int autoFocusCycle) {
        // Same floor for focus: values below 750 ms are ignored.
        if (AUTO_FOCUS_CYCLE <= autoFocusCycle) {
            mAutoFocusCycle = autoFocusCycle;
        }
    }

    /**
     * 再開
     */
    public void start() {
        // The flag must be cleared first because startAnalyze does nothing while paused; if the
        // camera is not open yet, nothing is armed.
        mPause.set(false);
        startAnalyze();
    }

    /**
     * 読み取り枠の設定
     *
     * @param frameView 枠
     */
    public void setFrameView(QRFrameView frameView) {
        // surfaceChanged gives the frame view the same layout params as this view, so the frame
        // must be linked before the surface is sized.
        mFrameView = frameView;
    }

    /**
     * 解析開始
     */
    public void startAnalyze() {
        // Does nothing while paused or while the camera is closed; surfaceChanged or a later start
        // call arms it.
        if (!mPause.get()) {
            // mAnalysing stays true until a successful read, a pause or the surface's release, so
            // at most one one-shot callback is pending at a time.
            if (!mAnalysing.get() && mCamera != null) {
                mAnalysing.set(true);
                mCamera.setOneShotPreviewCallback(mPreviewCallback);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The view size is kept so onPreviewFrame can map frame coordinates into preview pixels.
        mWidth = width;
        mHeight = height;

        /* 表示範囲 */
        int frameLength = width / 5;
        // The frame is a centred square with side 3/5 of the width: width 1080 gives left 216 and
        // right 864; half side (1080-432)/2 = 324, so height 1920 gives top 636 and bottom 1284.
        mFrameRect.left = frameLength;
        mFrameRect.right = width - frameLength;
        frameLength = (width - frameLength * 2)/2;
        mFrameRect.top = height/2 - frameLength;
        mFrameRect.bottom = height/2 + frameLength;
        Log.e("TAG", mFrameRect.toString());

        /* UI要素のサイズ計算 */
        // プレビュー倍率算出
        Camera.Parameters parameters = mCamera.getParameters();
        // Uses the camera's current preview size, not one chosen from mPreviewSizeList, and needs
        // surfaceCreated to have opened mCamera.
        Camera.Size size = parameters.getPreviewSize();
        mPreviewSize = size;
        int previewWidth = size.width;
        int previewHeight = size.height;
        double previewRatio = (double) previewWidth / previewHeight;

        // Preview width and height are swapped against the view, treating the preview as turned 90
        // degrees; the smaller scale fits it inside the surface: view 1080x1920 with preview
        // 1920x1080 gives min(1.0, 1.0), so 1080x1920.
        float scale = Math.min((float) width / previewHeight, (float) height / previewWidth);

        // レイアウト設定
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The view keeps the turned preview's aspect ratio, and the container centres it.
        lp.width = (int) (size.height * scale);
        lp.height = (int) (size.width * scale);
        setLayoutParams(lp);
        /* フレームのサイズも同時に変える */
        if (mFrameView != null) {
            // The frame view gets the same params object, so it overlays the resized camera view
            // exactly.
            mFrameView.setLayoutParams(lp);
        }

        /* 撮影サイズを決定 */
        double previewRatioP;
        // Sizes are sorted largest first, so this picks the largest picture size under 4,000,000
        // pixels: 4000x3000 is skipped and a following 1920x1080 is taken.
        Camera.Size pictureSize = parameters.getPictureSize();
        for (Camera.Size tempPictureSize : mPictureSizeList) {
            if (tempPictureSize.width * tempPictureSize.height < 2000 * 2000) {
                pictureSize = tempPictureSize;
                break;
            }
        }

        // Replaces that choice with the largest picture size whose width/height ratio equals the
        // preview's exactly, whatever its pixel count; only when none matches does the capped size
        // stay.
        for (Camera.Size tempPreviewSize : mPictureSizeList) {
            previewRatioP = (double) tempPreviewSize.width / tempPreviewSize.height;
            if (previewRatio == previewRatioP) {
                pictureSize = tempPreviewSize;
                break;
            }
        }
        mPictureSize = pictureSize;

        /* カメラにパラメータを設定に設定 */
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        /* オートフォーカスの範囲を設定 */
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        // Camera.Area coordinates span -1000 to 1000 across the field of view, so this is the
        // central fifth in each direction, given the maximum weight 1000.
        Rect focusArea = new Rect(-200, -200, 200, 200);
        List<Camera.Area> focusAreaList = Lists.newArrayList(
            new Camera.Area(focusArea, 1000));
        parameters.setFocusAreas(focusAreaList);

        // Any running focus is cancelled before the new parameters are applied, and preview starts
        // only after that, so frames reach the callback armed next.
        mCamera.cancelAutoFocus();
        mCamera.setParameters(parameters);
        mCamera.startPreview();

        /* ビットマップの解析を開始 */
        startAnalyze();

        /* 自動フォーカスコールバック設定 */
        mCamera.autoFocus(mAutoFocusCallback);

        /* QR読み取り範囲の設定 */
        int pictureFrameLength = pictureSize.height/5;
        // A square in picture coordinates with side 3/5 of the picture height, centred
        // horizontally: 1920x1080 gives top 216, bottom 864, left 636, right 1284.
        mAnalysisRect.top = pictureFrameLength;
        mAnalysisRect.bottom = pictureSize.height-pictureFrameLength;
        pictureFrameLength = (pictureSize.height-pictureFrameLength*2)/2;
        mAnalysisRect.left = pictureSize.width/2-pictureFrameLength;
        mAnalysisRect.right = pictureSize.width/2+pictureFrameLength;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the first back-facing camera, which stays open until surfaceDestroyed releases it.
        mCamera = Camera.open();

        /* カメラの設定 */
        Camera.Parameters parameters = mCamera.getParameters();
        mPreviewSizeList = parameters.getSupportedPreviewSizes();
        // Largest area first; sizes with equal area compare as 0, and Collections.sort keeps their
        // order.
        Collections.sort(mPreviewSizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int lSize = lhs.width * lhs.height;
                int rSize = rhs.width * rhs.height;

                if (lSize > rSize) {
                    return -1;
                } else if (lSize == rSize) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        // The same descending order for picture sizes, which both selection loops in
        // surfaceChanged rely on.
        mPictureSizeList = parameters.getSupportedPictureSizes();
        Collections.sort(mPictureSizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size lhs, Camera.Size rhs) {
                int lSize = lhs.width * lhs.height;
                int rSize = rhs.width * rhs.height;

                if (lSize > rSize) {
                    return  -1;
                } else if (lSize == rSize) {
                    return 0;
                } else {
                    return  1;
                }
            }
        });
        if (getContext() instanceof Activity) {
            // Display rotation is set only when the context is an Activity, using camera id 0.
            CameraUtils.setCameraDisplayOrientation((Activity)getContext(), 0, mCamera);
        }

        try {
            // Binds the preview to this surface; an IOException is only printed.
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // mCamera is set to null after release, so pending focus runnables and the frame callback
        // see it and stop.
        if (mCamera != null) {
            mCamera.cancelAutoFocus();
            mCamera.release();
            mCamera = null;
        }
        // Cleared so startAnalyze can arm again once the surface is recreated.
        mAnalysing.set(false);
    }

    /**
     * 解析を中断する
     */
    public void suspendAnalyze() {
        // A pending one-shot callback then returns without decoding, and startAnalyze may arm
        // again.
        if (mAnalysing.get()) {
            mAnalysing.set(false);
        }
    }

    /**
     * プレビュー時のコールバック
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Checked in order: camera released, analysis suspended, then paused; the paused case
            // clears mAnalysing so start() can arm again.
            if (mCamera == null) {
                return;
            }

            if (!mAnalysing.get()) {
                return;
            }

            if (mPause.get()) {
                mAnalysing.set(false);
                return;
            }

            // One ARGB int per preview pixel, filled from the YUV frame by BitmapUtils.
            int[] pixels = new int[mPreviewSize.width * mPreviewSize.height];
            BitmapUtils.decodeYUV420SP(pixels, data, mPreviewSize.width, mPreviewSize.height);
            RGBLuminanceSource source = new RGBLuminanceSource(mPreviewSize.width, mPreviewSize.height, pixels);

            // Maps the on-screen frame into preview pixels with the axes swapped: screen top and
            // bottom become preview x, scaled by previewWidth/mHeight, and screen left and right
            // become preview y. Example: view 1080x1920, preview 1920x1080, frame 216..864 by
            // 636..1284 gives x 636..1284 and y 216..864, a 648-pixel square.
            int cropLeft = mFrameRect.top * mPreviewSize.width / mHeight;
            int cropTop = mFrameRect.left * mPreviewSize.height / mWidth;
            int cropRight = mFrameRect.bottom * mPreviewSize.width / mHeight;
            int cropBottom = mFrameRect.right * mPreviewSize.height / mWidth;
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source.crop(cropLeft, cropTop, cropRight - cropLeft, cropBottom - cropTop)));

            // A new reader per frame; decode throws when no code is found, which leads to the
            // retry below.
            Reader reader = new MultiFormatReader();

            try {
                Result result = reader.decode(bitmap);
                mResult = result.getText();
                if (mOnReadSuccess != null) {
                    mOnReadSuccess.onReadSuccess(mResult);
                }
                // Analysis is suspended, then restarted after mAnalyzeCycle ms, so reports are at
                // least that far apart; if paused meanwhile, startAnalyze does nothing.
                suspendAnalyze();
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnalyze();
                    }
                }, mAnalyzeCycle);
            } catch (Exception e) {
                // 読み取れなかった場合は次のフレームで再試行
                if (mCamera != null) {
                    // Re-arms at once with mAnalysing still true, so each failed frame is followed
                    // by an attempt on the next.
                    mCamera.setOneShotPreviewCallback(mPreviewCallback);
                }
            }
        }

    };

    /**
     * 自動フォーカスのためのコールバック
     */
    private Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Every focus result, success or not, schedules the next autoFocus after
            // mAutoFocusCycle ms; the loop ends once mCamera is null.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mCamera != null) {
                        mCamera.autoFocus(mAutoFocusCallback);
                    }
                }
            }, mAutoFocusCycle);
        }
    };

}
