/*
 * Plays one video whose address arrives as the intent's `url` extra, using the JiaoCao standard
 * player. All players are released when the activity pauses. A back press is first offered to the
 * player.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;

import butterknife.BindView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import yusi.R;
import yusi.ui.base.BaseActivity;

/**
* 播放上传的视频
*/
public class PlayUpVideoActivity extends BaseActivity {

    private String videoUrl;

    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard jcVideoPlayerStandard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getIntent().getStringExtra("url");

        // If the launching intent has no `url` extra, `getStringExtra` returns null and that null
        // is what the player receives.
        jcVideoPlayerStandard.setUp(videoUrl
                , 0
                , "");
    }

    @Override
    public void onBackPressed() {
        // When the player's static `backPress` reports that it handled the press, the activity
        // stays open.
        if (fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.backPress()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops whenever the screen leaves the foreground, so returning to it shows a
        // stopped player.
        fm.jiecao.jcvideoplayer_lib.JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_play_up_video;
    }
}
