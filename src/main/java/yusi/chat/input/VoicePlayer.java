/*
 * Keeps at most one MediaPlayer for voice messages. play releases any current player and then
 * prepares and starts a new one on the file's descriptor. stop runs when it is called directly or
 * when playback completes. It releases the player and calls the completion listener at most once,
 * clearing the listener first.
 */
package yusi.chat.input;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Plays one voice message at a time; a new one stops the one playing.
 */
public class VoicePlayer {
    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    private static final VoicePlayer instance = new VoicePlayer();

    private MediaPlayer player;
    private OnPlayCompleteListener listener;

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void play(FileInputStream input) throws IOException {
        // If a player exists, this stop fires and clears the current listener. So a listener for
        // the new message must be set after play returns.
        stop();
        player = new MediaPlayer();
        player.setDataSource(input.getFD());
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        // prepare is synchronous, so play blocks until the source is ready. Failures reach the
        // caller as IOException.
        player.prepare();
        player.start();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            if (listener != null) {
                OnPlayCompleteListener l = listener;
                // Cleared before the call, so a listener that starts another playback is not
                // notified a second time.
                listener = null;
                l.onPlayComplete();
            }
        }
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.listener = listener;
    }
}
