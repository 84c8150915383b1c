/*
 * Records microphone audio as AMR narrowband into a new file from MediaFiles. startRecording
 * finishes any recording in progress, then configures the MediaRecorder in the order the platform
 * requires: source, format, encoder, output. stopRecording stops, releases and stores the elapsed
 * time in whole seconds. getFilePath and getDuration report the last recording.
 */
package yusi.chat.input;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records a voice message to a new audio file; its length is counted in whole seconds.
 */
public class VoiceRecorder {
    private static final String TAG = "VoiceRecorder";

    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long duration;

    public void startRecording() {
        // Finishing an earlier recording first gives it its duration before startTime is
        // overwritten.
        stopRecording();
        try {
            File file = MediaFiles.getFile(MediaFiles.FileType.AUDIO);
            filePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            duration = 0;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot record", e);
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopped with nothing recorded", e);
        }
        recorder.release();
        recorder = null;
        // Integer division truncates. For example, 2,900 ms gives 2 seconds, and anything under a
        // second gives 0.
        duration = (System.currentTimeMillis() - startTime) / 1000;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
