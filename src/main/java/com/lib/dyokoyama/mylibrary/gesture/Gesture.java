/*
 * Turns Android touch events into one-finger drags and two-finger pinch-scale and rotation,
 * applied to a Matrix for an image of known size shown in a view of known size. Callers set the
 * image and view sizes and a scale type, call initialize to fit the image, then pass each
 * MotionEvent to onTouchEvent and read getMatrix. Each move rebuilds mMatrix from mSaveMatrix, a
 * snapshot retaken whenever a finger goes down or up, so every transform is relative to that
 * moment. Results go through the class's own OnGestureListener methods to an optional listener,
 * and translation is kept inside the view when rotation is off.
 */
package com.lib.dyokoyama.mylibrary.gesture;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.lib.dyokoyama.mylibrary.vector.Vector2;

public class Gesture implements OnGestureListener {

    private final static float DEFAULT_MIN_SCALE = 0.5f;
    private final static float DEFAULT_MAX_SCALE = 2f;

    // gesture listener.
    private OnGestureListener mOnGestureListener = null;

    private Matrix  mMatrix       = new Matrix();
    private Matrix  mSaveMatrix   = new Matrix();

    public final static int FREE_SCALE = -1;    // scale type
    public final static int FIT_CENTER  = 0;    // scale type
    public final static int FIT_FILL    = 1;    // scale type
    private int     mScaleType    = FIT_CENTER; // scale type.

    /**
     * -1 marks an empty finger slot; which of the two slots are filled decides whether ACTION_MOVE
     * drags, scales and rotates, or does nothing.
     */
    private int     mPointerId1   = -1;         // FPI
    private int     mPointerId2   = -1;         // SPI

    /**
     * Scale at the moment the second finger lands; each two-finger move multiplies it by the
     * finger distance ratio.
     */
    private float   mStartScale   = 0;          //（2本指判定時のScale値を退避）
    private float   mCurrentScale = DEFAULT_MIN_SCALE;//（Scale）

    private float   mMinScale     = DEFAULT_MIN_SCALE;//（Scale 下限）
    private float   mMaxScale     = DEFAULT_MAX_SCALE;//（Scale 上限）

    private float   mDiffS        = 0;          //（最終Scale値取得用）
    private float   mScaleVal     = 0;          //（開始時からのScale変化量）

    /**
     * mCurrentRot is the accumulated rotation in degrees; mTmpRot holds it at two-finger start,
     * and mRotVal is the rotation since that start.
     */
    private float mCurrentRot = 0;          //（Rot）(DegreeA)
    private float mTmpRot = 0;          //（Rot 過去回転値退避用）
    private float mStartRot = 0;          //（Rot 過去開始値退避用）
    private float mDiffRot = 0;          //（最終Degree値取得用）
    private float mRotVal = 0;          //（DegreeA）

    private Vector2 mStart1    = new Vector2(); //（CD 1）
    private Vector2 mStart2    = new Vector2(); //（CD 2）
    private Vector2 mMove      = new Vector2(); //（CD M）
    private Vector2 mPrev      = new Vector2(); //（CD M）
    private Vector2 mWork1     = new Vector2(); //（CD WK）
    private Vector2 mWork2     = new Vector2(); //（CD WK）
    private Vector2 mDiff      = new Vector2(); //（CD WK）
    private Vector2 mCurrent   = new Vector2(); //（CD 退避）
    private Vector2 mTmp       = new Vector2(); //（CD 退避）

    /**
     * -1 until setWidth and setHeight are called; validMove does nothing while either is not
     * positive.
     */
    private float mWidth      = -1;             //（現在画像幅）
    private float mHeight     = -1;             //（現在画像高さ）

    private float mViewWidth  = 0;              //（View幅）
    private float mViewHeight = 0;              //（View高さ）

    private Vector2 mDownPivot = new Vector2(); //（中間点フェンス座標）
    private Vector2 mMovePivot = new Vector2(); //（中間点フェンス座標）

    private float  mDistance   = 0;             //（距離）

