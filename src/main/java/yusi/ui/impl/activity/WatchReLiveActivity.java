/*
 * Plays the recorded lessons of one course, one video part after another, and links the viewer to
 * the course's chat group. loadIntent reads the course id from the intent extra or link, resets
 * playback and starts reLiveRequest; onResult then fills the teacher header and starts the part at
 * videoIndex, and the completion listener steps through video_url. Controller buttons reach the
 * activity as EventBus events on the onEventMainThread methods, which work only between the
 * register in onCreate and the unregister in onDestroy. The note, exit and chat actions read
 * tencent_gid from the loaded data and use the group only when it is non-empty.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.chat.message.ChatTextMessage;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestReLive;
import yusi.network.impl.RequestSysReWatchLivieTime;
import video.player.MediaControllerReLive;
import video.player.PlayerSeekBar;
import video.player.VideoView;
import yusi.ui.base.BaseActivity;
import media.util.AppSettings;
import media.util.Holders;
import media.util.ImageLoader;
import media.util.ShareManager;

public class WatchReLiveActivity extends BaseActivity implements MediaPlayer.OnErrorListener, BaseRequest.ResultListener {
    private static final String TAG = "WatchReLiveActivity";
    /**
     * True by default; only a link-opened intent sets it from its autoplay parameter, and onResult
     * pauses right after starting when it is false.
     */
    boolean autoPlay;
    /**
     * Taken from ContextCache in loadIntent; the share handler does nothing while it is null.
     */
    private ShareManager shareHelper;

    @BindView(R.id.head_icon)
    ImageView head_icon;

    @BindView(R.id.heart_counts)
    TextView heart_count;

    @BindView(R.id.controller)
    MediaControllerReLive mController;

    @BindView(R.id.video_area)
    View mVideoArea;

    @BindView(R.id.video)
    VideoView mVideoView;

    @BindView(R.id.member_counts)
    TextView member_count;

    @BindView(R.id.text_name)
    TextView textname;

    /**
     * One request object reused for every intent; each loadIntent sets a new course id on it and
     * loads again, and most handlers read its data only after hasData.
     */
    RequestReLive reLiveRequest = new RequestReLive();
    /**
     * Index into video_url of the part now playing. It is reset each time loadIntent runs.
     */
    int videoIndex = 0;
    /**
     * Course id of the current intent, used for sharing and for seek reports; it matches
     * loadIntent's fallback until an intent sets it.
     */
    private int courseId = 625;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadIntent(getIntent());
        // Subscribes the onEventMainThread handlers; greenrobot EventBus calls each one on the
        // main thread for posted events of its parameter type.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * Resets playback and starts loading the course named by the intent; it runs for the first
     * intent and again for each new one, so every step here must be safe to repeat.
     */
    private void loadIntent(Intent intent) {
        mVideoView.setMediaController(mController);
        mVideoView.setOnErrorListener(this);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Advances to the next part first, and both checks below read the new index. With
                // three parts, finishing part 2 makes videoIndex 3, so nothing more plays and the
                // group check runs.
                videoIndex++;
                if (reLiveRequest.hasData() && videoIndex < reLiveRequest.getData().video_url.length) {
                    playCurrentVideo();
                }

                if (reLiveRequest.hasData() && !TextUtils.isEmpty(reLiveRequest.getData().tencent_gid) && reLiveRequest.getData().video_url.length == videoIndex) {
                    // The AppSettings flag limits this automatic prompt to the first time a
                    // course's last part ends; the CourseNoteEvent path can still open the dialog
                    // on request.
                    if (!AppSettings.isShowNoteTipReWatch()) {
                        showGroupDialog();
                        AppSettings.setShowNoteTipReWatch(true);
                    }
                }
            }
        });
        // Stops any current playback before the new course loads, since onNewIntent may arrive
        // while a video is playing.
        mVideoView.releasePlayer();
        videoIndex = 0;
        // Intents carrying the csid extra always autoplay; only a link without that extra can turn
        // autoplay off.
        autoPlay = true;
        String csid = intent.getStringExtra("csid");
        if (csid == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                csid = uri.getQueryParameter("id");
                String autoPlayStr = uri.getQueryParameter("autoplay");
                // For links autoplay defaults to false and becomes true only when the parameter
                // reads true, ignoring case, as in autoplay=true.
                autoPlay = false;
                if (autoPlayStr != null) {
                    try {
                        autoPlay = Boolean.parseBoolean(autoPlayStr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // A missing or non-numeric id falls back to 625.
        int id = 625;
        if (csid != null) {
            try {
                id = Integer.parseInt(csid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        courseId = id;
        reLiveRequest.setCsid(id);
        // The listener is added before load so that onResult receives this request's outcome.
        reLiveRequest.addListener(this);
        reLiveRequest.load();

        shareHelper = ContextCache.getInstance(this, ShareManager.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntent(intent);
    }

    private void updateSeekBarMax() {
        // The seek bar lives inside the controller's layout, so it is found through mController.
        PlayerSeekBar seekBar = (PlayerSeekBar) mController.findViewById(R.id.relive_seekbar);
        // A duration of zero or less leaves the previous max in place.
        if (mVideoView.getDuration() > 0)
            seekBar.setMax(mVideoView.getDuration());
    }

    /**
     * Opens the note dialog only when the loaded course has a group; with data but no group a
     * toast is shown, and before data loads the event is ignored.
     */
    public void onEventMainThread(MediaControllerReLive.CourseNoteEvent event) {
        if (!reLiveRequest.hasData()) return;
        if (!TextUtils.isEmpty(reLiveRequest.getData().tencent_gid)) {
            showGroupDialog();
        } else {
            Toast.makeText(WatchReLiveActivity.this, "请先购买课程加入群组", Toast.LENGTH_SHORT).show();
        }

    }

    private void showGroupDialog() {
        // The view lookups follow show, since the dialog's views exist only after show inflates
        // the layout.
        final AlertDialog dialog = new AlertDialog.Builder(WatchReLiveActivity.this).setView(R.layout.course_enter_im_dialog).show();
        final ImageView close = (ImageView) dialog.findViewById(R.id.note_dialog_close);
        final TextView commit_note = (TextView) dialog.findViewById(R.id.note_dialog_commit);
        final EditText noteEditText = (EditText) dialog.findViewById(R.id.note_dialog_et);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        commit_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty and keeps the dialog open.
                if (TextUtils.isEmpty(noteEditText.getText().toString().trim())) {
                    Toast.makeText(WatchReLiveActivity.this, getString(R.string.cant_commit_empty_note), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (reLiveRequest.hasData() && !TextUtils.isEmpty(reLiveRequest.getData().tencent_gid)) {
                    // The note goes to the loaded course's group with a fixed prefix before the
                    // trimmed text.
                    sendNoteMessage("【学习笔记】" + noteEditText.getText().toString().trim(), getString(R.string.commit_note_success), reLiveRequest.getData().tencent_gid);
                }
                // Closes the dialog even when no group id exists and nothing was sent.
                dialog.dismiss();
            }
        });
    }

    /**
     * The send result arrives asynchronously. A failure shows the network error, and the success
     * toast shows only when successStr is non-empty.
     */
    private void sendNoteMessage(String text, final String successStr, String gid) {
        ChatTextMessage msg = new ChatTextMessage(text);
        // Addresses the group conversation by the given group id.
        TIMConversation c = TIMManager.getInstance().getConversation(TIMConversationType.Group, gid);
        c.sendMessage(msg.getMessage(), new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onError:" + i + "---" + s);
                // Every failure code shows the same network message; the code and text go only to
                // the log.
                Toast.makeText(WatchReLiveActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object msg) {
                onMessageSent((TIMMessage) msg);
            }

            // Helper inside the callback; onSuccess casts its result to TIMMessage before calling
            // it.
            public void onMessageSent(TIMMessage msg) {
                if (!TextUtils.isEmpty(successStr)) {
                    Toast.makeText(WatchReLiveActivity.this, successStr, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; the exit dialog decides.
        showExitDialog();
    }

    private void showExitDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(WatchReLiveActivity.this).setView(R.layout.tip_user_to_chat).show();
        TextView cancel = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView sure = (TextView) dialog.findViewById(R.id.btn_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes both the dialog and the activity.
                dialog.dismiss();
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a group id this button only dismisses the dialog, and the activity stays
                // open.
                if (reLiveRequest.hasData() && !TextUtils.isEmpty(reLiveRequest.getData().tencent_gid)) {
                    ChatActivity.start(WatchReLiveActivity.this, reLiveRequest.getData().tencent_gid, TIMConversationType.Group);
                    // The Holders.Marker event is posted after the chat screen is started and
                    // before this activity finishes.
                    de.greenrobot.event.EventBus.getDefault().post(new Holders.Marker());
                    finish();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String errMsg) {
        // Only a successful result of reLiveRequest is handled; failures and other requests are
        // ignored.
        if (request == reLiveRequest && BaseRequest.ResultCode.Success == code) {
            // teacher_info and collect are dereferenced without null checks, so the loaded data
            // must carry both.
            RequestReLive.TeacherBean teacher = reLiveRequest.getData().teacher_info;
            // Starts the part at videoIndex, which loadIntent reset to 0.
            playCurrentVideo();
            // Playback starts first and is paused at once when autoplay is off, so the first part
            // is still loaded.
            if (!autoPlay) mVideoView.pause();
            ImageLoader.with(getApplicationContext()).load(teacher.teacher_icon).into(head_icon);
            textname.setText(teacher.teacher_name);
            member_count.setText(String.valueOf(reLiveRequest.getData().watch_num));
            heart_count.setText(String.valueOf(reLiveRequest.getData().collect.collect_num));
            mController.setData(teacher.teacher_name);
        }
    }

    /**
     * Returns false when there is no data or no url array; otherwise releases the player, plays
     * path[videoIndex] from the start and returns true even if setup threw, since the exception is
     * only printed.
     */
    private boolean playCurrentVideo() {
        if (!reLiveRequest.hasData()) return false;
        String[] path = reLiveRequest.getData().video_url;
        Log.i(TAG, "startPlay");
        if (path != null) {
            mVideoView.releasePlayer();
            try {
                mVideoView.setVideoPath(path[videoIndex]);
                mVideoView.seekTo(0);
                mVideoView.start();
                // Sets the seek bar max once the player is prepared and its duration is known.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        updateSeekBarMax();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "play ok");
            return true;
        }
        return false;
    }

    public void onEventMainThread(MediaControllerReLive.ShareEvent event) {
        // Sharing needs both loaded data and a ShareManager.
        if (!reLiveRequest.hasData() || null == shareHelper) return;
        shareHelper.shareVideo(this, reLiveRequest.getData().share.title, reLiveRequest.getData().share.desc, reLiveRequest.getData().share.shareimg, reLiveRequest.getData().share.url);
        // The id passed here is the current course id.
        shareHelper.showShareDialog(0, String.valueOf(courseId), reLiveRequest.getData().share.title);
    }

    public void onEventMainThread(MediaControllerReLive.CloseEvent event) {
        // Courses with a group get the exit dialog; all others close at once.
        if (reLiveRequest.hasData() && !TextUtils.isEmpty(reLiveRequest.getData().tencent_gid)) {
            showExitDialog();
        } else {
            finish();
        }
    }

    public void onEventMainThread(MediaControllerReLive.CourseTableEvent event) {
        finish();
    }

    public void onEventMainThread(MediaControllerReLive.SeekEvent event) {
        // A new request object is made for each seek event.
        RequestSysReWatchLivieTime requestSysReWatchLivieTime = new RequestSysReWatchLivieTime();
        // Reports the id of the course now loaded.
        requestSysReWatchLivieTime.onError(String.valueOf(courseId));
        requestSysReWatchLivieTime.load();
    }

    public void onEventMainThread(MediaControllerReLive.PlayerErrorEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bus no longer calls any handler of the destroyed activity.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Layout that must contain every view named by the @BindView fields.
        return R.layout.activity_watch_re_live;
    }
}
