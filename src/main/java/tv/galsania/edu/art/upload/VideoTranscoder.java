package tv.galsania.edu.art.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.FileDescriptor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.ypresto.androidtranscoder.engine.MediaTranscoderEngine;
import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

/**
 * Process-wide driver of the video transcoder: one transcode at a time runs off the main thread,
 * and its progress, end or failure are told to the listener on the main thread.
 */
public class VideoTranscoder {

    public interface TranscodeListener {
        /**
         * 0 to 1.
         */
        void onTranscodeProgress(double progress);

        void onTranscodeFinished();

        void onTranscodeFailed(Exception exception);
    }

    private static VideoTranscoder instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The engine of the latest transcode; UploadDialog interrupts its tracks through this field.
     */
    private MediaTranscoderEngine e;

    public static synchronized VideoTranscoder getInstance() {
        if (instance == null) {
            instance = new VideoTranscoder();
        }
        return instance;
    }

    /**
     * Writes the video read from input to outPath in the strategy's formats.
     */
    public void transcode(final FileDescriptor input, final String outPath, final MediaFormatStrategy strategy, final TranscodeListener listener) {
        final MediaTranscoderEngine engine = new MediaTranscoderEngine();
        e = engine;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    engine.transcodeVideo(input, outPath, strategy, new MediaTranscoderEngine.ProgressCallback() {
                        @Override
                        public void onProgress(final double progress) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onTranscodeProgress(progress);
                                }
                            });
                        }
                    });
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeFinished();
                        }
                    });
                } catch (final Exception exception) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onTranscodeFailed(exception);
                        }
                    });
                }
            }
        });
    }
}
