/*
 * Static file helpers for stream and file copying, a tree copy that reports progress per file,
 * file creation that makes parent folders, recursive delete, name filtering, recursive listing,
 * and a path check for archive extraction. copyOnBuffered lists each file under the source with
 * listFullPath, maps it to a destination path, creates its parents through the private create, and
 * passes both streams to copyFile(InputStream, OutputStream), which copies and closes them. Most
 * failures are printed and turned into a false or null return; validateFilename throws instead.
 */
package com.lib.dyokoyama.mylibrary.file.util;

import android.app.ProgressDialog;
import android.widget.ProgressBar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * ファイル操作のユーティリティです。
 */
public final class FileUtils {

    /** getList: 名前の前方一致 */
    public static final int MATCH_PREFIX = 0;
    /** getList: 名前の後方一致 */
    public static final int MATCH_SUFFIX = 1;

    private FileUtils() {}

    /**
     * ストリームをコピーし、両方を閉じます。
     *
     * @return コピーの成否
     */
    public static boolean copyFile(InputStream in, OutputStream out) {
        // Copies in 1 KB chunks; read returns -1 only at end of stream.
        byte[] buf = new byte[1024];
        int len;
        boolean ok = false;
        try {
            while((len = in.read(buf)) != -1)
                out.write(buf, 0, len);
            ok = true;
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            // A failed close of the output makes the copy fail, since buffered bytes may not have
            // reached the file. A failed close of the input does not.
            try {
                out.close();
            } catch(IOException e) {
                e.printStackTrace();
                ok = false;
            }
            try {
                in.close();
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    /**
     * ファイルをコピーします。
     *
     * @param src コピー元
     * @param dstPath コピー先のパス
     * @return コピーの成否
     */
    public static boolean copyFile(File src, String dstPath) {
        try {
            File dst = new File(dstPath);
            // The result of mkdirs is ignored, so a failure to make the folders shows up as the
            // FileOutputStream exception below.
            if(dst.getParentFile() != null && !dst.getParentFile().exists())
                dst.getParentFile().mkdirs();
            FileInputStream in = new FileInputStream(src);
            FileOutputStream out;
            try {
                out = new FileOutputStream(dst);
            } catch(IOException e) {
                // The input is already open and copyFile only closes streams it is handed, so it
                // is closed here before rethrowing.
                in.close();
                throw e;
            }
            return copyFile(in, out);
        } catch(IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * ファイルまたはフォルダをコピーします。1 ファイル毎に進捗を反映します。
     *
     * @param progressView ProgressBar / ProgressDialog / null
     * @param src コピー元 (ファイルまたはフォルダ)
     * @param dst コピー先 (ファイルまたはフォルダ)
     */
    public static void copyOnBuffered(Object progressView, String src, String dst) {
        File origin = new File(src);
        List<String> files = listFullPath(origin);

        for(int count = 0; count < files.size(); count++) {
            String path = files.get(count);
            // For source folder /a, file /a/x/y.txt and dst /b, the file goes to /b/x/y.txt. A
            // single-file source is copied straight to dst.
            String out = origin.isDirectory()
                    ? dst + path.substring(origin.getAbsolutePath().length()) : dst;
            try {
                InputStream in = new BufferedInputStream(new FileInputStream(path));
                OutputStream os;
                try {
                    os = new BufferedOutputStream(new FileOutputStream(create(out)));
                } catch(IOException e) {
                    in.close();
                    throw e;
                }
                copyFile(in, os);
            } catch(IOException e) {
                e.printStackTrace();
            }

            // Progress is the number of files processed so far, counting failed ones: after the
            // third file it is 3, so a bar whose max is files.size() ends full. Any other
            // progressView, including null, is ignored.
            if(progressView instanceof ProgressBar)
                ((ProgressBar) progressView).setProgress(count + 1);
            else if(progressView instanceof ProgressDialog)
                ((ProgressDialog) progressView).setProgress(count + 1);
        }
    }

    /**
     * Makes only the missing parent folders and returns the File without creating the file itself.
     * Throws if the parent can neither be found nor made.
     */
    private static File create(String path) throws IOException {
        File file = new File(path);
        if(file.getParentFile() != null && !file.getParentFile().exists()
                && !file.getParentFile().mkdirs())
            throw new IOException("create failed: " + file.getParent());
        return file;
    }

    /**
     * フォルダ内にファイルを作成します。既にあればそれを返します。
     *
     * @return ファイル。作成できなければ null
     */
    public static File create(File dir, String name) {
        File file = new File(dir, name);
        try {
            // An existing file is returned as it is. Otherwise its parents are made, and a false
            // result from createNewFile gives null.
            if(!file.exists() && !create(file.getPath()).createNewFile())
                return null;
            return file;
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * ファイルまたはフォルダを削除します。フォルダは中身ごと削除します。
     *
     * @return 削除の成否
     */
    public static boolean delete(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles returns null for a plain file or an unreadable folder, which ends the
        // recursion. The children's results are ignored, so a folder keeping any child makes
        // file.delete() below return false.
        File[] children = file.listFiles();
        if(children != null)
            for(File child : children)
                delete(child);
        return file.delete();
    }

    /**
     * フォルダ内で名前が一致するファイルを返します。
     *
     * @param mode {@link #MATCH_PREFIX} / {@link #MATCH_SUFFIX}
     * @return 一致したファイル。フォルダが読めない場合は null
     */
    public static File[] getList(File dir, final String name, final int mode) {
        if(dir == null)
            return null;
        // Name ".txt" with MATCH_SUFFIX matches "a.txt"; with any other mode value the name is a
        // prefix match. Subfolders never match. listFiles gives null when dir is not a readable
        // folder.
        return dir.listFiles(f -> f.isFile()
                && (mode == MATCH_SUFFIX ? f.getName().endsWith(name) : f.getName().startsWith(name)));
    }

    /**
     * ファイル、またはフォルダ以下の全ファイルの絶対パスを返します。
     */
    public static List<String> listFullPath(File file) {
        List<String> list = new ArrayList<>();
        if(file == null)
            return list;

        // A folder recurses into every child. A plain file has no children and adds its own path.
        // An unreadable folder and an empty folder add nothing.
        File[] children = file.listFiles();
        if(children != null) {
            for(File child : children)
                list.addAll(listFullPath(child));
        } else if(file.isFile()) {
            list.add(file.getAbsolutePath());
        }
        return list;
    }

    /**
     * 展開先がフォルダの外に出ないことを確かめます (zip slip 対策)。
     *
     * @param filename 展開するファイルのパス
     * @param intendedDir 展開先フォルダ
     * @return 正規化したパス
     * @throws IllegalStateException フォルダの外を指す場合
     */
    public static String validateFilename(String filename, String intendedDir) throws IOException {
        String canonicalPath = new File(filename).getCanonicalPath();
        String canonicalDir  = new File(intendedDir).getCanonicalPath();

        // The trailing separator stops /data/out2/x from passing for folder /data/out. The folder
        // itself fails too, since its path has no trailing separator.
        if(canonicalPath.startsWith(canonicalDir + File.separator))
            return canonicalPath;

        throw new IllegalStateException("File is outside extraction target directory.");
    }
}
