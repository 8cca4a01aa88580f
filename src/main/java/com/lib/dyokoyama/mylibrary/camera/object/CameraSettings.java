/*
 * Holds capture and storage options for the camera screen and turns them into file names,
 * directories and gallery entries. As a CameraObserver it also receives the active camera and its
 * info through notify, and getCameraOrientation reads that info. changePhotoCompress keeps the
 * compress format and the photo extension in step, and createPhotoFileName joins the name pattern
 * with that extension. Camera switching relies on initCameraNums having stored the device count
 * before nextCam or isSingleCam are used. Gallery registration and removal act only after
 * setMediaReflection(true) has been called.
 */
package com.lib.dyokoyama.mylibrary.camera.object;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.lib.dyokoyama.mylibrary.camera.object.observer.CameraObserver;

import java.io.File;
import java.util.Calendar;

/**
 * カメラの設定値を保持します。
 * アプリケーションにてこのクラスのgetterメソッド、setterメソッドを用いて設定値の変更を管理する
 */
public class CameraSettings extends CameraObserver {


    /**
     * カメラ画面のタッチモード
     */
    public enum TouchMode {
        Focus("touch_mode_focus"), Shutter("touch_mode_shutter");

        private final String mode;

        TouchMode(String mode) {
            this.mode = mode;
        }

        public String getMode() {
            return mode;
        }
    }

    /**
     * カメラ画像のクオリティ
     */
    public enum Quality {
        LOW(50), MEDIUM(75), HIGH(100);

        private final int quality;

        Quality(int q) {
            this.quality = q;
        }

        public int get() {
            return quality;
        }
    }

    /**
     * プレビュー画像のスケールタイプ
     */
    public enum ScaleType {
        ADJUST("adjust"), FIT("fit"), FILL("fill");

        final String type;

        ScaleType(String type) {
            this.type = type;
        }

        public String type() {
            return type;
        }
    }

    /**
     * プレビュー画像のアスペクト比
     */
    public enum Aspect {
        AUTO(-1), FREE(0), HD(1.77), VISTA(1.66), STANDARD(1.33);

        final double aspect;

        Aspect(double d) {
            this.aspect = d;
        }

        public double ratio() {
            return aspect;
        }
    }

    private TouchMode mTouchMode = TouchMode.Focus;
    private ContentResolver mContentResolver;

    /**
     * Evaluated once per instance at construction; setDirectory replaces it with a path that has
     * no trailing separators.
     */
    private String mFileDirectory = Environment.getExternalStorageDirectory().getPath();
    private String mFileFormat = "yyyyMMdd_HHmmss";
    private boolean mIsDateFormat = true;

    private String mPhotoFileExtension = ".jpg";
    private String mVideoFileExtension = ".mp4";

    private Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Defaults to false, so mediaReflection and removeThumb do nothing until
     * setMediaReflection(true).
     */
    private boolean mIsMediaReflection;
    private boolean mIsSound = false;

    private Aspect mAspect = Aspect.AUTO;
    private ScaleType mScaleType = ScaleType.ADJUST;

    private Quality mQuality = Quality.HIGH;

    /**
     * 取得する画像のサイズ
     * 例：3MP
     */
    private double mPictureSize = 3;
    private int mCurrentCam = 0;
    private int mCameraNum = 0;

    public CameraSettings(Context context) {
        mContentResolver = context.getContentResolver();
    }

    /**
     * パス名末尾のフォルダ区切り文字を取り除きます
     * パスが未指定の場合は、外部ストレージのパスを返します
     *
     * @param path 処理するパス
     * @return 区切り文字を処理したパス
     */
    private String pathValidate(String path) {
        // Null or empty input falls back to the external storage path.
        if (path == null || path.equals("")) {
            return Environment.getExternalStorageDirectory().getPath();
        }
        // Walks back from the end and returns the prefix up to the last character that is not
        // File.separator, so "/sdcard/DCIM//" gives "/sdcard/DCIM". A path made only of
        // separators, such as "/", never reaches the inner return and comes back unchanged.
        for (int i = path.length(); i > 0; i--) {
            String str = path.substring(i - 1, i);
            if (i > 0 && !str.equals(File.separator)) return path.substring(0, i);
        }
        return path;
    }

