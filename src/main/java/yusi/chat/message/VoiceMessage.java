/*
 * Wraps a TIMMessage whose first element is a sound element and shows it in a chat row. The
 * constructors either wrap an existing message or build a new one from in-memory bytes or a file
 * path plus a duration. render builds a horizontal row of a speaker icon and the duration, ordered
 * by sender, and makes the whole panel clickable. A click fetches the sound bytes asynchronously,
 * writes them to a file, hands a stream of that file to VoicePlayer and animates the icon until
 * playback completes.
 */
package yusi.chat.message;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import yusi.R;
import yusi.app.AppApplication;
import yusi.chat.adapter.ChatAdapter;
import yusi.chat.input.MediaFiles;
import yusi.chat.input.VoicePlayer;

public class VoiceMessage extends ChatItem {

    private static final String TAG = VoiceMessage.class.getSimpleName();

    /**
     * render and playAudio cast element 0 to TIMSoundElem, so the wrapped message must have its
     * sound as the first element.
     */
    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * Builds an outgoing sound message from raw audio bytes; the duration is what render later
     * displays.
     */
    public VoiceMessage(long duration, byte[] data) {
        this.message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setData(data);
        elem.setDuration(duration);
        this.message.addElement(elem);
    }

    /**
     * Same as above, but the sound element points at an audio file path instead of holding bytes.
     */
    public VoiceMessage(long duration, String path) {
        this.message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        this.message.addElement(elem);
    }

    @Override
    public void render(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        // The views are created with the application context; the passed context is used only for
        // display metrics.
        LinearLayout soundContainer = new LinearLayout(AppApplication.getInstance());
        soundContainer.setOrientation(LinearLayout.HORIZONTAL);
        soundContainer.setGravity(Gravity.CENTER);

        final ImageView speaker = new ImageView(AppApplication.getInstance());
        speaker.setBackgroundResource(message.isSelf() ? R.drawable.right_voice : R.drawable.left_voice);
        // The cast requires right_voice and left_voice to be animation drawables; otherwise it
        // throws.
        final AnimationDrawable voiceAnim = (AnimationDrawable) speaker.getBackground();
        TextView duration = new TextView(AppApplication.getInstance());
        duration.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        duration.setTextColor(AppApplication.getInstance().getResources().getColor(isSelf() ? R.color.white : R.color.black));
        // The duration is shown with a ’ suffix, so a duration of 5 reads "5’".
        duration.setText(String.valueOf(((TIMSoundElem) message.getElement(0)).getDuration()) + "’");
        // The height is 18dp and the width 14dp; at a density of 2.0 these become 36px and 28px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, context.getResources().getDisplayMetrics());
        int speakWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        LinearLayout.LayoutParams durationParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams speakerParams = new LinearLayout.LayoutParams(speakWidth, height);
        // Own messages place the duration before the speaker, and others place the speaker first.
        // The 10px margin, in raw pixels, always goes on the second view to keep a gap between the
        // two.
        if (message.isSelf()) {
            soundContainer.addView(duration);
            speakerParams.setMargins(10, 0, 0, 0);
            speaker.setLayoutParams(speakerParams);
            soundContainer.addView(speaker);
        } else {
            speaker.setLayoutParams(speakerParams);
            soundContainer.addView(speaker);
            durationParams.setMargins(10, 0, 0, 0);
            duration.setLayoutParams(durationParams);
            soundContainer.addView(duration);
        }
        bindTime(viewHolder);
        getPanel(viewHolder).addView(soundContainer);

        // The listener sits on the whole panel, and it captures this row's animation so only this
        // row's icon animates.
        getPanel(viewHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playAudio(voiceAnim);
            }
        });
        bindStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        // The summary is a fixed string resource and does not include the duration.
        return AppApplication.getInstance().getString(R.string.summary_voice);
    }

    private void playAudio(final AnimationDrawable animDraw) {
        ((TIMSoundElem) message.getElement(0)).getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onSuccess(byte[] data) {
                saveAndPlay(data);
            }

            public void saveAndPlay(byte[] data) {
                try {
                    // The bytes are fully written and the stream closed in finally before the file
                    // is reopened, so the player reads a complete file.
                    File file = MediaFiles.getFile(MediaFiles.FileType.AUDIO);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try {
                        fileOutputStream.write(data);
                    } finally {
                        fileOutputStream.close();
                    }
                    FileInputStream fileInputStream = new FileInputStream(file);
                    VoicePlayer.getInstance().play(fileInputStream);
                    animDraw.start();
                    // On completion the animation stops and is reset to frame 0, returning the
                    // icon to its resting image.
                    VoicePlayer.getInstance().setOnPlayCompleteListener(new VoicePlayer.OnPlayCompleteListener() {
                        @Override
                        public void onPlayComplete() {
                            animDraw.stop();
                            animDraw.selectDrawable(0);
                        }
                    });
                } catch (IOException e) {
                    Log.e(TAG, "Voice playback failed", e);
                }
            }

            @Override
            public void onError(int i, String s) {
                // A failed fetch only logs the error code and message; no file is written and the
                // icon stays still.
                Log.e(TAG, "Voice fetch failed: " + i + " " + s);
            }
        });
    }

    @Override
    public void release() {
    }
}