    /**
     * Reused buffer for Matrix.getValues in validMove, so no array is allocated per move.
     */
    private float[] mVals      = new float[9];  //（座標・スケーリング情報取得形式）

    private boolean mIsScalable  = true;      //（Scalable）
    private boolean mIsRotatable = true;      //（Rotatable）
    private boolean mIsMovable   = true;      //（Movable）

    /**
     * Time of ACTION_DOWN in ms; 0 means no tap is pending.
     */
    private long mStartTime = 0;              //（1本指判定時の時間退避）

    /**
     * Must follow setWidth, setHeight, setViewWidth and setViewHeight, since the ratios divide
     * view size by image size. Example: view 1080x1920 and image 2160x1920 give ratios 0.5 and
     * 1.0.
     */
    public void initialize() {

        // 画像サイズと表示サイズの比率
        float scaleByWidth  = mViewWidth / mWidth;
        float scaleByHeight = mViewHeight / mHeight;

        // ---------------------------------------------------------------

        Vector2 translate = new Vector2();

        // FREE_SCALE restores the 0.5 to 2 limits and re-enables rotation, and leaves the image
        // unshifted.
        if (mScaleType == FREE_SCALE) {
            setMinScale(DEFAULT_MIN_SCALE);
            setMaxScale(DEFAULT_MAX_SCALE);
            mIsRotatable = true;

        } else if (mScaleType == FIT_CENTER) {
            // FIT_CENTER takes the smaller ratio so the whole image fits, then centers it; with
            // 0.5 from the example, x = (1080 - 2160*0.5)*0.5 = 0 and y = (1920 - 1920*0.5)*0.5 =
            // 480. setMinScale also sets mCurrentScale, so the centering uses the new scale.
            if (scaleByWidth < scaleByHeight) {
                setMinScale(scaleByWidth);
            } else {
                setMinScale(scaleByHeight);
            }

            translate.x = (mViewWidth - mWidth * mCurrentScale) * 0.5f;
            translate.y = (mViewHeight - mHeight * mCurrentScale) * 0.5f;

        } else if (mScaleType == FIT_FILL) {
            // FIT_FILL takes the larger ratio so the image covers the view; no shift is applied,
            // so it stays at the top-left.
            if (scaleByWidth < scaleByHeight) {
                setMinScale(scaleByHeight);
            } else {
                setMinScale(scaleByWidth);
            }
        }

        // setScale replaces the whole matrix, so earlier gesture transforms in it are dropped.
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate(translate.x, translate.y);
    }


