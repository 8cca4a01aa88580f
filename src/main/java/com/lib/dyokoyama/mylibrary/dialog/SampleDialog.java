/*
 * A concrete DialogBase with no behaviour of its own; both constructors only pass through, so the
 * base class resolves the layout and IDs.
 */
package com.lib.dyokoyama.mylibrary.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.lib.dyokoyama.mylibrary.dialog.base.DialogBase;

/**
 * ダイアログ View sample
 */
public class SampleDialog extends DialogBase {

    public SampleDialog(Context context) {
        super(context);
    }

    public SampleDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
