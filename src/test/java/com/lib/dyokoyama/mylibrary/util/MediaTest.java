/*
 * Exercises the static, shared PlayerUtils and RecorderUtils. The player test registers fake
 * durations for two paths with ShadowMediaPlayer and advances the main looper's clock so that
 * playback completes. A play call that is not forced must not interrupt a sound still playing,
 * while a forced one replaces it. The recorder test walks create, settings, prepare and rec in
 * that order, checking each status code. Repeated rec or end calls must report STARTED or ENDED
 * instead of SUCCESS.
 */
package com.lib.dyokoyama.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaRecorder;
import android.os.Looper;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

/** The shared media player and recorder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaTest {

    @Test
    public void playerPlaysToTheEndAndKeepsAPlayingSoundUnlessForced() {
        Application app = RuntimeEnvironment.getApplication();
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/bell.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/song.mp3"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<String> done = new ArrayList<>();
        PlayerUtils.initialize(app);
        PlayerUtils.setOnCompletionListener(mp -> done.add("done"));

        PlayerUtils.play("/sdcard/bell.mp3", false);
        assertTrue(PlayerUtils.isPlaying());
        // The bell is still playing and force is false, so this call is ignored.
        PlayerUtils.play("/sdcard/song.mp3", false);
        // 1000 ms is exactly the bell's duration, so its completion fires once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // the bell was not interrupted and has finished
        assertEquals(List.of("done"), done);
        assertFalse(PlayerUtils.isPlaying());

        PlayerUtils.play("/sdcard/song.mp3", false);
        // Forced, so the song is replaced by the 1000 ms bell. The 3000 ms song could not finish
        // within the next second, so the second "done" comes from the bell.
        PlayerUtils.play("/sdcard/bell.mp3", true);
        assertTrue(PlayerUtils.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of("done", "done"), done);
        // Releases the shared player at the end of the test.
        PlayerUtils.destroy();
    }

    @Test
    public void recorderRecordsTheMicrophoneToTheFile() {
        String path = new File(RuntimeEnvironment.getApplication().getFilesDir(), "memo.m4a").getPath();
        // createRecorder must come first; the output is a file in the app's files directory.
        assertEquals(RecorderUtils.SUCCESS, RecorderUtils.createRecorder(path));
        RecorderUtils.simpleSettings();
        assertEquals(RecorderUtils.SUCCESS, RecorderUtils.prepare());
        assertEquals(RecorderUtils.SUCCESS, RecorderUtils.rec());
        // getRecorder exposes the MediaRecorder, so its shadow can report the state, source and
        // path.
        ShadowMediaRecorder recorder = shadowOf(RecorderUtils.getRecorder());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertEquals(path, recorder.getOutputPath());
        // A second rec while recording returns STARTED rather than SUCCESS.
        assertEquals(RecorderUtils.STARTED, RecorderUtils.rec());

        assertEquals(RecorderUtils.SUCCESS, RecorderUtils.end());
        // A second end returns ENDED.
        assertEquals(RecorderUtils.ENDED, RecorderUtils.end());
        assertFalse(RecorderUtils.isRecording());
    }
}
