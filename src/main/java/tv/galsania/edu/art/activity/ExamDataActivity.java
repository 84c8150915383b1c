/*
 * Shows exam preparation material fetched for the sid and lid passed in the intent, with a video
 * player, a music player and three lists of linked items. onCreate wires up the players and fires
 * the request. onResult then fills in the content and lists and may auto-start the video. EventBus
 * events from the two controllers drive playback, orientation changes and overlay indicators,
 * while list clicks either open another activity or play a track. currentMusicIndex is shared by
 * playMusic, the music events and MusicAdapter. Starting video through playVideo pauses music, and
 * picking a track or receiving MusicStartEvent pauses the video.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;

import de.greenrobot.event.EventBus;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.player.MediaControllerExam;
import tv.galsania.edu.art.player.MusicControllerExam;
import tv.galsania.edu.art.player.MusicPlayer;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructExamData;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BackPressHelper;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * 备考资料界面.
 */
public class ExamDataActivity extends BaseActivity implements AdapterView.OnItemClickListener,
                                                              StructBase2.OnResultListener {
    private static final String TAG = "ExamDataActivity";
    /**
     * Holds the request and its parsed response under mBean.datas, which the adapters, the event
     * handlers and playVideo read directly.
     */
    StructExamData examData = new StructExamData();

    @Bind(R.id.controller)
    MediaControllerExam mVideoController;

    @Bind(R.id.video)
    VideoView mVideoView;
    @Bind(R.id.video_area)
    View mVideoArea;

    @Bind(R.id.content)
    ScrollView mContent;
    @Bind(R.id.info)
    TextView mInfo;
    @Bind(R.id.score)
    TextView mScore;
    @Bind(R.id.relative)
    TextView mRelative;
    @Bind(R.id.music)
    TextView mMusic;

    @Bind(R.id.list_score)
    ListView mListScore;
    @Bind(R.id.list_relative)
    ListView mListRelative;
    @Bind(R.id.list_music)
    ListView mListMusic;

    @Bind(R.id.music_controller)
    MusicControllerExam mMusicController;
    /**
     * Created in onCreate with mMusicController attached, and released in onDestroy.
     */
    MusicPlayer musicPlayer;

    @Bind(R.id.wait)
    LoadingProgress mWait;

    // for orientation transforming
    BackPressHelper orientationLock;
    /**
     * Created lazily on the first brightness or volume event and reused afterwards. dismissDialogs
     * checks them for null because they may never have been made.
     */
    private OverlayIndicator brightnessDialog;
    private OverlayIndicator volumeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must be available once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.exam_data_title);
        EventBus.getDefault().register(this);

        // 设置屏幕状态
        setFullscreen(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

        // Starts disabled. playVideo and ResetEvent enable it, while picking a track or receiving
        // MusicStartEvent disables it again.
        orientationLock = new BackPressHelper(this);
        orientationLock.disable();

        mVideoView.setMediaController(mVideoController);
        // 启动音频播放模块
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setController(mMusicController);

        examData.addOnResultListener(this);
        examData.setInfo(getIntent().getStringExtra("sid"), getIntent().getStringExtra("lid"));
        examData.request();
        // onResult hides this spinner whatever the outcome.
        mWait.show();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_exam_data);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and the result listener before releasing the player, so later
        // events and replies are not delivered here after release.
        EventBus.getDefault().unregister(this);
        examData.removeOnResultListener(this);
        if (musicPlayer != null) {
            musicPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 设置屏幕状态
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.debug(TAG, "orientation landscape");

            // Landscape sets the window fullscreen flag, enlarges the video area to the display
            // height, and hides both the action bar and the music controller.
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            setFullscreen(true);
            ActionBar ab = getSupportActionBar();
            if (ab != null) ab.hide();

            mMusicController.hideController();
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.debug(TAG, "orientation portrait");

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit with AND-NOT, leaving other window flags as they
            // were. Orientations other than landscape and portrait change nothing.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);

            setFullscreen(false);
            ActionBar ab = getSupportActionBar();
            if (ab != null) ab.show();

            dismissDialogs();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        musicPlayer.pause();
    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height comes from the whole display, so the video fills the screen vertically.
            // Scrolling the content to the top keeps the video area in view.
            params.height = getWindowManager().getDefaultDisplay().getHeight();
            mVideoArea.setLayoutParams(params);
            mContent.scrollTo(0, 0);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            // Width is left as laid out and height is derived from the display width. For example,
            // 1080 px wide gives (int)(1080 / 1.7777999639511108) = 607 px.
            params.height = (int) (dm.widthPixels / 1.7777999639511108);
            mVideoArea.setLayoutParams(params);
        }
        // The controller is told about the new mode after the area has been resized.
        mVideoController.setLayout(fullscreen);
    }

    public void onEventMainThread(MediaControllerExam.FullscreenEvent event) {
        // Entering fullscreen from the controller goes through orientationLock rather than setting
        // the orientation directly.
        orientationLock.requestOrientation(1);
    }

    public void onEventMainThread(MediaControllerExam.PlayRequestEvent event) {
        // Play requests are honoured only while examData.isNew() is true.
        if (examData.isNew()) {
            playVideo();
        }
    }

    public void onEventMainThread(MusicControllerExam.MusicSeekEvent event) {
        if (examData.isNew() && examData.mBean.datas.voice != null && examData.mBean.datas.voice.size() != 0) {
            // The index is clamped from below. With nothing played yet (currentMusicIndex -1) and
            // value -1, it plays index 0. With index 2 current and value 1, it plays 2, so a seek
            // never moves to an earlier track.
            playMusic(Math.max(Math.max(event.value, currentMusicIndex), 0));
        }
    }

    public void onEventMainThread(PlayerEvents.BrightnessEvent event) {
        // Built once, then reused for every later brightness event.
        if (brightnessDialog == null) {
            brightnessDialog = new OverlayIndicator(this, R.drawable.ic_brightness);
        }
        brightnessDialog.show();
        brightnessDialog.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent event) {
        if (volumeDialog == null) {
            volumeDialog = new OverlayIndicator(this, R.drawable.ic_volumn);
        }
        volumeDialog.show();
        volumeDialog.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.OverlayDismissEvent event) {
        dismissDialogs();
    }

    public void onEventMainThread(MusicControllerExam.NextMusicEvent event) {
        // Advances only while a next track exists. With 3 tracks and index 2 current, 3 < 3 fails
        // and nothing plays.
        if (currentMusicIndex + 1 < examData.mBean.datas.voice.size()) {
            playMusic(currentMusicIndex + 1);
        }
    }

    public void onEventMainThread(MediaControllerExam.ResetEvent event) {
        // A reset from the video controller re-enables orientationLock and pauses the music.
        orientationLock.enable();
        musicPlayer.pause();
    }

    public void onEventMainThread(MusicControllerExam.MusicStartEvent event) {
        orientationLock.disable();
        mVideoView.pause();
    }

    public void onEventMainThread(MediaControllerExam.BackEvent event) {
        orientationLock.requestOrientation(0);
    }

    /**
     * -1 means no track has been played yet. MusicAdapter compares this value to each row's
     * position to set the checked state.
     */
    private int currentMusicIndex = -1;

    /**
     * Starts the track at index, shows the music controller, records the index and refreshes the
     * music list. The index must lie within the voice list.
     */
    private void playMusic(int index) {
        musicPlayer.setSource(examData.mBean.datas.voice.get(index).url);
        musicPlayer.start();
        mMusicController.showController();
        currentMusicIndex = index;

        // The refresh is needed because the checked mark is drawn from currentMusicIndex, and the
        // list cannot observe that change on its own.
        if (mListMusic.getAdapter() != null && mListMusic.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) mListMusic.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String reason) {
        // The spinner is hidden for any struct and any result code, but content is shown only when
        // examData reports Success.
        mWait.hide();
        if (struct == examData) {
            if (code == StructBase2.ResultCode.Success) {
                showResultViews();
                // Auto-play needs all three conditions: the video not already playing, a Wi-Fi
                // connection and the auto-play setting turned on.
                if (!mVideoView.isPlaying() && NetworkUtil.isWifi(this) && AppSettings.getInstance().isAutoPlay()) {
                    playVideo();
                }
            }
        }
    }

    /**
     * Each section's header and list become visible only when its data list is non-null and
     * non-empty. Otherwise their visibility is left untouched and no adapter or click listener is
     * set.
     */
    private void showResultViews() {
        // 显示内容
        mContent.setVisibility(View.VISIBLE);
        mInfo.setText(examData.mBean.datas.standard);
        // 显示分类
        if (examData.mBean.datas.compose != null && examData.mBean.datas.compose.size() > 0) {
            mScore.setVisibility(View.VISIBLE);
            mListScore.setVisibility(View.VISIBLE);
            mListScore.setAdapter(new ScoreAdapter());
            mListScore.setOnItemClickListener(this);
        }
        if (examData.mBean.datas.related != null && examData.mBean.datas.related.size() > 0) {
            mRelative.setVisibility(View.VISIBLE);
            mListRelative.setVisibility(View.VISIBLE);
            mListRelative.setAdapter(new RelatedAdapter());
            mListRelative.setOnItemClickListener(this);
        }
        if (examData.mBean.datas.voice != null && examData.mBean.datas.voice.size() > 0) {
            mMusic.setVisibility(View.VISIBLE);
            mListMusic.setVisibility(View.VISIBLE);
            mListMusic.setAdapter(new MusicAdapter());
            mListMusic.setOnItemClickListener(this);
        }
    }

    private boolean playVideo() {
        boolean result = false;
        // Without a video URL nothing happens and false is returned.
        if (examData.mBean.datas.video_url != null) {
            musicPlayer.pause();
            mMusicController.hideController();
            orientationLock.enable();
            // The previous video is released before the new path is set, so the same view is
            // reused for each play.
            mVideoView.release();
            mVideoController.setVideoTitle(examData.mBean.datas.video_title);
            try {
                mVideoView.setVideoPath(examData.mBean.datas.video_url);
                mVideoView.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns true whenever a URL exists, even if setting the path or starting throws. The
            // exception is only printed.
            result = true;
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // In any non-portrait orientation, back first hides a showing video controller, then lets
        // orientationLock handle the request. The normal back behaviour runs only when neither
        // applies.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
            mVideoController.isControllerShowing()) {
            mVideoController.hideController();
        } else if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT &&
            orientationLock.requestOrientation(0)) {
            // do nothing
        } else {
            super.onBackPressed();
        }
    }

    private boolean dismissDialogs() {
        // Returns true when at least one overlay was showing and has been dismissed.
        boolean hasOpen = false;
        if (brightnessDialog != null && brightnessDialog.isShowing()) {
            brightnessDialog.dismiss();
            hasOpen = true;
        }
        if (volumeDialog != null && volumeDialog.isShowing()) {
            volumeDialog.dismiss();
            hasOpen = true;
        }
        return hasOpen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked list decides the action. position indexes the matching data list directly,
        // since the adapters return null from getItem.
        if (parent == mListScore) {
            Intent intent = new Intent(this, Html5Activity.class);
            intent.putExtra("url", examData.mBean.datas.compose.get(position).url);
            startActivity(intent);
        } else if (parent == mListRelative) {
            Intent intent = new Intent(this, CourseActivityNew.class);
            intent.putExtra("id", examData.mBean.datas.related.get(position).tvid);
            startActivity(intent);
        } else if (parent == mListMusic) {
            // Pausing the video and disabling orientationLock before playback matches what
            // MusicStartEvent does.
            mVideoView.pause();
            orientationLock.disable();
            playMusic(position);
        }
    }

    /**
     * Shared by all three adapters, since each row uses the same item layout with a single title
     * view.
     */
    static class ViewHolder {
        CheckedTextView title;
    }

    class ScoreAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Read from examData on every call, so the count follows the current response.
            return examData.mBean.datas.compose.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed through the adapter; callers read examData by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view tag instead of looking up the
            // title again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExamDataActivity.this).inflate(R.layout.item_exam_data, parent, false);
                holder.title = (CheckedTextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StructExamData.StructBean.DataBean.ScoreBean bean = examData.mBean.datas.compose.get(position);
            holder.title.setText(bean.compose_name);
            return convertView;
        }
    }

    class RelatedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return examData.mBean.datas.related.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExamDataActivity.this).inflate(R.layout.item_exam_data, parent, false);
                holder.title = (CheckedTextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StructExamData.StructBean.DataBean.RelatedBean bean = examData.mBean.datas.related.get(position);
            // Related rows also use the compose_name field as their title.
            holder.title.setText(bean.compose_name);
            return convertView;
        }
    }

    class MusicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return examData.mBean.datas.voice.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ExamDataActivity.this).inflate(R.layout.item_exam_data, parent, false);
                holder.title = (CheckedTextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            StructExamData.StructBean.DataBean.MusicBean bean = examData.mBean.datas.voice.get(position);
            holder.title.setText(bean.compose_name);
            // Re-evaluated on every bind, so notifyDataSetChanged after currentMusicIndex changes
            // moves the check to the playing row.
            holder.title.setChecked(currentMusicIndex == position);
            return convertView;
        }
    }
}
