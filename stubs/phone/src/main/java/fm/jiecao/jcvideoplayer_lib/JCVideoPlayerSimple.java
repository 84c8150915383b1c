/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerSimple (renamed members): the standard player with a
 * thumbnail (ah) shown until it plays, a() resetting it for a new video, and a callback (b_2) told
 * when the video cannot be played. The count, played and like flags are kept as the list sets them.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

public class JCVideoPlayerSimple extends JCVideoPlayerStandard {
    /** Told when the video cannot be played. */
    public interface b_2 {
        void a();
    }

    public final ImageView ah;
    private b_2 playError;
    boolean count;
    boolean played;
    boolean zanShow;

    public JCVideoPlayerSimple(Context context) {
        this(context, null);
    }

    public JCVideoPlayerSimple(Context context, AttributeSet attrs) {
        super(context, attrs);
        ah = new ImageView(context);
        ah.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(ah, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                ah.setVisibility(GONE);
            }
        });
        video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ah.setVisibility(VISIBLE);
                if (playError != null) {
                    playError.a();
                }
                return true;
            }
        });
    }

    /** Back to the thumbnail, the last video stopped. */
    public void a() {
        release();
        ah.setVisibility(VISIBLE);
    }

    public void setPlayError(b_2 callback) {
        playError = callback;
    }

    public void setIsCount(boolean count) {
        this.count = count;
    }

    public void setIsPlayed(boolean played) {
        this.played = played;
    }

    public void setIsZanShow(boolean show) {
        zanShow = show;
    }
}
