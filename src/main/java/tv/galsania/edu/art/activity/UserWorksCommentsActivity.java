/*
 * Shows one user's works video above a paged list of its comments, with like, reply and share
 * actions in a bottom bar. The video id is read from the launching intent into
 * worksCommentsStruct, which supplies the video info, the ad info and the comment pages to both
 * the bottom bar and the adapter. Player gestures, orientation changes, share outcomes and
 * composed replies arrive as EventBus events on the main thread. Each network request reports back
 * through onResult, which branches on the request's type. The list shows an optional ad row, then
 * an optional works-message row, then the comments, and a trailing loading row while more pages
 * remain.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.umeng.socialize.bean.SHARE_MEDIA;
import de.greenrobot.event.EventBus;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.RewardDialog;
import tv.galsania.edu.art.player.MediaControllerExam;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructReward;
import tv.galsania.edu.art.struct.impl.StructShareUserWorks;
import tv.galsania.edu.art.struct.impl.StructSquareCommentsVideoHit;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.struct.impl.StructUserWorksAddComment;
import tv.galsania.edu.art.struct.impl.StructUserWorksCommentHit;
import tv.galsania.edu.art.struct.impl.StructUserWorksCommentReply;
import tv.galsania.edu.art.struct.impl.StructUserWorksCommentsNew;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BackPressHelper;
import tv.galsania.edu.art.util.ChatUtil;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.ShareHelper;
import tv.galsania.edu.art.wxapi.WXEntryActivity;
import tv.galsania.edu.art.locator.ServiceLocator;

public class UserWorksCommentsActivity extends BaseStructActivity implements View.OnClickListener {
    private static final String TAG = "UserWorksCommentsActivity";

    @Bind(R.id.video_area)
    View mVideoArea;
    @Bind(R.id.video)
    VideoView mVideoView;
    @Bind(R.id.controller)
    MediaControllerExam mVideoController;
    @Bind(R.id.reply)
    TextView mReply;
    @Bind(R.id.hit)
    TextView mHit;
    @Bind(R.id.share)
    TextView mShare;
    @Bind(R.id.bottombar)
    View mBottomBar;

    /**
     * May be null; every use below checks for that first.
     */
    ShareHelper shareHelper;
    /**
     * Created lazily on the first brightness or volume event and reused after that.
     */
    private OverlayIndicator brightnessIndicator;
    private OverlayIndicator volumeIndicator;

    /**
     * Starts disabled in onCreate and is enabled only once playback begins or the controller sends
     * a ResetEvent.
     */
    BackPressHelper orientationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.works_title);
        // Every onEventMainThread method in this class receives posts from here until the matching
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        shareHelper = ServiceLocator.get(this, ShareHelper.class);

        // Sets the first layout from the current orientation. Any value other than portrait is
        // treated as landscape.
        applyVideoLayout(getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);

        orientationHelper = new BackPressHelper(this);
        orientationHelper.disable();

        // Must run after the views are bound, because mVideoView and mVideoController are used
        // directly.
        mVideoView.setMediaController(mVideoController);
        mHit.setOnClickListener(this);
        mReply.setOnClickListener(this);
        mShare.setOnClickListener(this);
    }

    @Override
    protected void setupContentView() {
        setContentView(R.layout.activity_user_works_comments);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatUtil.onPageResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntent(intent);
        worksCommentsStruct.reset();
        mVideoView.release();
        refresh(null);
    }

    /**
     * The "vid" extra wins. Only when it is absent is the id read from the data URI's query; for
     * example ...?vid=42 gives "42". If neither is present, videoId is null and the struct is
     * given a null id.
     */
    private void loadIntent(Intent intent) {
        videoId = intent.getStringExtra("vid");
        if (videoId == null) {
            Uri data = intent.getData();
            if (data != null) {
                videoId = data.getQueryParameter("vid");
            }
        }
        // The title extra may be null; it is passed to the controller as it is.
        mVideoController.setVideoTitle(intent.getStringExtra("title"));
        worksCommentsStruct.setId(videoId);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getMinGap() {
        // Gives the base class its minimum gap as a pixel size taken from the gap_min dimension.
        return getResources().getDimensionPixelSize(R.dimen.gap_min);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape sets the fullscreen window flag, stretches the video and hides the action bar.
        // Portrait undoes all three and also dismisses any open brightness or volume overlay. Any
        // other orientation value changes nothing here.
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.log(TAG, "orientation landscape");

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);

            applyVideoLayout(true);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log(TAG, "orientation portrait");

            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);

            applyVideoLayout(false);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            hideIndicators();
        }
    }

    /**
     * In landscape the video area takes the full width and the display's height. In portrait only
     * the height changes, derived from the screen width; for example 1080 / 1.7778 ≈ 607.5, which
     * the int cast truncates to 607.
     */
    private void applyVideoLayout(boolean landscape) {
        if (landscape) {
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = getWindowManager().getDefaultDisplay().getHeight();
            mVideoArea.setLayoutParams(params);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            // 16:9 video area
            ViewGroup.LayoutParams params = mVideoArea.getLayoutParams();
            params.height = (int) (metrics.widthPixels / 1.7777999639511108);
            mVideoArea.setLayoutParams(params);
        }
        // The controller is told the mode as well, so its own layout follows the video area.
        mVideoController.setLayout(landscape);
    }

    /**
     * Asks orientationHelper for portrait. Whether the request has any effect depends on the
     * helper's state; it starts disabled.
     */
    public void onEventMainThread(MediaControllerExam.FullscreenEvent event) {
        orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onEventMainThread(MediaControllerExam.PlayRequestEvent event) {
        playVideo();
    }

    /**
     * The indicator is shown before its progress is set, so the first event already shows its
     * value.
     */
    public void onEventMainThread(PlayerEvents.BrightnessEvent event) {
        if (brightnessIndicator == null) {
            brightnessIndicator = new OverlayIndicator(this, R.drawable.ic_brightness);
        }
        brightnessIndicator.show();
        brightnessIndicator.setProgress(event.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent event) {
        if (volumeIndicator == null) {
            volumeIndicator = new OverlayIndicator(this, R.drawable.ic_volumn);
        }
        volumeIndicator.show();
        volumeIndicator.setProgress(event.value);
    }

    /**
     * Both overlays are dismissed together whenever the player signals that the overlay should
     * close.
     */
    public void onEventMainThread(PlayerEvents.OverlayDismissEvent event) {
        hideIndicators();
    }

    public void onEventMainThread(MediaControllerExam.ResetEvent event) {
        // From here on, orientation requests made through the helper, such as the one in
        // onBackPressed, can take effect.
        orientationHelper.enable();
    }

    public void onEventMainThread(MediaControllerExam.BackEvent event) {
        orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Plays only when the loaded video info has a non-empty video_url. The previous stream is
     * released before the new path is set, so repeated play requests do not stack players. Any
     * exception is printed and reported as false.
     */
    private boolean playVideo() {
        try {
            if (worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.video_url != null && worksCommentsStruct.mVideoInfo.video_url.length() > 0) {
                // Enables orientation changes once there is a video to view.
                orientationHelper.enable();
                mVideoView.release();
                mVideoView.setVideoPath(worksCommentsStruct.mVideoInfo.video_url);
                mVideoView.start();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Results are forwarded to shareHelper, when it exists, after the base class has handled them.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Returns true when at least one overlay was open and got dismissed. Overlays that were never
     * created are skipped.
     */
    private boolean hideIndicators() {
        boolean hided = false;

        if (brightnessIndicator != null && brightnessIndicator.isShowing()) {
            brightnessIndicator.dismiss();
            hided = true;
        }
        if (volumeIndicator != null && volumeIndicator.isShowing()) {
            volumeIndicator.dismiss();
            hided = true;
        }

        return hided;
    }

    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && mVideoController.isControllerShowing()) {
            mVideoController.hideController();
            return;
        }

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && orientationHelper.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)) {
            return;
        }

        super.onBackPressed();
    }

    /**
     * TYPE_SHARE is handed to shareHelper as stat info and must match ShareEvent.type for a share
     * to earn a reward.
     */
    private static final int TYPE_HIT = 2;
    private static final int TYPE_SHARE = 3;
    private static final int TYPE_REWARD = 4;

    private String videoId;
    /**
     * Key returned by a successful share request; it stays null until then, and while it is null
     * no share reward is requested.
     */
    private String shareKey;

    /**
     * Shared user-info instance, refreshed after a reward so its data picks up the new coins.
     */
    StructUserInfo userInfoStruct = StructUserInfo.getInstance();

    /**
     * Set when a WeChat platform is chosen while logged in, and consumed by the next
     * WeixinResultEvent so that result triggers the reward once.
     */
    private boolean weixinSharePending;

    public void onEventMainThread(ShareHelper.ShareEvent event) {
        // Only non-WeChat shares of this video are rewarded here. WeChat and WeChat Moments go
        // through the pending flag and WeixinResultEvent instead, so each share is rewarded along
        // a single path.
        if (event.type == TYPE_SHARE && videoId.equals(event.id) && event.media != SHARE_MEDIA.WEIXIN && event.media != SHARE_MEDIA.WEIXIN_CIRCLE) {
            sendShareReward();
        }
    }

    public void onEventMainThread(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN) {
            if (!LoginUtil.needLogin()) {
                weixinSharePending = true;
            }
        }
    }

    public void onEventMainThread(WXEntryActivity.WeixinResultEvent event) {
        // The flag is cleared before the reward request, so a repeated result event does not
        // request a second reward.
        if (weixinSharePending) {
            weixinSharePending = false;
            sendShareReward();
        }
    }

    private void sendShareReward() {
        // Without a key from a successful share request this does nothing.
        if (shareKey != null) {
            StructReward reward = new StructReward();
            reward.setInfo(shareKey, "share");
            reward.addOnResultListener(this);
            reward.request();
        }
    }

    public void onClick(View v) {
        // The like is applied locally at once, flipping is_hit and the label without waiting for
        // the request's result. This relies on mVideoInfo having been loaded already.
        if (v == mHit) {
            if (LoginUtil.loginIfNeeded(this)) {
                StructSquareCommentsVideoHit hitRequest = new StructSquareCommentsVideoHit();
                hitRequest.setId(videoId);
                hitRequest.request();
                worksCommentsStruct.mVideoInfo.is_hit = !worksCommentsStruct.mVideoInfo.is_hit;
                mHit.setSelected(worksCommentsStruct.mVideoInfo.is_hit);
                mHit.setText(worksCommentsStruct.mVideoInfo.is_hit ? R.string.works_remove_hit : R.string.works_add_hit);
                // A "position" extra means the opener wants to hear about the change. The event
                // carries the opener's "tag" and position so the matching list row can update; -1
                // means no event is posted.
                int position = getIntent().getIntExtra("position", -1);
                if (position != -1) {
                    EventBus.getDefault().post(new HitChangedEvent(getIntent().getStringExtra("tag"), position, worksCommentsStruct.mVideoInfo.is_hit));
                }
            }
        } else if (v == mShare) {
            // Only fetches the share content here. onResult stores the key and opens the share UI,
            // and it also hides the loading indicator shown below.
            StructShareUserWorks request = new StructShareUserWorks();
            request.setId(videoId);
            request.addOnResultListener(this);
            request.request();
            showLoading();
        } else if (v == mReply) {
            // Opens the composer for a new top-level comment. The tag is this class's name, so the
            // returned ReplyData can be matched to this screen. Because the extras lack "ptid" and
            // "rpuid", both read back as 0 and the comment path is taken.
            if (LoginUtil.loginIfNeeded(this)) {
                Intent intent = new Intent(this, SendReplyActivity.class);
                intent.putExtra("hint", "");
                Bundle extras = new Bundle();
                extras.putString("vid", videoId);
                intent.putExtra("extra", extras);
                intent.putExtra("tag", UserWorksCommentsActivity.class.toString());
                this.startActivity(intent);
            }
        }
    }

    public void onEventMainThread(LoginUtil.LoginEvent event) {
        // After a login, the list is only marked out of date here.
        worksCommentsStruct.setOutOfDate();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // struct

    StructUserWorksCommentsNew worksCommentsStruct = new StructUserWorksCommentsNew();

    @Override
    public void onResult(StructBase2 base, StructBase2.ResultCode resultCode, String message) {
        // Branches on which request finished. The list struct is handled only when it reports new
        // data; the other requests are matched by their type.
        super.onResult(base, resultCode, message);


        if (base == worksCommentsStruct && worksCommentsStruct.isNew()) {
            // Auto-play happens only on the first page and only while the player is idle. Loading
            // page 2, for example, gives currentPage() 2 and leaves playback alone.
            if (AppSettings.getInstance().isAutoPlay() && worksCommentsStruct.currentPage() <= 1 && !mVideoView.isPlaying() && !mVideoView.isPreparing()) {
                playVideo();
            }
            mBottomBar.setVisibility(View.VISIBLE);

            mHit.setSelected(worksCommentsStruct.mVideoInfo.is_hit);
            mHit.setText(worksCommentsStruct.mVideoInfo.is_hit ? R.string.works_remove_hit : R.string.works_add_hit);

            // When commenting pays coins, the reply button gets a second, smaller line. For
            // example, getcoin_comment 5 gives coin "5", and the span from 1 to 2 colours it. This
            // assumes the coin text starts at offset 1 of the formatted label.
            if (worksCommentsStruct.mVideoInfo.getcoin_comment > 0) {
                String coin = String.valueOf(worksCommentsStruct.mVideoInfo.getcoin_comment);
                String label = getString(R.string.works_comment_present, coin);
                SpannableString highlighted = new SpannableString(label);
                highlighted.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_small)), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                int start = 1;
                highlighted.setSpan(new ForegroundColorSpan(0xfffaee1c), start, start + coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mReply.setText(R.string.works_add_reply);
                mReply.append("\r\n");
                mReply.append(highlighted);
            } else {
                mReply.setText(R.string.works_add_reply);
            }

            if (worksCommentsStruct.mVideoInfo.getcoin_share > 0) {
                String coin = String.valueOf(worksCommentsStruct.mVideoInfo.getcoin_share);
                String label = getString(R.string.works_share_present, coin);
                SpannableString highlighted = new SpannableString(label);

                // The share label's coin text is expected at offset 3. For example, coin "20" is
                // coloured over the span from 3 to 5.
                int start = 3;

                highlighted.setSpan(new ForegroundColorSpan(0xfffc1d1e), start, start + coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mShare.setText(highlighted);
            } else {
                mShare.setText(R.string.works_share);
            }
        } else if (base instanceof StructUserWorksAddComment) {
            // The loading indicator is hidden and the server message shown whether the request
            // succeeded or not. Only on success is the list reloaded from its first page and a
            // comment reward requested with the key from the response.
            hideLoading();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (resultCode == StructBase2.ResultCode.Success) {
                worksCommentsStruct.requestFirst();

                StructReward reward = new StructReward();
                reward.setInfo(((StructUserWorksAddComment) base).mBean.key, "comment");
                reward.addOnResultListener(this);
                reward.request();
            }
        } else if (base instanceof StructUserWorksCommentReply) {
            // Same handling as a new comment, applied to a reply to an existing comment.
            hideLoading();
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            if (resultCode == StructBase2.ResultCode.Success) {
                worksCommentsStruct.requestFirst();

                StructReward reward = new StructReward();
                reward.setInfo(((StructUserWorksCommentReply) base).mBean.key, "comment");
                reward.addOnResultListener(this);
                reward.request();
            }
        } else if (base instanceof StructShareUserWorks) {
            hideLoading();
            if (resultCode == StructBase2.ResultCode.Success) {
                StructShareUserWorks shareResult = (StructShareUserWorks) base;
                // The key is stored before the share UI opens, so a later share event can request
                // the reward. videoId in the stat info is what onEventMainThread(ShareEvent)
                // compares against.
                shareKey = shareResult.mBean.key;
                if (shareHelper != null) {
                    shareHelper.share(this, shareResult.mBean.title, shareResult.mBean.content, shareResult.mBean.picture, shareResult.mBean.url);
                    shareHelper.setStatInfo(TYPE_SHARE, videoId, shareResult.mBean.title);
                }
            }
        } else if (base instanceof StructReward) {
            if (resultCode == StructBase2.ResultCode.Success) {
                // A dialog appears only for a positive amount; a zero reward passes silently. The
                // user info is then requested again so it reflects the coins just earned.
                int money = ((StructReward) base).mBean.data.money;

                if (money > 0) {
                    RewardDialog rewardDialog = new RewardDialog();
                    Bundle args = new Bundle();
                    args.putString("title", getString(R.string.works_reward, money));
                    rewardDialog.setArguments(args);
                    rewardDialog.show(getSupportFragmentManager(), "reward_dialog");
                    userInfoStruct.request();
                }
            }
        }
    }

    public void onEventMainThread(SendReplyActivity.ReplyData data) {
        // Handles only composer results tagged with this class's name and carrying extras. When
        // both ptid and rpuid are non-zero the text is sent as a reply to that comment; otherwise
        // it is a new comment on the vid from the extras.
        if (UserWorksCommentsActivity.class.toString().equals(data.title) && data.extras != null) {
            long rpuid = data.extras.getLong("rpuid");
            long ptid = data.extras.getLong("ptid");
            String vid = data.extras.getString("vid");
            if (rpuid != 0 && ptid != 0) {
                StructUserWorksCommentReply request = new StructUserWorksCommentReply();
                request.setInfo(data.content, vid, ptid, rpuid);
                request.addOnResultListener(this);
                request.request();
                showLoading();
            } else {
                StructUserWorksAddComment request = new StructUserWorksAddComment();
                request.setInfo(data.content, vid);
                request.addOnResultListener(this);
                request.request();
                showLoading();
            }
            // The opener is told as soon as the request is sent, before any result arrives.
            int position = getIntent().getIntExtra("position", -1);
            if (position != -1) {
                EventBus.getDefault().post(new CommentPostedEvent(getIntent().getStringExtra("tag"), position));
            }
        }
    }

    @Override
    StructBase getRequestStruct() {
        // Reads the intent first so the struct already has the video id when the base class uses
        // it.
        loadIntent(getIntent());
        return worksCommentsStruct;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CommentsAdapter();
    }

    class CommentsAdapter extends RecyclerView.Adapter<CommentViewHolder> {
        CommentsAdapter() {
            // Ids are the row positions, so an id follows a position rather than a comment when
            // the intro rows appear or disappear.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(UserWorksCommentsActivity.this);
            // View types handled here: 0 comment, 1 loading row, 2 works message, 3 empty state, 4
            // ad banner. Any other type gets null.
            if (viewType == 0) {
                return new CommentViewHolder(inflater.inflate(R.layout.item_user_works_comment, parent, false), viewType);
            } else if (viewType == 1) {
                return new CommentViewHolder(inflater.inflate(R.layout.item_loading, parent, false), viewType);
            } else if (viewType == 2) {
                return new CommentViewHolder(inflater.inflate(R.layout.item_user_works_message, parent, false), viewType);
            } else if (viewType == 3) {
                return new CommentViewHolder(inflater.inflate(R.layout.item_user_works_comments_empty, parent, false), viewType);
            } else if (viewType == 4) {
                return new CommentViewHolder(inflater.inflate(R.layout.item_user_works_ad, parent, false), viewType);
            }
            return null;
        }

        public void onBindViewHolder(CommentViewHolder holder, int position) {
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                try {
                    // rows before the comments: ad banner and works message
                    int introOffset = ((worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) ? 1 : 0) + ((worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) ? 1 : 0);
                    StructUserWorksCommentsNew.StructBean.ItemBean item = (StructUserWorksCommentsNew.StructBean.ItemBean) worksCommentsStruct.getItem(position - introOffset);
                    holder.nameView.setText(item.username);
                    holder.timeView.setText(item.time);
                    holder.contentView.setText(item.content);
                    // Bit 0 of certify controls the certified badge; for example certify 3 shows
                    // it and certify 2 hides it.
                    holder.certifiedBadge.setVisibility((item.certify & 1) > 0 ? View.VISIBLE : View.GONE);

                    // A non-zero parsed teacher_id makes the comment text red and shows the
                    // teacher badge.
                    int teacherId = ColorUtil.toInt(item.teacher_id);
                    if (teacherId != 0) {
                        holder.contentView.setTextColor(getResources().getColor(R.color.red));
                    } else {
                        holder.contentView.setTextColor(getResources().getColor(R.color.text_gray));
                    }

                    // A reply starts with a "reply to" prefix whose name is coloured from index 2.
                    // For example, rp_username "Ann" gives the span from 2 to 5. The content is
                    // then appended, replacing the plain text set above.
                    if (item.rp_uid != 0L && item.rp_username != null) {
                        String target = getString(R.string.course_reply_to, item.rp_username);
                        SpannableString reply2display = new SpannableString(target);
                        reply2display.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue)), 2, 2 + item.rp_username.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.contentView.setText(reply2display);
                        holder.contentView.append(item.content);
                    } else {
                        holder.contentView.setText(item.content);
                    }

                    holder.teacherBadge.setVisibility((teacherId != 0) ? View.VISIBLE : View.GONE);

                    holder.hitView.setChecked(item.is_hit);
                    holder.hitView.setText(String.valueOf(item.hitnum));

                    ImageLoader.with(getApplicationContext()).load(item.useravatar).placeholder(R.drawable.face_default).into(holder.avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewType == 2) {
                try {
                    holder.nameView.setText(worksCommentsStruct.mVideoInfo.username);
                    holder.timeView.setText(worksCommentsStruct.mVideoInfo.time);
                    holder.contentView.setText(worksCommentsStruct.mVideoInfo.comment);
                    // The message row reuses hitView to show the video's watch count rather than
                    // likes.
                    holder.hitView.setText(String.valueOf(worksCommentsStruct.mVideoInfo.watchnum));
                    holder.certifiedBadge.setVisibility((worksCommentsStruct.mVideoInfo.certify & 1) > 0 ? View.VISIBLE : View.GONE);
                    ImageLoader.with(getApplicationContext()).load(worksCommentsStruct.mVideoInfo.useravatar).placeholder(R.drawable.face_default).into(holder.avatar);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (viewType == 4) {
                if (worksCommentsStruct.mAdInfo != null) {
                    ImageLoader.with(getApplicationContext()).load(worksCommentsStruct.mAdInfo.image).into(holder.adImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Example: 10 comments loaded, more pages left, a message and an ad give 10 + 1 + 1 +
            // 1 = 13 rows.
            int count = worksCommentsStruct.getCurrentTotalCount();
            if (!worksCommentsStruct.isEnd()) {
                ++count;
            }
            if (worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) {
                ++count;
            }
            if (worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) {
                ++count;
            }
            return count;
        }

        // ad banner first, then the works message, then the comments and a trailing loading row
        @Override
        public int getItemViewType(int position) {
            // With both intro rows and 10 comments still paging: position 0 gives 4, position 1
            // gives 2, positions 2 to 11 give 0, and position 12 gives 1. Once isEnd() holds, the
            // last row is an ordinary comment.
            if (position == 0 && worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) {
                return 4;
            } else if ((position - ((worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) ? 1 : 0) == 0) && worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) {
                return 2;
            } else if (worksCommentsStruct.isEnd() || position != getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Only the views for the row's type are looked up; all others stay null. onClick compares the
     * clicked view with these fields, so a null field never matches.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView avatar;
        TextView nameView;
        TextView timeView;
        CheckedTextView hitView;
        TextView contentView;
        ImageView teacherBadge;
        ImageView certifiedBadge;
        ImageView adImage;

        public CommentViewHolder(View itemView, int type) {
            super(itemView);
            if (type == 0 || type == 2) {
                avatar = (ImageView) itemView.findViewById(R.id.face);
                nameView = (TextView) itemView.findViewById(R.id.nick);
                timeView = (TextView) itemView.findViewById(R.id.time);
                hitView = (CheckedTextView) itemView.findViewById(R.id.hit);
                contentView = (TextView) itemView.findViewById(R.id.content);
                teacherBadge = (ImageView) itemView.findViewById(R.id.is_teacher);
                certifiedBadge = (ImageView) itemView.findViewById(R.id.certificated);
                // Only comment rows make the avatar and like button clickable. The message row
                // reacts to a click on the whole row.
                if (type == 0) {
                    avatar.setOnClickListener(this);
                    hitView.setOnClickListener(this);
                }
                itemView.setOnClickListener(this);
            } else if (type == 4) {
                adImage = (ImageView) itemView.findViewById(R.id.image);
                adImage.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the type of the row this holder is currently bound to.
            int type = getItemViewType();
            if (v == avatar) {
                // Only a teacher's comment opens a profile, using that teacher's id and name.
                if (type == 0) {
                    int introOffset = ((worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) ? 1 : 0) + ((worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) ? 1 : 0);
                    StructUserWorksCommentsNew.StructBean.ItemBean item = (StructUserWorksCommentsNew.StructBean.ItemBean) worksCommentsStruct.getItem(getAdapterPosition() - introOffset);
                    int teacherId = ColorUtil.toInt(item.teacher_id);
                    if (teacherId != 0) {
                        Intent intent = new Intent(UserWorksCommentsActivity.this, TeacherActivity.class);
                        intent.putExtra("id", item.teacher_id);
                        intent.putExtra("title", item.username);
                        startActivity(intent);
                    }
                }
            } else if (v == hitView) {
                if (LoginUtil.loginIfNeeded(UserWorksCommentsActivity.this)) {
                    int introOffset = ((worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) ? 1 : 0) + ((worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) ? 1 : 0);
                    StructUserWorksCommentsNew.StructBean.ItemBean item = (StructUserWorksCommentsNew.StructBean.ItemBean) worksCommentsStruct.getItem(getAdapterPosition() - introOffset);
                    // Only comments not yet liked can be liked here. The flag and count change
                    // locally, then the row is rebound without waiting for the request's result.
                    if (!item.is_hit) {
                        StructUserWorksCommentHit structUserWorksCommentHit = new StructUserWorksCommentHit();
                        structUserWorksCommentHit.setInfo(item.ptid, item.rp_id);
                        structUserWorksCommentHit.request();
                        item.is_hit = !item.is_hit;
                        if (item.is_hit) {
                            ++item.hitnum;
                        } else {
                            --item.hitnum;
                        }
                        adapter.notifyItemChanged(getAdapterPosition());
                    }
                }
            } else if (v == itemView) {
                if (LoginUtil.loginIfNeeded(UserWorksCommentsActivity.this)) {
                    // Opens the composer as a reply to this comment. rpuid is the teacher id when
                    // set, otherwise the comment's user_id; together with ptid this makes
                    // ReplyData take the reply path.
                    if (type == 0) {
                        int introOffset = ((worksCommentsStruct.mAdInfo != null && worksCommentsStruct.mAdInfo.image != null && worksCommentsStruct.mAdInfo.image.length() > 0) ? 1 : 0) + ((worksCommentsStruct.mVideoInfo != null && worksCommentsStruct.mVideoInfo.comment != null && worksCommentsStruct.mVideoInfo.comment.length() > 0) ? 1 : 0);
                        StructUserWorksCommentsNew.StructBean.ItemBean item = (StructUserWorksCommentsNew.StructBean.ItemBean) worksCommentsStruct.getItem(getAdapterPosition() - introOffset);
                        if (item != null) {
                            long rpuid = ColorUtil.toLong(item.teacher_id);
                            Intent intent = new Intent(UserWorksCommentsActivity.this, SendReplyActivity.class);
                            Bundle extras = new Bundle();
                            extras.putLong("ptid", item.ptid);
                            extras.putLong("rpuid", rpuid != 0 ? rpuid : item.user_id);
                            extras.putString("vid", videoId);
                            intent.putExtra("hint", getString(R.string.course_reply_to, item.username));
                            intent.putExtra("extra", extras);
                            intent.putExtra("tag", UserWorksCommentsActivity.class.toString());
                            startActivity(intent);
                        }
                    } else if (type == 2) {
                        // Clicking the message row acts like the bottom bar's reply button.
                        UserWorksCommentsActivity.this.onClick(mReply);
                    }
                }
            } else if (v == adImage) {
                if (worksCommentsStruct.mAdInfo != null) {
                    // Opens the ad's url through Html5ToAppUtil.
                    Html5ToAppUtil.openUrl(UserWorksCommentsActivity.this, worksCommentsStruct.mAdInfo.url);
                }
            }
        }
    }

    /**
     * Posted after a like change on the video when the activity was opened with a "position"
     * extra. tag and position are copied from the opening intent so the sender's list can find its
     * row.
     */
    public static class HitChangedEvent {
        public final int position;
        public final boolean isHit;
        public final String tag;

        public HitChangedEvent(String tag, int position, boolean isHit) {
            this.position = position;
            this.isHit = isHit;
            this.tag = tag;
        }
    }

    /**
     * Posted after a comment or reply is sent, with the opener's tag and row position, when a
     * "position" extra was given.
     */
    public static class CommentPostedEvent {
        public final int position;
        public final String tag;

        public CommentPostedEvent(String tag, int position) {
            this.position = position;
            this.tag = tag;
        }
    }
}
