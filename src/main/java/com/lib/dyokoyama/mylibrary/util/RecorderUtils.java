/*
 * Drives one app-wide MediaRecorder held in static fields and reports outcomes as int codes
 * instead of exceptions. The expected call order is createRecorder, simpleSettings, prepare, rec,
 * then end. end releases the recorder and clears the reference, so a new cycle can start with a
 * new file path. sIsRecd tracks whether start has been called and guards rec and end against
 * repeat calls.
 */
package com.lib.dyokoyama.mylibrary.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;

import java.io.IOException;

public final class RecorderUtils {
    private static final String TAG = RecorderUtils.class.getSimpleName();

    /**
     * The codes are distinct bit patterns that callers compare against directly; SUCCESS is zero.
     */
    public static final int SUCCESS           = 0x0000_0000;
    public static final int ERROR             = 0x0000_00f0;
    public static final int IO_ERROR          = 0x0000_000f;
    public static final int CREATED           = 0x000f_0000;
    public static final int STARTED           = 0x0000_f000;
    public static final int ENDED             = 0x0000_0f00;

    /**
     * After end this still holds the last path, because end does not reset it.
     */
    private static String        sFilepath = "";
    private static MediaRecorder sRecorder;
    private static boolean       sIsRecd;

    public static int createRecorder(String filepath) {
        // Only one recorder exists at a time; a second call before end returns CREATED and keeps
        // the earlier output file and path.
        if(sRecorder == null) {
            sRecorder = new MediaRecorder();
            sRecorder.setOutputFile(filepath);
            sFilepath = filepath;
        } else {
            return CREATED;
        }

        return SUCCESS;
    }

    public static boolean isRecording() {
        return sIsRecd;
    }

    /**
     * sRecorder is used without a null check, so createRecorder must come first. The source is set
     * before the output format and the format before the encoder, as MediaRecorder requires.
     */
    public static void simpleSettings() {
        sRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        sRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        sRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * IOException maps to IO_ERROR, while IllegalStateException and any other failure map to
     * ERROR.
     */
    public static int prepare() {
        int result;

        try {
            sRecorder.prepare();
            result = SUCCESS;
        } catch(IllegalStateException e) {
            e.printStackTrace();
            result = ERROR;
        } catch(IOException e) {
            e.printStackTrace();
            result = IO_ERROR;
        } catch(Exception e) {
            e.printStackTrace();
            result = ERROR;
        }

        return result;
    }

    public static int rec() {
        int result;

        if(!sIsRecd) {
            sRecorder.start();
            sIsRecd = true;
            result = SUCCESS;
        } else {
            result = STARTED;
        }

        return result;
    }

    public static int end() {
        int result;

        // After a started recording, the recorder is stopped, reset and released. Without a start
        // it is only released if present, and ENDED is returned.
        if(sIsRecd) {
            sRecorder.stop();
            sRecorder.reset();
            sRecorder.release();
            sRecorder = null;
            sIsRecd  = false;
            result   = SUCCESS;
        } else {
            if(sRecorder != null) {
                sRecorder.release();
                sRecorder = null;
            }
            result = ENDED;
        }

        return result;
    }

    public static String getFilepath() {
        return sFilepath;
    }

    public static final MediaRecorder getRecorder() {
        return sRecorder;
    }

    public static boolean isMicAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }
}