    public boolean onTouchEvent(MotionEvent event) {

        // ***************************************************************

        // 対象指 PointerId 退避
        int pid = event.getPointerId(event.getActionIndex());

        // Action
        int action = event.getActionMasked();
        switch (action) {
            // -------------------------------------------------------------------------------------

            // Action Down
            case MotionEvent.ACTION_DOWN:
                // Starts a one-finger gesture in slot 1, clears slot 2, and snapshots matrix and
                // position so later moves are measured from here.
                mStartTime   = System.currentTimeMillis();

                mStart1.set(event);
                mPointerId1  = pid;
                mPointerId2  = -1;

                mSaveMatrix.set(mMatrix);
                mTmp.set(mCurrent);
                mMove.set(0, 0);
                break;

            // -------------------------------------------------------------------------------------

            // Action Up
            case MotionEvent.ACTION_UP:

                // 短いタップの場合はイベントを消費しない
                if (0 < mStartTime && System.currentTimeMillis() - mStartTime < 200) {
                    // A lift within 200 ms of the first down counts as a tap: returning false
                    // leaves the event unconsumed and skips the slot reset below.
                    mStartTime = 0;
                    return false;
                }

                mPointerId1 = -1;
                mPointerId2 = -1;
                mSaveMatrix.set(mMatrix);
                break;

            // -------------------------------------------------------------------------------------

            // Action Pointer Down
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once a second finger lands, the final lift is never treated as a tap.
                mStartTime = 0;

                // 1本目判定
                if (mPointerId2 == -1) {

                    // Fills whichever slot is empty; slot 1 is empty here only if the first finger
                    // lifted while the second stayed down.
                    mPointerId2 = pid;
                    mStart2.set(event, pid);
                    mSaveMatrix.set(mMatrix);

                    // 2本目(すでにタッチしている)の処理
                } else if (mPointerId1 == -1) {

                    mPointerId1 = pid;
                    mStart1.set(event,pid);
                    mSaveMatrix.set(mMatrix);

                    // なにもしない(3本目)
                } else {
                    // A third finger is ignored but the event is still consumed.
                    return true;
                }

                // 2点に対する処理（度数・距離・中点フェンス）
                if (mPointerId1 != -1 && mPointerId2 != -1) {

                    // Records the starting angle, distance and midpoint of the two fingers, which
                    // every later two-finger move compares against.
                    mWork1.set(event,mPointerId1);    // 指１
                    mWork2.set(event,mPointerId2);    // 指２

                    // 度数・距離・中点フェンス（1回目のタッチのみ使用）
                    mStartRot = mWork1.deg(mWork2);
                    mDistance = mWork1.dis(mWork2);
                    mDownPivot.set(mWork1.add(mWork2).mul(0.5f));

                    // Bias
                    if (mStartRot < 0) {
                        // Wraps by one turn so the start angle lies in [0, 360), the same range
                        // the current angle is wrapped into on ACTION_MOVE.
                        mStartRot += 360;
                    } else if (mStartRot >= 360) {
                        mStartRot -= 360;
                    }
                    // Saves scale, rotation and position at two-finger start as the bases for the
                    // move deltas.
                    mStartScale = mCurrentScale;
                    mTmpRot = mCurrentRot;
                    mTmp.set(mCurrent);
                    mMove.set(0, 0);
                }
                break;

            // -------------------------------------------------------------------------------------

            // Action Pointer Up
            case MotionEvent.ACTION_POINTER_UP:

                // 離れた指の PointerId を解除
                if (mPointerId1 == pid) {
                    // Snapshotting the matrix lets the remaining finger continue from the present
                    // transform instead of jumping back.
                    mPointerId1 = -1;
                    mSaveMatrix.set(mMatrix);
                } else if (mPointerId2 == pid) {
                    mPointerId2 = -1;
                    mSaveMatrix.set(mMatrix);
                }

                // 残った指の開始座標を更新
                if (mPointerId1 != -1 && mPointerId2 == -1) {
                    // The remaining finger's position becomes a new start point and mMove is
                    // reset, so the drag continues from where the gesture left it.
                    mStart1.set(event, mPointerId1);
                    mTmp.set(mCurrent);
                    mMove.set(0, 0);
                } else if (mPointerId1 == -1 && mPointerId2 != -1) {
                    mStart2.set(event, mPointerId2);
                    mTmp.set(mCurrent);
                    mMove.set(0, 0);
                }
                break;

            // -------------------------------------------------------------------------------------

            // Action Move
            case MotionEvent.ACTION_MOVE:

                // Keeping the last offset lets mDiff be the change per event rather than since the
                // start.
                mPrev.set(mMove);

                // Single
                if (mPointerId1 != -1 && mPointerId2 == -1) {
                    // With one finger, the offset from that finger's start point comes from
                    // Vector2.div, is added to the saved position, and the matrix resets to the
                    // snapshot before the translate below.
                    mWork1.set(event, mPointerId1);
                    mMove.set(mWork1.div(mStart1));
                    mDiff.set(mMove.x - mPrev.x, mMove.y - mPrev.y);
                    mCurrent.set(mTmp).add(mMove);
                    mMatrix.set(mSaveMatrix);

                    // Single
                } else if(mPointerId1 == -1 && mPointerId2 != -1) {
                    mWork2.set(event, mPointerId2);
                    mMove.set(mWork2.div(mStart2));
                    mDiff.set(mMove.x - mPrev.x, mMove.y - mPrev.y);
                    mCurrent.set(mTmp).add(mMove);
                    mMatrix.set(mSaveMatrix);

                    // Double
                } else if (mPointerId1 >= 0 && mPointerId2 >= 0) {

                    mWork1.set(event, mPointerId1);           // 指１
                    mWork2.set(event, mPointerId2);           // 指２

                    // 3点情報
                    float _dis = mWork1.dis(mWork2);          //（最新情報）
                    float _deg = mWork1.deg(mWork2);          //（最新情報）
                    mMovePivot.set(mWork1.add(mWork2).mul(0.5f));

                    // 基点からの倍率（Scale値）
                    float rate = _dis / mDistance;
                    if (_deg < 0) {
                        _deg += 360f;
                    } else if (_deg >= 360f) {
                        _deg -= 360f;
                    }

                    // 倍率（Scale） Min/Max Limit
                    if (mStartScale*(rate) <= mMinScale) {
                        // With start scale 1 and limits 0.5 and 2, rate 0.4 becomes 0.5/1 = 0.5
                        // and rate 3 becomes 2/1 = 2, so mCurrentScale stays within the limits.
                        rate = (mMinScale) / mStartScale;
                    } else if (mStartScale*(rate) >= mMaxScale) {
                        rate = mMaxScale / mStartScale;
                    }
                    // 開始時のScale値
                    mScaleVal = mStartScale;

                    // 差分値出力用
                    mDiffS = mCurrentScale;

                    // 現在のScale値
                    mCurrentScale = mStartScale * rate;

                    // 差分値更新
                    mScaleVal = mCurrentScale - mScaleVal;
                    // mScaleVal is now the change since two-finger start and mDiffS the change
                    // since the previous move.
                    mDiffS    = mCurrentScale - mDiffS;

                    // 度数ボーダー通過検査
                    mRotVal = _deg - mStartRot;

                    // mRotVal is shifted by whole turns to stay within half a turn of the previous
                    // value. For example, a start of 350 and a current angle of 10 give
                    // -340 + 360 = 20.
                    float prevRot = mCurrentRot - mTmpRot;
                    while (mRotVal - prevRot < -180f) {
                        mRotVal += 360f;
                    }
                    while (mRotVal - prevRot >= 180f) {
                        mRotVal -= 360f;
                    }

                    // 差分値出力用・現在度数値
                    mDiffRot     = mCurrentRot;
                    // mDiffRot becomes the rotation change since the previous move event.
                    mCurrentRot  = mTmpRot + mRotVal;

                    // 差分値更新
                    mDiffRot = mCurrentRot - mDiffRot;

                    // Translation follows the fingers' midpoint relative to the midpoint recorded
                    // at two-finger start.
                    mMove.set(mMovePivot.div(mDownPivot));                  //最終移動量（MovePivot割Down2Clickfence）
                    mDiff.set(mMove.x - mPrev.x, mMove.y - mPrev.y);
                    mCurrent.set(mTmp).add(mMove);
                    // Scale and rotation are applied to the snapshot around the starting midpoint,
                    // and the move comes after them, so the pivot stays where the fingers first
                    // met.
                    mMatrix.set(mSaveMatrix);   // 座標、スケーリング情報


                    // Scale
                    if (mIsScalable) {
                        mMatrix.postScale(rate,rate, mDownPivot.x, mDownPivot.y);
                        onScale(mScaleVal, mDiffS);
                    }

                    // Rotate
                    if(mIsRotatable) {
                        mMatrix.postRotate(mRotVal, mDownPivot.x, mDownPivot.y);
                        onRotate(mRotVal, mDiffRot);
                    }

                }

                // MatrixShift
                if (mIsMovable) {
                    // Runs for both one- and two-finger moves; onTrans calls validMove after this
                    // translate, so clamping sees the final position.
                    mMatrix.postTranslate(mMove.x, mMove.y);    // 座標
                    // onTrans From Action_Move
                    onTrans(mMove.x ,mMove.y, mDiff.x, mDiff.y);
                }

                break;
        }

        // All other actions, including an ignored third finger, are consumed.
        return true;
    }

