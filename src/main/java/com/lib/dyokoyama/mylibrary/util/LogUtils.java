/*
 * Writes timestamped text to named log files under Constant.OUTPUT_LOG, in a directory named after
 * the app package, with one Preset per file name holding an append stream. initialize(Context,
 * ...) must run first to set the directory and register presets; print and println write only to
 * names registered there. When a file grows past sFileSize it is closed, moved into a folder named
 * for the current date with a three-digit sequence prefix, and reopened at its original path.
 * release closes every stream and forgets all names.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.util.Log;

import com.lib.dyokoyama.mylibrary.common.Constant;
import com.lib.dyokoyama.mylibrary.file.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * ログユーティリティ
 */
public final class LogUtils {

    private static final String TAG = "LogUtils";

    /*
     * 100MB
     */
    private static final long MAX_SIZE = 100 * 1024 * 1024;

    private static final long MAX_APP_SIZE = 1024 * 1024 * 1024;

    private static long MIN_APP_SIZE = 100 * 1024 * 1024;

    /*
     * 1MB
     */
    private static final long MIN_SIZE = 1 * 1024 * 1024;

    private static final long MAX_CYCLE = 180;

    private static final long MIN_CYCLE = 1;

    private static final DateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);

    private static final DateFormat sDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.JAPAN);

    private static File sDir;

    private static long sApplicationLogSize = 512 * 1024 * 1024;

    private static long sCycle = 7;

    /**
     * Rotation threshold used by Preset.print: 10 MB by default, kept within 1 MB..100 MB by
     * setFileSize.
     */
    private static long sFileSize = 10 * 1024 * 1024;

    private static final Map<String, Preset> sPresetMap = new HashMap<>();

    private static File sToday;

    private static boolean sZipping = false;

    private LogUtils() {}

    public static long checkFileSize(String filename) {
        return new File(sDir, filename).length();
    }

    public static boolean checkOutputFile(final String filename) {
        return new File(sDir, filename).exists();
    }

    /**
     * An existing Preset for the name is kept, so a repeated call neither reopens nor replaces its
     * stream; the rotation in Preset.print relies on this.
     */
    private static boolean initialize(String filename) {
        File output = FileUtils.create(sDir, filename);
        if (output == null) {
            return false;
        }

        Preset p = sPresetMap.get(filename);
        if (p == null) {
            sPresetMap.put(filename, new Preset(output));
        }

        return true;
    }

    /**
     * Keys must match names given to initialize, and unknown keys are dropped silently; the class
     * lock serializes writes across all files.
     */
    public static synchronized void print(final String key, final String value) {
        Preset p = sPresetMap.get(key);
        if (p != null) {
            p.print(value);
        }
    }

    public static synchronized void println(final String key, final String value) {
        print(key, value + "\n");
    }

    /**
     * After this, every print is dropped until initialize is called again.
     */
    public static synchronized void release() {
        for (Map.Entry<String, Preset> entry : sPresetMap.entrySet()) {
            entry.getValue().release();
        }
        sPresetMap.clear();
    }

    /**
     * Clamped to 100 MB..1 GB, so 50 MB becomes 100 MB.
     */
    public static void setApplicationLogSize(long size) {
        if (size < MIN_APP_SIZE) {
            size = MIN_APP_SIZE;
        } else if (MAX_APP_SIZE < size) {
            size = MAX_APP_SIZE;
        }
        sApplicationLogSize = size;
    }

    public static void setCycle(long cycle) {
        if (cycle < MIN_CYCLE) {
            cycle = MIN_CYCLE;
        } else if (MAX_CYCLE < cycle) {
            cycle = MAX_CYCLE;
        }
        sCycle = cycle;
    }

    /**
     * Clamped to 1 MB..100 MB, so 512 KB becomes 1 MB.
     */
    public static void setFileSize(long size) {
        if (size < MIN_SIZE) {
            size = MIN_SIZE;
        } else if (MAX_SIZE < size) {
            size = MAX_SIZE;
        }
        sFileSize  = size;
    }

    public static void setZipping(boolean zipping) {
        sZipping = zipping;
    }

    /**
     * This is the initializer method.
     *
     * @param context Context
     * @param filenames Log filenames
     */
    public static void initialize(Context context, String... filenames) {
        // An empty list is only logged; the loop below then registers nothing.
        if (filenames == null || filenames.length == 0) {
            Log.e(TAG, "Initialize failed.");
        }

        final String CODE = context.getPackageName();

        sDir = new File(Constant.OUTPUT_LOG, CODE);
        try {
            if (!sDir.exists()) {
                if (!sDir.mkdirs()) {
                    Log.e(TAG, "create failed: " + sDir);
                    return;
                }
            }

            sToday = new File(sDir, sDateFormat.format(new Date(System.currentTimeMillis())));
            if (!sToday.exists()) {
                if (!sToday.mkdirs()) {
                    Log.e(TAG, "create failed: " + sToday);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (String filename : filenames) {
            // The first failed file releases every preset, including ones registered earlier in
            // this call.
            if (!initialize(filename)) {
                release();
                break;
            }
        }
    }

    private static class Preset {

        private File file;

        private long fileSize = 0;

        private int number = 1;

        private FileOutputStream fos = null;

        private PrintStream ps = null;

        Preset(File file) {
            this.file = file;

            // set initial number
            File[] fl = FileUtils.getList(file.getParentFile(), file.getName(), 1);
            // Picks the next sequence number from names of the form NNN-name: with name app.log,
            // 003-app.log strips to 3 and number becomes 4; names without a numeric prefix are
            // skipped by the catch.
            if (fl != null && 0 < fl.length) {
                for (File f : fl) {
                    String filename = f.getName().replace("-" + file.getName(), "");
                    try {
                        int n = Integer.valueOf(filename);
                        if (number <= n) {
                            number = n + 1;
                        }
                    } catch (Exception e) {
                        // this exception is for invalid file format
                    }
                }
            }

            create();
        }

        private void create() {
            // Starting from the current length makes an existing file's contents count toward the
            // limit, since the stream appends.
            fileSize = file.length();
            try {
                fos = new FileOutputStream(file, true);
                ps = new PrintStream(fos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void print(String value) {
            try {
                String date = sDateTimeFormat.format(new Date(System.currentTimeMillis()));

                // Each entry is prefixed with a yyyy-MM-dd HH:mm:ss.SSS timestamp and flushed at
                // once, and fileSize counts the bytes written.
                byte[] b = (date + ": " + value).getBytes();
                fos.write(b);
                fos.flush();

                fileSize += b.length;
                // The check runs after the write, so a file ends up over the limit by at most one
                // entry.
                if (sFileSize < fileSize) {
                    release();

                    /*
                     * Rename
                     */
                    String path = file.getAbsolutePath();
                    // The folder uses the date of the rotation rather than sToday, so a file
                    // rotated after midnight goes into the new day's folder.
                    File today = new File(sDir, sDateFormat.format(new Date(System.currentTimeMillis())));
                    if (!today.exists()) {
                        today.mkdirs();
                    }
                    // A number of 4 gives 004-app.log; past 999 the prefix simply grows to more
                    // digits.
                    new File(path).renameTo(
                            new File(today, String.format(Locale.JAPAN, "%03d-", number) + file.getName()));

                    // initialize leaves the map entry as is, and create reopens a new stream on
                    // the original path for this same Preset.
                    initialize(file.getName());
                    create();

                    number++;
                    // The counter advances only after a rotation, and fileSize restarts at zero
                    // for the new file.
                    fileSize = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void release() {
            try {
                ps.close();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
