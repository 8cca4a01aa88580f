package com.lib.dyokoyama.mylibrary.hardware.check;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Listener for permission check result.<br>
 *
 * パーミッションチェックの結果を受け取るListener
 *
 */
public abstract class AbsPermissionListener {

    /**
     * Expected to be an Activity, a Fragment or a View; any other type makes the getters below
     * return null.
     */
    protected Object target;

    public AbsPermissionListener(Object target) {
        this.target = target;
    }

    protected final Activity getActivity() {
        if(target instanceof Activity) {
            return ((Activity) target);
        } else if (target instanceof Fragment){
            // Fragment.getActivity returns null while the Fragment is not attached, so callers
            // must handle null here too.
            return ((Fragment) target).getActivity();
        } else if (target instanceof View){
            // The View's context must itself be an Activity, otherwise this cast throws
            // ClassCastException.
            return (Activity) ((View) target).getContext();
        }
        return null;
    }

    protected final Context getContext() {
        if(target instanceof Activity) {
            return ((Activity) target);
        } else if (target instanceof Fragment){
            return ((Fragment) target).getActivity();
        } else if (target instanceof View){
            // Unlike getActivity, the View's context is returned without a cast, so a non-Activity
            // context passes through.
            return ((View) target).getContext();
        }
        return null;
    }

    protected final Fragment getFragment() {
        if (target instanceof Fragment){
            return (Fragment) target;
        }
        return null;
    }

    /**
     * callback after request result.<br><br>
     * <p>
     * If some permissions are denied or the result is invalid, onResultDenied is called.
     * <p>
     * パーミッションチェック後に呼ばれるコールバック
     *
     * @param permissions requested permissions. パーミッションリスト
     * @param grants      results for permissions. 結果を示すリスト
     * @return true if all permissions are granted.<br>
     * false otherwise.
     */
    public boolean onRequestResult(String[] permissions, int[] grants) {
        // null means the arrays differ in length or parsing failed, and empty means all were
        // granted. onResultDenied gets null in the first case and the denied names otherwise.
        // Nothing is called when everything was granted.
        List<String> reRequest = PermissionUtils.requestResult(permissions, grants);
        if (reRequest == null || !reRequest.isEmpty()) {
            onResultDenied(reRequest != null ? reRequest.toArray(new String[reRequest.size()]) : null);
        }
        return reRequest != null && reRequest.isEmpty();
    }


    /**
     * call back to check the required permissions.<br><br>
     * <p>
     * パーミッションをチェックする時に呼ばれるコールバック
     *
     * @param requestCode    request code.
     * @param activity calling activity.
     * @param permissions    required permissions passed from {@link PermissionUtils#check(Object, Activity, AbsPermissionListener)}.
     * @return denied permissions. onDenied is called with them unless the first one is "dummy".
     */
    public abstract String[] onCheck(int requestCode, Activity activity, String[] permissions);

    /**
     * call back when permissions are denied.
     *
     * パーミッションが拒否された場合に呼ばれるコールバック
     *
     * @param permissions deny permissions.
     */
    public abstract void onDenied(String[] permissions);

    /**
     * call back when permissions are denied in the request result.
     *
     * リクエスト結果でパーミッションが拒否された場合に呼ばれるコールバック
     *
     * @param permissions deny permissions, or null if the result is invalid.
     */
    public abstract void onResultDenied(String[] permissions);

    /**
     * call back when the device lacks required features.<br><br>
     * <p>
     * フィーチャーが不足している場合に呼ばれるコールバック
     *
     * @param check  required features.
     * @param missed missed features.
     */
    public abstract boolean onNoFeature(String[] check, String[] missed);

    /**
     * call back when this device is not supported.<br><br>
     * <p>
     * このデバイスがサポートされていない時のコールバック
     */
    public abstract void onUnsupported();
}
