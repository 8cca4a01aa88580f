/*
 * Opens the SharedPreferences file named by each class's Preference annotation, injects a
 * PrefObject into that class's PrefObj field, then calls the class's own static
 * initialize(Context). The deprecated no-argument initialize first scans the app's classes, from
 * DexFile entries for an APK or from classpath directories otherwise, and adds to sInfoList each
 * class whose simple name ends in Utils and carries the annotation. migrate separately runs
 * PrefMigrate-annotated methods on an object, one per version step, in ascending order.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lib.dyokoyama.aptlibrary.PrefMigrate;
import com.lib.dyokoyama.aptlibrary.PrefObj;
import com.lib.dyokoyama.aptlibrary.Preference;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preference関連のライブラリ。ローカルスキーマ内にある*Utils.java先頭に@Preferenceとつける
 */
public final class PrefUtils {
    private static final String TAG = PrefUtils.class.getSimpleName();

    /**
     * scanPrefInfoClasses fills this shared list and nothing here clears it, so a second scan
     * appends the same classes again.
     */
    private static ArrayList<Class> sInfoList = new ArrayList<>();

    private PrefUtils() {
    }

    /**
     * 初期化。
     *
     * @param context {@link android.content.Context}
     */
    @Deprecated
    public static void initialize(Context context) {
        try {
            scanPrefInfo(context.getApplicationContext());
            // The array is built from sInfoList at this moment, so scanning must finish first; a
            // failure in either step is only printed.
            initialize(context, (Class[]) sInfoList.toArray(new Class[sInfoList.size()]));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isInfo(Class clazz) {
        // Both conditions are needed: a simple name ending in Utils and a Preference annotation
        // declared directly on the class.
        if(!clazz.getSimpleName().endsWith("Utils"))
            return false;

        Annotation[] annos = clazz.getDeclaredAnnotations();
        if(annos == null)
            return false;

        for(Annotation anno : annos)
            if(anno instanceof Preference)
                return true;

        return false;
    }

    public static void migrate(int oldVersion, int newVersion, Object obj) {
        Map<Integer, Method> funcMap = new HashMap<>();

        Method[] methods = obj.getClass().getDeclaredMethods();
        if(methods == null)
            return;

        for(Method method : methods) {
            PrefMigrate anno = method.getAnnotation(PrefMigrate.class);
            // Only steps strictly above oldVersion and up to newVersion are kept; for old 2 and
            // new 4 the candidates are versions 3 and 4. When two methods share a version, the one
            // seen later replaces the earlier one.
            if(anno == null || oldVersion >= anno.value() || anno.value() > newVersion)
                continue;

            funcMap.put(anno.value(), method);
        }

        // The pre-increment walks from oldVersion+1 through newVersion, so 2 to 4 tries 3 and then
        // 4 and skips versions without a method. Each method is invoked with no arguments.
        for(; ++oldVersion <= newVersion; ) {
            Method method = funcMap.get(oldVersion);
            if(method != null) {
                try {
                    method.invoke(obj);
                } catch(Exception e) {
                    // The first failing step stops the remaining steps, and the message carries
                    // that step's version.
                    throw new RuntimeException(
                            "Pref migration error. version=" + oldVersion);
                }
            }
        }
    }

    @Deprecated
    private static void scanPrefInfo(Context context) throws IOException {
        String packageName = context.getPackageName();
        String sourcePath  = context.getApplicationInfo().sourceDir;
        List<String> filePaths = new ArrayList();

        // When sourceDir is missing or is a directory, the classes do not sit in one APK, so URLs
        // from the context class loader whose paths contain bin or classes are collected instead.
        if(sourcePath == null || new File(sourcePath).isDirectory()) {
            Log.e(TAG, "directory");
            Enumeration<URL> urls =
                    Thread.currentThread().getContextClassLoader().getResources("");
            while(urls.hasMoreElements()) {
                String fileUrl = urls.nextElement().getFile();

                if(fileUrl.contains("bin") || fileUrl.contains("classes"))
                    filePaths.add(fileUrl);
            }
        } else {
            // In the APK case, the entries are dotted class names rather than paths, and only
            // those starting with the package name are kept.
            DexFile dexFile = new DexFile(sourcePath);
            try {
                Enumeration<String> classNameEntries = dexFile.entries();

                while(classNameEntries.hasMoreElements()) {
                    String className = classNameEntries.nextElement();
                    if(className.startsWith(packageName))
                        filePaths.add(className);
                }
            } finally {
                dexFile.close();
            }
        }

        try {
            for(String filePath : filePaths)
                scanPrefInfoClasses(new File(filePath), packageName,
                        context.getClass().getClassLoader());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private static void scanPrefInfoClasses(File file, String packageName,
            ClassLoader classLoader) {
        String className;

        if(file.isDirectory()) {
            for(File f : file.listFiles())
                scanPrefInfoClasses(f, packageName, classLoader);

            return;
        }

        className = file.getName();
        // A dex class name such as com.app.FooUtils has no separator, so its path equals its name
        // and it is used as is. A real path ending in com/app/FooUtils.class drops its 6-character
        // suffix, becomes dotted, and is cut at the last occurrence of the package name.
        if(!file.getPath().equals(className)) {
            String filePath = file.getPath();
            if(!filePath.endsWith(".class"))
                return;

            filePath  = filePath.substring(0, filePath.length() - 6);
            className = filePath.replace("/", ".");

            int idx = className.lastIndexOf(packageName);
            if(idx < 0)
                return;
            className = className.substring(idx);
        }

        try {
            // The class is loaded without running its static initializer, so checking the
            // annotation has no side effects on it.
            Class clazz = Class.forName(className, false, classLoader);
            if(isInfo(clazz))
                sInfoList.add(clazz);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static void initialize(Context context, Class... classes) {
        SharedPreferences prefs;
        boolean           serializeNulls;

        // Each class takes its preferences from its first Preference annotation: an empty value
        // selects the default shared preferences, and any other value opens a named file in
        // multi-process mode.
        for(Class info : classes) {
            Annotation[] annos  = info.getDeclaredAnnotations();
            Field[] fields = info.getDeclaredFields();

            if(annos != null) {
                prefs          = null;
                serializeNulls = false;

                for(Annotation anno : annos) {
                    if(!(anno instanceof Preference))
                        continue;

                    Preference pref = (Preference) anno;
                    String     name = pref.value();
                    serializeNulls = pref.serializeNulls();

                    if(TextUtils.isEmpty(name))
                        prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    else
                        prefs = context.getSharedPreferences(name,
                                Context.MODE_MULTI_PROCESS);

                    break;
                }

                // @PrefObjのフィールドにPrefObjectを設定する
                if(fields != null && prefs != null)
                    for(Field field : fields) {
                        if(field.getAnnotation(PrefObj.class) == null)
                            continue;

                        try {
                            Gson gson;

                            if(serializeNulls)
                                gson = new GsonBuilder()
                                        .serializeNulls()
                                        .create();
                            else
                                gson = new Gson();

                            field.setAccessible(true);
                            field.set(classes, new PrefObject(prefs, gson));
                            break;
                        } catch(Exception e) {
                            Log.e(TAG, e.toString());
                            break;
                        }
                    }

                // The class's own static initialize(Context) runs after injection, so it can
                // already use its PrefObject. A class without that method only prints the lookup
                // exception.
                try {
                    Method method = info.getDeclaredMethod("initialize", Context.class);
                    method.invoke(null, context);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG, "initialize error: " + info.getSimpleName());
            }
        }
    }
}
