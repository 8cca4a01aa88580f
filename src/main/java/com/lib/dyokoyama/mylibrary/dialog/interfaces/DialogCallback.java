/*
 * Receives the clicked view for each of the dialog's three buttons: OK, cancel and the close mark.
 */
package com.lib.dyokoyama.mylibrary.dialog.interfaces;

import android.view.View;

public interface DialogCallback {
    /**
     * 「OK」ボタン処理
     */
    public void onOk(View v);

    /**
     * 「キャンセル」ボタン処理
     */
    public void onCancel(View v);

    /**
     * 「×」ボタン処理
     */
    public void onClose(View v);
}
