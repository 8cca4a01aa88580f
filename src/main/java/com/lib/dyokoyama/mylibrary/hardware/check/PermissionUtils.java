package com.lib.dyokoyama.mylibrary.hardware.check;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lib.dyokoyama.mylibrary.viewhelper.ReflectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manage permissions and device features.
 *
 * パーミッションと接続デバイスに対して必要な機能を管理する
 *
 */
public final class PermissionUtils {

    //Maps for annotation.
    //Annotationがパースされたデータを保持するMap.
    private static final Map<Class, List<String>> sPermissions = new HashMap<>();
    /**
     * Keyed by concrete runtime class. A null value records that the class was scanned but carries
     * no such annotation.
     */
    private static final Map<Class, List<String>> sFeatures = new HashMap<>();

    /**
     * Convert annotation to java classes in a invoked class.<br><br>
     *
     * Call this method at preparation passing ordinary instance like activity or fragment.
     *
     * 呼び出しクラスのAnnotationを反映させる。<br><br>
     *
     * Activity等、通常のインスタンスを渡して準備時にコールする
     *
     * @param o annotated class.アノテーションを指定されたクラス
     * @param <T> annotated class.アノテーションを指定されたクラス
     */
    public static <T> void bind(T o) {
        Class<?> oClass = o.getClass();
        // Each class is scanned once. reflectAnnotation always writes both maps, even with null
        // values, so later bind calls skip the scan.
        if (!sPermissions.containsKey(oClass) && !sFeatures.containsKey(oClass)) {
            reflectAnnotation(oClass);
        }
    }

    /**
     * Check features and permissions.<br><br>
     *
     * デバイスのフィーチャーとパーミッションを確認する
     *
     * @param o        instance whose class annotations are checked.呼び出しクラス
     * @param activity calling activity.権限を管理するActivity(Contextなどを受け取るため)
     * @param listener lister.結果を受け取るListener
     * @param <T>      invoked class.呼び出しクラス
     */
    public static <T> void check(T o, Activity activity, AbsPermissionListener listener) {
        // A class never passed to bind has no entry, so both checks are skipped without any
        // callback.
        if (sFeatures.containsKey(o.getClass())) {
            List<String> featureList = sFeatures.get(o.getClass());

            //List is not empty.
            //A list contains required features.
            //リストが空でない、かつfeatureが定義されている場合
            if (featureList != null && featureList.size() > 0) {
                String[] missedFeature = Supported.noFeature(activity, featureList.toArray(new String[featureList.size()]));
                // Features are checked first. Any missing feature returns here, so onCheck and the
                // permission callbacks are not reached.
                if (missedFeature != null) {
                    listener.onNoFeature(featureList.toArray(new String[featureList.size()]), missedFeature);
                    return;
                }
            }
        }

        if (sPermissions.containsKey(o.getClass())) {
            List<String> permissionList = sPermissions.get(o.getClass());

            //List is not empty.
            //A list contains required permissions.
            //リストが空でない、かつpermissionが定義されている場合
            if (permissionList != null && permissionList.size() > 0) {
                // The request code handed to onCheck is always 0 here.
                String[] denied = listener.onCheck(0, activity,
                        permissionList.toArray(new String[permissionList.size()]));

                // A first element of "dummy" suppresses onDenied. checkPermission(Activity,
                // String[], int) returns exactly {"dummy"} after showing its settings dialog.
                if (denied != null && denied.length > 0
                        && !denied[0].equals("dummy")) {

                    //Some permissions are denied.
                    //There is at least one denied permission.
                    //1つでも拒否されている場合
                    listener.onDenied(denied);
                }
            }
        }
    }