    /**
     * 画像の圧縮フォーマットを変更します
     *
     * @param format 画像の圧縮フォーマット
     */
    public void changePhotoCompress(Bitmap.CompressFormat format) {
        mCompressFormat = format;

        // JPEG and PNG get matching extensions. Any other format, such as WEBP, is still stored as
        // the compress format but gets ".jpg".
        if (format == Bitmap.CompressFormat.JPEG) {
            mPhotoFileExtension = ".jpg";
        } else if (format == Bitmap.CompressFormat.PNG) {
            mPhotoFileExtension = ".png";
        } else {
            mPhotoFileExtension = ".jpg";
        }
    }

    /**
     * 写真用のファイル名を作ります
     * 日付指定がされている場合は、現在の時刻を用いたファイル名を返します
     *
     * @return 「(ファイル名)(拡張子)」の形式のファイル名
     */
    public String createPhotoFileName() {
        // With the date flag set, the pattern is formatted with the current time, so the default
        // "yyyyMMdd_HHmmss" yields eight date digits, an underscore, six time digits and then the
        // extension. With the flag off the pattern is used literally, so every call returns the
        // same name.
        return (mIsDateFormat ? DateFormat.format(mFileFormat, Calendar.getInstance()).toString() : mFileFormat) + mPhotoFileExtension;
    }

    public Aspect getAspect() {
        return mAspect;
    }

    /**
     * 画像の向きを取得します
     *
     * @return 0,90,180,270の角度の値
     */
    public float getCameraOrientation() {
        // mInfo is set only by notify, so this needs a camera event to have been delivered first;
        // the int orientation is widened to float.
        return mInfo.orientation;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return mCompressFormat;
    }

    /**
     * 現在の映像カメラのIDを戻します
     *
     * @return 現在のカメラID
     */
    public int getCurrentCam() {
        return mCurrentCam;
    }

    /**
     * ファイルを保存するディレクトリの位置を返します
     *
     * @return ディレクトリの位置
     */
    public String getDirectory() {
        return mFileDirectory;
    }

    public String getFileFormat() {
        return mFileFormat;
    }

    public String getPhotoFileExtension() {
        return mPhotoFileExtension;
    }

    /**
     * 取得する画像のサイズを取得します
     *
     * @return 取得画像サイズ
     */
    public double getPictureSize() {
        return mPictureSize;
    }

