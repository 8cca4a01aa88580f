/*
 * Exposes preview size to CameraParamBase with the same largest-first listing and two-decimal
 * aspect filter as the picture size, and wraps each mode change in a preview stop and restart.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.hardware.Camera;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraParamBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraPreviewSize extends CameraParamBase<Camera.Size> {

    @Override
    protected List<Camera.Size> getSupportLists() {
        // Sorted descending by area on each call, so index 0 is the largest supported preview
        // size.
        final List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();

        // 面積順にソート
        Collections.sort(sizes, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                int o1Area = o1.width * o1.height;
                int o2Area = o2.width * o2.height;

                if(o1Area > o2Area){
                    return -1;
                }else if(o1Area == o2Area){
                    return 0;
                }else{
                    return 1;
                }
            }
        });

        // データを返却
        return sizes;
    }

    /**
     * プレビューサイズを指定された値でフィルターをかけてリスト化する
     * @param aspect
     * @return
     */
    public List<Camera.Size> getSupportListsOnAspect(final double aspect) {

        if (aspect == 0.0) {
            return getSupportLists();
        }

        final List<Camera.Size> previewSizes = new ArrayList<>();
        for (Camera.Size size : getSupportLists()) {
            // Truncates, so 1280x720 becomes 1.77; exact equality then needs the caller's aspect
            // in that truncated form, while an aspect of 0 returns the whole sorted list.
            final double ratio = Math.floor((double) size.width / size.height * 100.0) / 100.0;
            if (ratio == aspect) {
                previewSizes.add(size);
            }
        }

        return previewSizes;
    }

    @Override
    public String toString() {
        return "w: " + mCurrent.width + ", h: " + mCurrent.height;
    }

    @Override
    public Camera.Size getCurrentParam() {
        return mCamera.getParameters().getPreviewSize();
    }

    /**
     * Preview is stopped before the base class applies the change and started again afterwards,
     * since the camera API expects preview to be stopped while the preview size changes. The
     * method is synchronized so two changes on one instance cannot interleave those steps, and it
     * returns mCurrent as the base call leaves it.
     */
    @Override
    public synchronized Camera.Size modeChange() {
        // Previewを一時停止
        mCamera.stopPreview();

        // 親クラスで変更を実行
        super.modeChange();

        // Previewを再開
        mCamera.startPreview();
        return mCurrent;
    }

    @Override
    protected void setTarget(Camera.Size target) {
        mParam.setPreviewSize(target.width, target.height);
    }
}