    // implements -----------------------------------------------------------------------------------

    @Override
    public void onRotate(float rotate, float diffRotate) {
        if (mOnGestureListener != null) {
            mOnGestureListener.onRotate(rotate, diffRotate);
        }
    }

    @Override
    public void onScale(float scale, float diffScale) {
        if (mOnGestureListener != null) {
            mOnGestureListener.onScale(scale, diffScale);
        }
    }

    @Override
    public void onTrans(float x, float y, float diffX, float diffY) {
        // 画像がViewからはみ出さないようにする。
        validMove();
        if (mOnGestureListener != null) {
            mOnGestureListener.onTrans(x, y, diffX, diffY);
        }
    }

    // setter getter --------------------------------------------------------------------------------

    public void setMinScale(float valMini) {

        // Also resets the current scale to the new minimum and raises the maximum if it is now
        // below; initialize relies on this reset.
        mMinScale = valMini;
        mCurrentScale = valMini;

        if (mMaxScale < mMinScale) {
            mMaxScale = mMinScale;
        }
    }

    public void setMaxScale(float valMax) {

        // Lowering the maximum below the minimum pulls both minimum and current scale down to it;
        // otherwise the current scale is left as is.
        mMaxScale = valMax;

        if (mMinScale > mMaxScale) {
            mMinScale = mMaxScale;
            mCurrentScale = valMax;
        }
    }

