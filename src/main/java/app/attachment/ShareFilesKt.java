/*
 * Manages the AttachShare folder in the app cache, used to hand attachments to other apps.
 * getShareDirectory creates it on demand, saveToShareFile writes bytes into it under a given name,
 * and clearShareCache deletes the folder with everything in it.
 */
package app.attachment;

import android.app.Activity;

import androidx.annotation.NonNull;

import kotlin.io.FilesKt;

import java.io.File;

public abstract class ShareFilesKt {

    @NonNull
    public static final File getShareDirectory(@NonNull Activity activity) {
        File shareDir = new File(activity.getCacheDir(), "AttachShare");
        if (!shareDir.exists()) {
            shareDir.mkdir();
        }

        return shareDir;
    }

    @NonNull
    public static final File saveToShareFile(@NonNull byte[] bytes,
                                             @NonNull Activity activity,
                                             @NonNull String name) {
        File file = new File(getShareDirectory(activity), name);
        // An existing file of that name is kept and the new bytes are dropped.
        if (!file.exists()) {
            FilesKt.writeBytes(file, bytes);
        }

        return file;
    }


    public static final void clearShareCache(@NonNull Activity activity) {
        // Builds the path directly, so clearing never creates the directory; getShareDirectory makes
        // it again.
        File shareDir = new File(activity.getCacheDir(), "AttachShare");
        FilesKt.deleteRecursively(shareDir);
    }
}
