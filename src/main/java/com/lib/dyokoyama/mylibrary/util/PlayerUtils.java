/*
 * Shares one MediaPlayer across the app, playable from a raw resource id, a path or a File. The
 * last source is remembered in sResourceId, sPath or sFile, with at most one set at a time, so
 * playing the same source again restarts the existing player while a new source goes through
 * prepare(force) and replaces it. initialize must be called before a player can be created, and
 * destroy releases the player and clears the markers. play and stop log errors instead of
 * throwing.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

/**
 * {@link MediaPlayer} のユーティリティです。<br>
 * 生成済の {@link MediaPlayer} インスタンスは使いまわします。
 * {@link MediaPlayer} の破棄は明示的に行う必要があります。ライフサイクルを意識して破棄してください。<br>
 *
 */
public final class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    private static MediaPlayer sPlayer; 
    private static Context sContext;
    private static MediaPlayer.OnCompletionListener sCompleteListener;

    /*
     * MediaPlayer 生成時の判断に使う値
     */
    private static int sResourceId;
    private static String sPath = "";
    private static File sFile;

    /**
     * 準備したMediaPlayerを破棄します。
     */
    public static void destroy() {
        if (sPlayer != null) {
            sPlayer.stop();
            sPlayer.release();
            sPlayer = null;
        }
        // Zero and the empty string mean no remembered source, so the next play of any source
        // builds a new player.
        sResourceId = 0;
        sPath = "";
        sFile = null;
    }

    /**
     * This is the initializer method.
     * @param context Context
     */
    public static void initialize(Context context) {
        sContext = context;
    }

    /**
     * PlayerUtils が持つ MediaPlayer インスタンスの再生状態を返します。
     *
     * @return 再生状態
     */
    public static boolean isPlaying() {
        if (sPlayer == null) return false;
        return sPlayer.isPlaying();
    }

    /**
     * 指定されたリソースの音源を再生します。<br>
     * MediaPlayer インスタンスが生成済みの場合は使いまわします。<br>
     *
     * @param resId リソースファイルのID
     * @param force true:再生中の場合でも強制的に再生
     */
    public static void play(int resId, boolean force) {
        try {
            // Same resource: a stopped player must be prepared again before start, so this
            // restarts it from the beginning.
            if (resId == sResourceId) {
                sPlayer.stop();
                sPlayer.prepare();
            } else if (prepare(force)) {
                if (sPlayer != null) sPlayer.release();
                sPlayer = MediaPlayer.create(sContext, resId);
                // MediaPlayer.create returns an already prepared player or null; the id is
                // remembered only on success, so a failed create is not matched next time.
                sResourceId = sPlayer != null ? resId : 0;
                sPath = "";
                sFile = null;
            } else {
                Log.e(TAG, "play failed");
                return;
            }

            // The listener is set on every play, so whichever one is current at this call applies.
            sPlayer.setOnCompletionListener(sCompleteListener);
            sPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 準備処理を行います。<p>
     *
     * @param force 強制的にMediaPlayerを開放し、新しく生成します。<br>
     *  falseの場合、MediaPlayerが再生中の場合falseを返します。<br>
     * @return true:準備完了
     */
    private static boolean prepare(boolean force) {
        // With force the old player is destroyed outright; without it, a playing player blocks the
        // new source. The context check comes after, so a forced call without initialize has
        // already destroyed the player when it returns false.
        if (sPlayer != null) {
            if (force) {
                destroy();
            } else {
                if (sPlayer.isPlaying()) {
                    Log.e(TAG, "isPlaying");
                    return false;
                }
            }
        }
        if (sContext == null) {
            Log.e(TAG, "please initialize");
            return false;
        }

        return true;
    }

    /**
     * 終了リスナーを設定します。<br>
     * このクラスは共通使用リソースです。<br>
     * 設定後は速やかに不要となった際にnullを設定しなおしてください。<br>
     *
     * @param lsn 終了リスナー
     */
    public static void setOnCompletionListener(MediaPlayer.OnCompletionListener lsn) {
        // Stored statically and applied at the next play, not to a player that is already running.
        sCompleteListener = lsn;
    }

    /**
     * MediaPlayerの再生を停止します。
     */
    public static void stop() {
        try {
            if (sPlayer == null) return;
            sPlayer.stop();
            // Preparing after stop leaves the player ready for a later start.
            sPlayer.prepare();

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 指定された音源ファイルのパスを再生します。
     * 既に設定済みのパスを渡された場合は停止してから再生し直します。<p>
     * 最初に再生する場合は準備処理を行います。<br>
     *
     * @param path 音源ファイルのフルパス
     * @param force 強制的にMediaPlayerを開放し、新しく生成します。<br>
     *  falseの場合、MediaPlayerが再生中の場合は再生しません。<br>
     */
    public static void play(final String path, boolean force) {
        try {
            // Same path: stopped here, then prepared and started again below, so it restarts from
            // the beginning.
            if (path.equals(sPath)) {
                sPlayer.stop();

            } else if (prepare(force)) {
                sResourceId = 0;
                // Markers are set before the source is loaded; if loading or preparing throws, the
                // catch clears sPath so the next call with this path builds a new player.
                sPath = path;
                sFile = null;

                if (sPlayer != null) sPlayer.release();
                sPlayer = new MediaPlayer();
                sPlayer.setDataSource(path);

            } else {
                Log.e(TAG, "play failed");
                return;
            }

            sPlayer.setOnCompletionListener(sCompleteListener);
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            sPath = "";
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 指定された音源ファイルを再生します。
     * 既に設定済みのファイルの場合は停止してから再生し直します。<p>
     * 最初に再生する場合は準備処理を行います。<br>
     *
     * @param file 音源ファイルのオブジェクト
     * @param force 強制的にMediaPlayerを開放し、新しく生成します。<br>
     *  falseの場合、MediaPlayerが再生中の場合は再生しません。<br>
     */
    public static void play(final File file, boolean force) {
        try {
            if (file.equals(sFile)) {
                sPlayer.stop();

            } else if (prepare(force)) {
                if (file.exists()) {
                    sResourceId = 0;
                    sPath = "";
                    sFile = file;
    
                    // The descriptor is handed to setDataSource and the stream is closed right
                    // after, which MediaPlayer permits once that call returns.
                    FileInputStream fis = new FileInputStream(file);
    
                    if (sPlayer != null) sPlayer.release();
                    sPlayer = new MediaPlayer();
                    try {
                        sPlayer.setDataSource(fis.getFD());
                    } finally {
                        fis.close();
                    }
                } else {
                    // A missing file creates no new player and plays nothing.
                    Log.e(TAG, "file not found");
                    return;
                }
            } else {
                Log.e(TAG, "play failed");
                return;
            }

            sPlayer.setOnCompletionListener(sCompleteListener);
            sPlayer.prepare();
            sPlayer.start();
        } catch (Exception e) {
            sFile = null;
            Log.e(TAG, e.toString());
        }
    }
}
