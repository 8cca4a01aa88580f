/*
 * A concrete DialogFragmentBase whose OK, cancel and close handlers each dismiss the dialog,
 * before the base forwards the click to any registered callback.
 */
package com.lib.dyokoyama.mylibrary.dialog;

import android.view.View;

import com.lib.dyokoyama.mylibrary.dialog.base.DialogFragmentBase;

/**
 * ダイアログ sample
 */
public class SampleDialogFragment extends DialogFragmentBase {

    @Override
    public void onOk(View v) {
        dismiss();
    }

    @Override
    public void onCancel(View v) {
        dismiss();
    }

    @Override
    public void onClose(View v) {
        dismiss();
    }

}
