package com.lib.dyokoyama.mylibrary.camera.service;

import java.io.File;

/**
 * Only a receiving Context that implements this interface gets callbacks from QRReceiver.
 */
public interface OnQRListener {
    /**
     * QRCODEの生成が完了した場合にコールバックがきます
     * @param file 生成されたQRCODEを保持するファイル
     */
    void onGenerate(File file);

    /**
     * QRの生成時にエラーが発生した場合に呼ばれます。
     * @param e エラー
     */
    void onFailure(Exception e);
}
