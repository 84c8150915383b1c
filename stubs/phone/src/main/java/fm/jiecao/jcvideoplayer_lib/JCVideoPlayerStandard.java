/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (not served): a video view with a play/pause tap and
 * a title; setUp(url, screen, objects) sets it up (screen 2 starts it full screen, the first object is
 * the title).
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout {
    final VideoView video;
    private final TextView title;
    private boolean fullscreen;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        video = new VideoView(context);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        title = new TextView(context);
        title.setTextColor(0xffffffff);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setBackgroundColor(0xff000000);
        // A tap anywhere on the player plays or pauses, where the library's player uses its own
        // start button and control bar.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video.isPlaying()) {
                    video.pause();
                } else {
                    video.start();
                }
            }
        });
    }

    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null) {
            return false;
        }
        video.setVideoURI(Uri.parse(url));
        title.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        // Screen 2 only sets a flag that backPress clears, and the view never changes size.
        fullscreen = screen == 2;
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        JCVideoPlayer.players.add(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        JCVideoPlayer.players.remove(this);
        super.onDetachedFromWindow();
    }

    boolean leaveFullscreen() {
        if (!fullscreen) {
            return false;
        }
        fullscreen = false;
        return true;
    }

    /**
     * Stops only this view's video, unlike the library, whose release resets its shared media
     * player.
     */
    void release() {
        video.stopPlayback();
    }
}
