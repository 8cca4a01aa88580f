package com.lib.dyokoyama.mylibrary.file.zip;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.ProgressBar;

import com.lib.dyokoyama.mylibrary.file.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * zip compression and extraction.
 */
public final class ZipUtils {
    /**
     * Settings for dangerous files.
     */
    public static int TOO_BIG  = 100 * 1024 * 1024;
    /**
     * Both limits are public mutable statics shared by every caller. TOO_BIG is a byte count for
     * the whole archive (100 * 1024 * 1024 = 104857600 bytes), and TOO_MANY is a count of entries.
     */
    public static int TOO_MANY = 1024;

    /**
     * Decompress the file.
     * （解凍）
     *
     * @param zipName Origin of compressed file.
     * @param target  The destination or folder.
     * @return false when an error or a limit stopped the extraction.
     */
    public static boolean unzip(final String zipName, final String target) {
        // Every error is caught and printed, and false is returned. Entries written before an
        // error or a limit stay on disk.
        InputStream is;
        ZipInputStream zis = null;
        String filename = "";
        try {
            is = new FileInputStream(zipName);
            zis = new ZipInputStream(is);

            ZipEntry ze;
            int count = 0;
            int size  = 0;

            // loop.
            while ((ze = zis.getNextEntry()) != null) {

                // The entry name is joined to target and then passed through
                // FileUtils.validateFilename with target before any File is built from it.
                filename = target + File.separator + ze.getName();

                File f = new File(FileUtils.validateFilename(filename, target));
                if (!f.getParentFile().exists()) {
                    boolean isSuccess = f.getParentFile().mkdirs();
                }
                if (ze.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(f.getPath());
                BufferedOutputStream bos = new BufferedOutputStream(fout);
                try {
                    byte[] buffer = new byte[1024];

                    // decompression
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                        // size is never reset per entry, so TOO_BIG limits the decompressed total of
                        // all entries, not each one.
                        size += len;
                        if (size > TOO_BIG) {
                            throw new IllegalStateException("File being unzipped is too big.");
                        }
                    }
                    zis.closeEntry();
                } finally {
                    bos.close();
                }

                // For security.
                count++;
                // The count limit is checked only after an entry has been fully written, so the entry
                // that crosses it is already on disk when the exception is thrown.
                if (count > TOO_MANY) {
                    throw new IllegalStateException("Too many files to unzip.");
                }
                if (size > TOO_BIG) {
                    throw new IllegalStateException("File being unzipped is too big.");
                }
            }
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // filename holds the path of the last entry attempted, which is the one that tripped
            // the limit.
            Log.e("ZipUtils", "Unzip failed. \n file is " + filename);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Compress the file.
     * （圧縮）
     *
     * @param progressView   ProgressBar or ProgressDialog to update, or null.
     * @param originFile     Origin file or folder.
     * @param compressedFile Compressed file.
     * @return false when a file could not be read or the archive could not be written.
     */
    public static boolean compress(Object progressView, File originFile, String compressedFile) {

        List<String> fileList = FileUtils.listFullPath(originFile);

        FileInputStream fis = null;
        FileOutputStream fos;
        ZipOutputStream zipOut;

        try {
            File file = new File(compressedFile);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(compressedFile);
            zipOut = new ZipOutputStream(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        byte buffer[] = new byte[1024];
        boolean done = false;
        try {

            // 全ファイル圧縮処理
            for (int count = 0; count < fileList.size(); count++) {
                String filePath = fileList.get(count);

                fis = new FileInputStream(filePath);

                String relativePath = filePath;
                if (originFile != null && originFile.getParentFile() != null) {
                    // This strips the parent path of originFile, so entries keep originFile's own
                    // folder name and a leading separator. For example, originFile /a/b and file
                    // /a/b/c.txt give "/b/c.txt".
                    relativePath = relativePath.replace(originFile.getParentFile().getPath(), "");
                }

                ZipEntry zipEntry = new ZipEntry(relativePath);
                zipOut.putNextEntry(zipEntry);

                int len;
                while ((len = fis.read(buffer)) != -1) {
                    zipOut.write(buffer, 0, len);
                }

                fis.close();
                zipOut.closeEntry();

                // progressbar handling.
                if (progressView != null) {
                    // Progress is the number of files done so far. The caller must set the view's
                    // maximum to the file count.
                    if (progressView instanceof ProgressBar) {
                        ((ProgressBar) progressView).setProgress(count + 1);
                    } else if (progressView instanceof ProgressDialog) {
                        ((ProgressDialog) progressView).setProgress(count + 1);
                    }
                }
            }
            done = true;
        }catch(Exception e){
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The archive is closed here, whether or not every file was added.
            try {
                zipOut.close();
            } catch (IOException e) {
                e.printStackTrace();
                done = false;
            }
        }
        return done;
    }

    /**
     * Update setting of dangerous file.
     * （危険なファイルの情報をセットするメソッド。）
     *
     * @param TooBig  File size threshold.
     * @param TooMany The number of files.
     */
    public static void setTooBigAndMany(int TooBig, int TooMany) {
        TOO_BIG  = TooBig;
        TOO_MANY = TooMany;
    }
}