    /**
     * Check granted state of permissions.
     *
     * @param context       calling context.
     * @param permissions   permissions to check.
     * @return is granted all permissions, return true.<br>
     *         if one permission is denied, return false.
     */
    public static boolean checkPermission(Context context, String... permissions) {
        // Starts true and ANDs each result, so an empty argument list yields true. Every
        // permission is still queried after one fails.
        boolean result = true;
        for (String permission : permissions) {
            result &= (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }

    /**
     * Convert annotation to own classes.<br><br>
     *
     * Stores the values of Permission and Feature of the class.
     *
     * @param oClass annotated class.
     */
    private static void reflectAnnotation(Class<?> oClass) {
        {
            // When the lookup returns null, a null entry is stored rather than none, which marks
            // the class as scanned.
            Permission permission = ReflectionUtils.reflection(
                    oClass, Permission.class);
            List<String> permitList = null;
            if (permission != null) {
                permitList = Arrays.asList(permission.value());
            }
            sPermissions.put(oClass, permitList);
        }

        {
            Feature feature = ReflectionUtils.reflection(
                    oClass, Feature.class);
            List<String> permitList = null;
            if (feature != null) {
                // Arrays.asList gives a fixed-size list backed by the annotation's array. With no
                // value given, the default becomes a one-element list holding an empty name, which
                // Supported.noFeature skips.
                permitList = Arrays.asList(feature.value());
            }
            sFeatures.put(oClass, permitList);
        }
    }

    public static void requestPermission(Object objectForRequest, String[] permissions, int code) {
        // Runtime permission requests only exist from API 23 (M). Earlier versions return without
        // requesting and without any callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // Any "dummy" entry cancels the whole request, so the marker from checkPermission never
        // reaches the system.
        for (String permission : permissions) {
            if ("dummy".equals(permission))
                return;
        }

        // Targets other than an Activity or a Fragment, such as a View, are ignored without a
        // request.
        if (objectForRequest instanceof android.app.Activity) {
            ((android.app.Activity) objectForRequest).requestPermissions(permissions, code);
        } else if (objectForRequest instanceof Fragment) {
            ((Fragment) objectForRequest).requestPermissions(permissions, code);
        }
    }

    /**
     * Parse result array to denied permission list.
     *
     * @param permissions permissions to parse.
     * @param result      result array.
     * @return list of denied permissions (empty if all are granted).<br>
     *         null if the arrays differ in length or an error occurs.
     */
    public static List<String> requestResult(String[] permissions, int[] result) {
        List<String> listPermission = new ArrayList<>();

        try {
            // A length mismatch yields null. For example, 2 permissions with 1 result give null. A
            // null array throws inside the try and also yields null.
            if (permissions.length != result.length) {
                return null;
            }

            for (int idx = 0; idx < permissions.length; idx++) {
                // Only PERMISSION_DENIED counts as denied; any other value is treated as granted.
                if (result[idx] == PackageManager.PERMISSION_DENIED) {
                    listPermission.add(permissions[idx]);
                }
            }

        } catch (Exception ignored) {
            ignored.printStackTrace();
            return null;
        }

        return listPermission;
    }

    /**
     * Returns the denied permissions, or null if all are granted.<br>
     * If a denied permission must not be asked again, shows a dialog leading to the
     * application settings and returns {"dummy"}.
     */
    public static String[] checkPermission(final Activity activity, String[] permissions, int callback){
        List<String> denied = new ArrayList<>();
        boolean containsNotAskAgainChecked = false;
        for (String permission: permissions){
            // A null or empty name throws IllegalStateException, possibly after earlier names were
            // already checked.
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalStateException("Permission is empty.");
            }
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_DENIED) {
                // A single denied permission for which shouldShowRationale returns false is enough
                // to show the settings dialog.
                containsNotAskAgainChecked |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                denied.add(permission);
            }
        }
        // When the dialog is shown, callers get {"dummy"} instead of the denied names. check and
        // requestPermission treat that marker as "do not request".
        if (containsNotAskAgainChecked) {
            new AlertDialog.Builder(activity)
                    .setMessage(callback)
                    .setPositiveButton("SETTING", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // Opens this app's system details screen, where the user can grant
                            // permissions manually.
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                            intent.setData(uri);
                            activity.startActivity(intent);
                        }
                    }).setNegativeButton("CLOSE", null)
                    .show();
            return new String[]{"dummy"};
        } else {
            // Returns null rather than an empty array when nothing is denied.
            return denied.isEmpty() ? null : denied.toArray(new String[denied.size()]);
        }
    }
}
