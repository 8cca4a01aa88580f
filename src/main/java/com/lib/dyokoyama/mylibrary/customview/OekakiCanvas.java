/*
 * Finger drawing view that keeps each stroke as a colored path and supports undo and redo. Touch
 * events extend the current path and draw it straight into an off-screen bitmap, and onDraw shows
 * an optional background image under that bitmap. mDrawPathList holds the strokes now shown, and
 * mPathList holds the longer history that redo steps forward through. Undo and redo clear the
 * bitmap and repaint the shown strokes through reDraw. The off-screen canvas is made in
 * onSizeChanged, so drawing, undo and redo need the view to have been laid out first.
 */
package com.lib.dyokoyama.mylibrary.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class OekakiCanvas extends View {

    private static final String TAG = "OekakiCanvas";

    /**
     * The stroke being drawn. It gathers points from ACTION_DOWN through ACTION_UP and is then
     * replaced by a fresh one that keeps its color.
     */
    private LineObject mLineObject;
    /**
     * One paint shared by every stroke; its color is switched to the stroke's own color before
     * each drawPath.
     */
    private Paint mPaint;
    /**
     * Stroke history, including undone strokes that can still be redone; its first entries are the
     * ones in mDrawPathList, in the same order.
     */
    private List<LineObject> mPathList;
    /**
     * Strokes currently shown: unDo removes the last one, and reDo appends the next one from
     * mPathList.
     */
    private List<LineObject> mDrawPathList;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    /**
     * Drawn beneath the stroke bitmap, so clearing the bitmap in reDraw leaves it untouched.
     */
    private Bitmap mBackground;

    /** 線の色、Pathを保持する用クラス */
    private class LineObject {
        public Path path;
        public int color;

        public LineObject() {
            path = new Path();
            color = Color.RED;
        }
        public LineObject(int color) {
            path = new Path();
            this.color = color;
        }
    }

    /**
     * コンストラクタ
     * @param context
     */
    public OekakiCanvas(Context context) {
        this(context, null);
    }
    public OekakiCanvas(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
        init();
    }

    private void create() {
        mLineObject = new LineObject();
        mPaint = new Paint();
        mPathList = new ArrayList<LineObject>();
        mDrawPathList = new ArrayList<LineObject>();
    }

    /**
     * Strokes are 10 pixels wide with round joins and caps, so the many short lineTo segments of a
     * drag meet smoothly.
     */
    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(10f);
    }

    /**
     * 指定したPathやBitmapを描く。<br>
     * 画面の再描画に使う
     */
    private void reDraw() {
        // クリアする
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // 複数のpathを描く
        for (LineObject object : mDrawPathList) {
            // Each stroke keeps its own color, so the shared paint is recolored before every path.
            mPaint.setColor(object.color);
            mCanvas.drawPath(object.path, mPaint);
        }

        // Only the off-screen bitmap has changed, so invalidate is needed for onDraw to show it.
        invalidate();
    }

    /**
     * Runs when a new stroke starts. If the shown list is shorter than the history, the undone
     * strokes are dropped and can no longer be redone. Example: draw A, B and C, then undo twice,
     * giving shown [A] and history [A, B, C]; the next touch trims the history to [A].
     */
    private void updatePath() {
        if (mDrawPathList.size() != mPathList.size()) {
            mPathList.clear();
            mPathList.addAll(mDrawPathList);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Background at the origin first, then the strokes on top of it.
        if (mBackground != null) {
            canvas.drawBitmap(mBackground, 0, 0, null);
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new, empty bitmap is made on every size change, and reDraw draws the shown strokes
        // into it again. mCanvas exists only after the first size change, and touch, undo and
        // redo draw into it.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        reDraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drops the redo history before the new stroke is added to either list.
                updatePath();
                // The color comes from the current line object, which setColor changes.
                mPaint.setColor(mLineObject.color);
                mLineObject.path.moveTo(x, y);
                mCanvas.drawPath(mLineObject.path, mPaint);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                mLineObject.path.lineTo(x, y);
                // The whole path is drawn again on every move, painting the earlier segments over
                // themselves.
                mCanvas.drawPath(mLineObject.path, mPaint);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                mLineObject.path.lineTo(x, y);
                mCanvas.drawPath(mLineObject.path, mPaint);
                // The same object goes into both lists, so the history and the shown list share
                // it.
                mPathList.add(mLineObject);
                mDrawPathList.add(mLineObject);
                // 新しいPathを生成して、1本1本で保存できるようにする
                mLineObject = new LineObject(mPaint.getColor());
                invalidate();
                break;
        }

        // Returning true for every event keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    /**
     * 1手戻す
     */
    public void unDo() {
        // With no stroke shown, nothing happens.
        if (mDrawPathList.size() >= 1) {
            mDrawPathList.remove(mDrawPathList.size() - 1);
            reDraw();
        }
    }

    /**
     * 1手先に進める
     */
    public void reDo() {
        if (mDrawPathList.size() < mPathList.size()) {
            // The stroke to restore is the history entry at the index equal to the shown count.
            // For example, with 1 shown and 3 in history, index 1 comes back.
            mDrawPathList.add(mPathList.get(mDrawPathList.size()));
            reDraw();
        }
    }

    /**
     * Writes the stroke bitmap to fileName inside path and creates missing folders first. If they
     * can't be made, it logs and returns without writing. IOException and OutOfMemoryError are
     * printed and not passed on.
     */
    public void save(String path, String fileName) {
        File dir = new File(path);
        try {
            if (!dir.exists()) {
                boolean bool = dir.mkdirs();
                if (!bool) {
                    Log.e(TAG, "can not create file");
                    return;
                }
            }
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            // Only the stroke bitmap is written, as a PNG that keeps its transparent background.
            // The background image is not part of it.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * 線の色を設定する
     * @param color
     */
    public void setColor(int color) {
        // Changes only the stroke about to be drawn, so finished strokes keep their color, and
        // ACTION_UP carries the new color over to later strokes.
        if (mLineObject != null) {
            mLineObject.color = color;
        }
    }

    /**
     * 背景画像を設定する
     * @param resId
     */
    public void setBackgroundImage(int resId) {
        // inSampleSize 2 decodes the image at half its width and height, and onDraw draws it
        // unscaled at the top-left corner. There is no invalidate here, so it shows on the next
        // redraw.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        mBackground = BitmapFactory.decodeResource(getContext().getResources(), resId, options);
    }

}
