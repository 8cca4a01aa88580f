/*
 * A dialog fragment that builds a full-screen, untitled, non-cancellable dialog from either a
 * DialogBase view or a layout resource, shows a title, and wires the OK, close and cancel controls
 * to itself. Subclasses configure it with setDialogView, setLayoutId, setTitle and
 * mIsWindowCloseButton before the dialog is created. onCreateDialog then resolves the resource IDs
 * by name and builds the window. Each click runs the subclass handler first and then the optional
 * DialogCallback.
 */
package com.lib.dyokoyama.mylibrary.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lib.dyokoyama.mylibrary.dialog.SampleDialogFragment;
import com.lib.dyokoyama.mylibrary.dialog.interfaces.DialogCallback;

/**
 * 独自ダイアログクラス
 * カスタムレイアウト差替可
 * ボタン：OK（必須）、閉じる（×）、キャンセル
 * 閉じるボタンの表示・非表示コントロールも可
 * <p/>
 * 　DialogCallback の各メソッドを実装すること（各ボタンプレス時処理）
 */
public abstract class DialogFragmentBase extends DialogFragment implements View.OnClickListener, DialogCallback {

    /**
     * Always returns a new SampleDialogFragment typed as the base.
     */
    public static DialogFragmentBase newInstance() {
        DialogFragmentBase fragment = new SampleDialogFragment();
        return fragment;
    }

    /**
     * Dispatches by view ID, subclass handler first and callback second; a view matching none of
     * the three IDs is ignored.
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == mOkId) {
            onOk(v);
            if (null != mCallback) {
                mCallback.onOk(v);
            }
        } else if (v.getId() == mCancelId) {
            onCancel(v);
            if (null != mCallback) {
                mCallback.onCancel(v);
            }
        } else if (v.getId() == mCloseId) {
            onClose(v);
            if (null != mCallback) {
                mCallback.onClose(v);
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Fills mLayoutId from sample_dialog_custom when it is unset, so the bare-dialog branch
        // below is reached only when that lookup also returns 0.
        setResIds(getActivity());

        // 出現時、戻るキーを無効に
        setCancelable(false);

        // ダイアログ生成
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before any content is set, or the window
        // rejects the request.
        dialog.getWindow().requestFeature(dialog.getWindow().FEATURE_NO_TITLE);
        // 出現時、アプリコンテンツ領域をわずかにオーバー（通知領域含め、フルスクリーンでの感覚を反映）
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // カスタムViewがある場合はそれをセット
        if (null != mRoot) {
            // A DialogBase given through setDialogView wins over any layout ID; the content must
            // contain views with the title, OK, close and cancel IDs, because each lookup below is
            // used directly.
            dialog.setContentView(mRoot);
        } else if (0 != mLayoutId) {
            // 各レイアウトセット
            dialog.setContentView(mLayoutId);
        } else {
            // With no content there are no controls to find, so the background, title and button
            // setup is skipped.
            return dialog;
        }

        // 背景を透過
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // テキスト反映
        ((TextView) dialog.findViewById(mTitleId)).setText(mTitle);

        // 各ボタン設定
        dialog.findViewById(mOkId).setOnClickListener(this);
        // When the close mark is disabled, it is removed from the layout with GONE and gets no
        // listener.
        if (mIsWindowCloseButton) {
            dialog.findViewById(mCloseId).setOnClickListener(this);
        } else {
            dialog.findViewById(mCloseId).setVisibility(View.GONE);
        }
        dialog.findViewById(mCancelId).setOnClickListener(this);

        return dialog;
    }

    /**
     * Static, so IDs resolved by the first fragment are reused by every later instance.
     */
    private static int mOkId = 0;

    private static int mCloseId = 0;

    private static int mCancelId = 0;

    private static int mTitleId = 0;

    /**
     * The same name-based lookup as in DialogBase, but it fills this class's own static IDs and
     * instance layout ID.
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

    /**
     * An optional listener, told after the subclass handler; when it is null, only the subclass
     * handler runs.
     */
    private DialogCallback mCallback;

    public void setDialogCallback(DialogCallback callback) {
        mCallback = callback;
    }

    protected boolean mIsWindowCloseButton = true;

    private DialogBase mRoot = null;

    /**
     * Inflates at once, so root must be non-null and any layout ID on it must already be set.
     */
    protected void setDialogView(DialogBase root) {
        mRoot = root;
        mRoot.inflateView();
    }

    private int mLayoutId = 0;

    /**
     * Used only when no DialogBase view has been set.
     */
    protected void setLayoutId(int layoutId) {
        mLayoutId = layoutId;
    }

    private String mTitle = "";

    public void setTitle(String title) {
        mTitle = title;
    }
}