    public Quality getQuality() {
        return mQuality;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public TouchMode getTouchMode() {
        return mTouchMode;
    }

    public String getVideoFileExtension() {
        return mVideoFileExtension;
    }

    /**
     * 映像カメラの数を確認するメソッドです
     */
    public void initCameraNums() {
        // Must run before nextCam and isSingleCam; until then the count stays 0.
        mCameraNum = Camera.getNumberOfCameras();
    }

    /**
     * 端末が単数のカメラかどうか確認します
     */
    public boolean isSingleCam() {
        // Returns false before initCameraNums has run, because the count is still 0.
        return mCameraNum == 1;
    }

    /**
     * カメラのシャッター音が鳴るかどうか確認します（初期値 はfalse）
     */
    public boolean isSound() {
        return mIsSound;
    }

    /**
     * ギャラリーへデータ登録を行います
     *
     * @param path ギャラリーへファイルの登録を行うファイルパス
     */
    public void mediaReflection(String path) {
        if (!mIsMediaReflection) {
            return;
        }
        File file = new File(path);
        String fileName = file.getName();
        String extension = null;
        // The extension is taken after the last dot of the file name and lowercased before lookup,
        // so "IMG.JPG" is looked up as "jpg". Names without a dot, or with an extension
        // MimeTypeMap does not know, return without registering anything.
        int extseparator = fileName.lastIndexOf('.');

        if (extseparator >= 0) {
            extension = fileName.substring(extseparator + 1);
        }
        if (extension == null) {
            return;
        }
        String mType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        if (mType == null || mType.equals("")) {
            return;
        }
        ContentValues values = new ContentValues();
        // The row goes into the external Images collection with only the MIME type and the file
        // path, whatever kind of file the path names.
        values.put(MediaStore.Images.Media.MIME_TYPE, mType);
        values.put(MediaStore.Images.Media.DATA, path);
        mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 映像カメラを次のカメラへ切り替えます
     */
    public void nextCam() {
        // Wraps around: with 2 cameras, current 1 becomes (1+1)%2 = 0. If initCameraNums was never
        // called, the count is 0 and the modulo throws ArithmeticException.
        mCurrentCam = (mCurrentCam + 1) % mCameraNum;
    }

    /**
     * ギャラリーに登録されたデータの削除を行います
     *
     * @param path 削除するファイルパス
     */
    public void removeThumb(String path) {
        if (!mIsMediaReflection) {
            return;
        }
        // Deletes every Images row whose DATA column equals the given path. Resolver exceptions
        // are printed and swallowed, so callers never see a failure.
        try {
            mContentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?",
                    new String[] { path });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAspect(Aspect aspect) {
        mAspect = aspect;
    }

    /**
     * 現在の映像カメラを設定します
     *
     * @param i 次に設定されるカメラID
     */
    public void setCurrentCam(int i) {
        mCurrentCam = i;
    }

    /**
     * 保存ディレクトリを設定します
     * 特に指定がない場合は、SDカードを設定します
     * ディレクトリが存在しない場合は作成します
     *
     * @param directory 保存ディレクトリのパス
     */
    public void setDirectory(String directory) {
        // The stored directory is the cleaned path, while mkdirs below works on the argument as
        // passed. A creation failure is only logged, and exceptions, including the
        // NullPointerException from new File(null) for a null argument, are printed and ignored.
        mFileDirectory = pathValidate(directory);

        try {
            File file = new File(directory);
            if (!file.exists() &&
                    !file.mkdirs()) {
                Log.e("CameraSettings", "Don't create directory.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存するファイル名のフォーマットを設定します
     * 日付を用いる場合は、DateFormatの形式となります
     * 日付を使わずに設定をする場合は、第2引数をfalseに指定してください
     *
     * @param format ファイル名のフォーマット
     * @param isDateFormat 日付フォーマットとして扱うかどうか
     */
    public void setFileFormat(String format, boolean isDateFormat) {
        // Nothing is checked here. When isDateFormat is true the string must be a pattern
        // DateFormat accepts, and it is applied on each createPhotoFileName call.
        mFileFormat = format;
        mIsDateFormat = isDateFormat;
    }

    public void setMediaReflection(boolean isMediaReflection) {
        mIsMediaReflection = isMediaReflection;
    }

    public void setPhotoFileExtension(String mPhotoFileExtension) {
        this.mPhotoFileExtension = mPhotoFileExtension;
    }

    /**
     * 取得する画像のサイズを設定します
     *
     * @param size 画像のサイズ
     */
    public void setPictureSize(double size) {
        mPictureSize = size;
    }

    public void setQuality(Quality quality) {
        mQuality = quality;
    }

    public void setScaleType(ScaleType scaleType) {
        this.mScaleType = scaleType;
    }

    /**
     * カメラのシャッター音を有効/無効にします
     *
     * @param b シャッター音を有効にする場合はtrue
     */
    public void setSoundEnable(boolean b) {
        mIsSound = b;
    }

    public void setTouchMode(TouchMode mode) {
        mTouchMode = mode;
    }

    public void setVideoFileExtension(String mVideoFileExtension) {
        this.mVideoFileExtension = mVideoFileExtension;
    }

}