    public float getCurrentScale() {
        return mCurrentScale;
    }

    /**
     * Accumulated translation, built as the saved position plus the current offset.
     */
    public float getX() {
        return mCurrent.x;
    }

    public float getY() {
        return mCurrent.y;
    }

    public float getCurrentRotate() {
        return  mCurrentRot;
    }

    public Matrix getMatrix() {
        // Returns the live matrix, which later touch events keep changing.
        return mMatrix;
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mOnGestureListener = listener;
    }

    public void setWidth(float width) {
        mWidth = width;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public void setViewWidth(float width) {
        mViewWidth = width;
    }

    public void setViewHeight(float height) {
        mViewHeight = height;
    }

    public void setRotatable(boolean able) {
        mIsRotatable = able;
    }

    public void setScalable(boolean able) {
        mIsScalable = able;
    }

    public void setMovable(boolean able) {
        mIsMovable = able;
    }

    public void setScaleType(int type) {
        mScaleType = type;
    }

    // --------------------------------------------------------------------------------------------


    // 画像がViewからはみ出さないようにする
    private void validMove() {

        // 初期値が入っていなければ終了
        if (mWidth <= 0 || mHeight <= 0) return;
        // 処理が不要な場合
        if (mIsRotatable || mScaleType == FREE_SCALE) return;

        // 現在の座標を取得
        mMatrix.getValues(mVals);

        // Edges come from the matrix translation plus the image size times mCurrentScale, which
        // holds because rotation is off on this path.
        float leftX  = mVals[Matrix.MTRANS_X];
        float rightX = leftX + mWidth * mCurrentScale;
        float topY   = mVals[Matrix.MTRANS_Y];
        float btmY   = topY + mHeight * mCurrentScale;

        boolean isLeftStop  = false;
        boolean isTopStop   = false;

        // 画像の幅や高さがViewより小さいならtrue
        if (rightX - leftX < mViewWidth) {
            isLeftStop = true;
        }
        if (btmY - topY < mViewHeight) {
            isTopStop = true;
        }

        // 画像がViewからはみ出ないようにする
        if(mScaleType == FIT_CENTER && isLeftStop){
            float x = (mViewWidth - rightX - leftX) * 0.5f;
            mMatrix.postTranslate(x, 0);

        } else if (0 < leftX) {
            mMatrix.postTranslate(-leftX, 0);

        } else if (rightX < mViewWidth) {
            mMatrix.postTranslate(mViewWidth - rightX, 0);
        }
        // Same rule vertically, using the top and bottom edges and the view height.
        if(mScaleType == FIT_CENTER && isTopStop){
            float y = (mViewHeight - btmY - topY) * 0.5f;
            mMatrix.postTranslate(0, y);

        } else if (0 < topY) {
            mMatrix.postTranslate(0, -topY);

        } else if (btmY < mViewHeight) {
            mMatrix.postTranslate(0, mViewHeight - btmY);
        }

    }
}
