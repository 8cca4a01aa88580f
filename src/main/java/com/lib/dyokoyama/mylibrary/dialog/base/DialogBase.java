/*
 * A base custom view for dialog content: a RelativeLayout that resolves a layout and control IDs
 * by resource name in the app's own package when inflateView is called, then inflates that layout
 * into itself. A subclass may call setLayoutId first; otherwise the layout named
 * sample_dialog_custom is looked up. The control IDs sit in static fields shared by every
 * instance, and they are looked up again only while the OK ID is still 0.
 */
package com.lib.dyokoyama.mylibrary.dialog.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.lib.dyokoyama.mylibrary.dialog.SampleDialog;

/**
 * ダイアログ用カスタムViewの基底クラス
 * <p/>
 * 各見た目別ダイアログクラスを生成・使用すること
 */
public abstract class DialogBase extends RelativeLayout {

    /**
     * Always returns a new SampleDialog on the given context, typed as the base.
     */
    public static DialogBase newInstance(Context context){
        return new SampleDialog(context);
    }

    public DialogBase(Context context) {
        this(context, null);
    }

    public DialogBase(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept so subclasses can read the XML attributes after construction; it is null when the
        // view is built from code.
        mAttrs = attrs;
    }

    protected void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    /**
     * IDs are resolved before inflating, so an unset layout falls back to the name lookup; if that
     * also finds nothing, mLayoutId stays 0 and the inflate fails.
     */
    public void inflateView() {
        setResIds(getContext());
        LayoutInflater.from(getContext()).inflate(mLayoutId, this);
    }

    /**
     * getIdentifier takes a "type/name" string with a null type argument and returns 0 when
     * nothing matches, so a layout set earlier is kept and the ID block is skipped once mOkId is
     * non-zero.
     */
    private void setResIds(Context context) {
        final String packageName = context.getPackageName();
        if (mLayoutId == 0) {
            mLayoutId = context.getResources().getIdentifier(
                    "layout/sample_dialog_custom", null, packageName);
        }

        // 各IDセット
        if (mOkId != 0) return;
        mOkId = context.getResources().getIdentifier(
                "id/dialog_ok", null, packageName);
        mCloseId = context.getResources().getIdentifier(
                "id/dialog_window_close", null, packageName);
        mCancelId = context.getResources().getIdentifier(
                "id/dialog_cancel", null, packageName);
        mTitleId = context.getResources().getIdentifier(
                "id/dialog_title", null, packageName);
    }


    protected AttributeSet mAttrs;

    private int mLayoutId = 0;

    private static int mOkId = 0;

    private static int mCloseId = 0;

    private static int mCancelId = 0;

    private static int mTitleId = 0;
}
