/*
 * Plays a course's videos above a tabbed pager of details, directory and comments, with buy,
 * favor, download, share, comment and group-chat actions around them. handleIntent picks a course
 * id and loads courseRequest, and its onResult fills price, discount countdown, teacher info and
 * bottom bar, then may request playback. Player and dialog actions arrive as EventBus events in
 * the onEventMainThread overloads, which share currentIndex, lastIndex, pendingIndex and
 * seekPosition to decide which episode plays and where it starts. An episode either plays from a
 * downloaded copy or requests a URL through videoUrlRequest, whose result starts playback, while
 * applyVideoSelection loads that episode's exercises.
 */
package yusi.ui.impl.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;

import me.henrytao.smoothappbarlayout.base.ObservableFragment;
import me.henrytao.smoothappbarlayout.base.ObservablePagerAdapter;

import yusi.R;
import yusi.cache.ContextCache;
import yusi.chat.message.ChatTextMessage;
import yusi.connect.pay.PayBase;
import yusi.data.db.download.CacheUtil;
import yusi.data.db.download.DownloadInfo;
import yusi.data.db.exercise.ExerciseAnswerDao;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestAddBarrage;
import yusi.network.impl.RequestAddCollectCourse;
import yusi.network.impl.RequestAddComment;
import yusi.network.impl.RequestAddPlayTime;
import yusi.network.impl.RequestAddWatcher;
import yusi.network.impl.RequestBarrage;
import yusi.network.impl.RequestComments;
import yusi.network.impl.RequestConfig;
import yusi.network.impl.RequestCourseNew;
import yusi.network.impl.RequestDelCollectCourse;
import yusi.network.impl.RequestExercise;
import yusi.network.impl.RequestShareDetail;
import yusi.network.impl.RequestVideoUrl;
import video.player.ClarityPopup;
import video.player.EpisodeDialog;
import video.player.ExercisePopup;
import video.player.MediaController2;
import video.player.PlayerSeekBar;
import video.player.PlayerSettingPopup;
import video.player.ProgressPopup;
import video.player.VideoController;
import video.player.VideoView;
import yusi.player.danmaku.PlayerCore;
import yusi.service.CountDownService;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.base.ScrollListProvider;
import yusi.ui.dialog.BuyConfirmDialog;
import yusi.ui.dialog.ContactDialog;
import yusi.ui.dialog.CourseDirectoryPopup;
import yusi.ui.impl.fragment.CommentListFragment;
import yusi.ui.impl.fragment.CourseDetailFragment;
import yusi.ui.impl.fragment.CourseDirectoryFragment;
import yusi.ui.widget.LoadingProgress;
import media.util.AppSettings;
import media.util.AutoRotateListener;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.Logger;
import media.util.MiscUtil;
import media.util.NetworkStateHelper;
import media.util.ShareActivityHandler;
import media.util.ShareManager;
import media.util.WebUrlRouter;

/**
 * Acts as the result listener for its requests, the video view's error listener, and the
 * scroll-listener provider for the pager's lists.
 */
public class CourseDetailsActivity extends BaseActivity implements MediaPlayer.OnErrorListener, BaseRequest.ResultListener, ScrollListProvider  {
    private static final String TAG = "CourseDetailsActivity";
    /**
     * Request codes matched in onActivityResult: returning from REQUEST_EXERCISE resumes the
     * video, and REQUEST_REFRESH reloads the course.
     */
    private static final int REQUEST_EXERCISE = 1;
    private static final int REQUEST_REFRESH = 2;

    /**
     * Read only by shouldShowExercise, and only when the user's own exercise setting is negative.
     */
    RequestConfig configRequest = RequestConfig.getInstance();
    /**
     * Both come from ContextCache in onCreate; many handlers read courseRequest.getData(), several
     * after a hasData check.
     */
    RequestCourseNew courseRequest;
    RequestComments commentsRequest;
    @BindView(R.id.detail_title) TextView mTitle;
    @BindView(R.id.controller) MediaController2 mController;
    @BindView(R.id.video) VideoView mVideoView;
    @BindView(R.id.bottom_notes) TextView bottomNotes;
    @BindView(R.id.bottombar) View mBottomBar;
    @BindView(R.id.commentbar) View mCommentBar;
    @BindView(R.id.reply) EditText mReply;
    @BindView(R.id.send) TextView mSend;
    @BindView(R.id.bottom) View mBottom;
    @BindView(R.id.price) TextView mPrice;
    @BindView(R.id.activity) TextView mActivity;
    @BindView(R.id.activity_icon) ImageView mActivityIcon;
    @BindView(R.id.viewpager) ViewPager mPages;
    @BindView(R.id.tablayout) TabLayout mTabs;
    @BindView(R.id.bottom_favor) ImageView mFavor;
    @BindView(R.id.bottom_download) TextView bottom_download;
    @BindView(R.id.buy) TextView mBuy;
    @BindView(R.id.vip) TextView mVip;
    @BindView(R.id.video_area) View mVideoArea;
    @BindView(R.id.wait) LoadingProgress mWait;
    @BindView(R.id.coordinator) View mCoordinator;
    @BindView(R.id.into_classes_group) ImageView intoClassesGroup;
    /**
     * Four avatar views; bindCourseInfo fills at most four of them, one per list entry.
     */
    @BindViews({R.id.student_head1, R.id.student_head2, R.id.student_head3, R.id.student_head4}) public List<ImageView> studentHeads;
    @BindView(R.id.teacher_name) TextView mTeacherName;
    @BindView(R.id.teacher_level) TextView mTeacherLevel;
    @BindView(R.id.sales_volume) TextView mSalesVolume;
    @BindView(R.id.study_time) TextView mStudyTime;
    @BindView(R.id.appbar) View mAppBar;
    @BindView(R.id.line_activity) View mLineActivity;
    @BindView(R.id.discount) TextView mDiscount;
    @BindView(R.id.promote) TextView mPromote;
    @BindView(R.id.deadline) View mDeadline;
    @BindView(R.id.day) TextView mDay;
    @BindView(R.id.hour) TextView mHour;
    @BindView(R.id.minute) TextView mMinute;
    @BindView(R.id.second) TextView mSecond;
    @BindView(R.id.tip_chat_iv)
    ImageView tipIv;

    /**
     * Created on the first request for a locked episode, then reused and shown only while it is
     * not already visible.
     */
    BuyConfirmDialog buyConfirmDialog;
    private Dialog dialog;
    /**
     * Copied from is_collected after the course loads and flipped only when an add or delete favor
     * request succeeds; onClickFavor picks which request to send from it.
     */
    private boolean favorState;
    private PlayerSettingPopup clarityDialog;
    private ExercisePopup exerciseDialog;
    /**
     * Taken from the autoplay query parameter of a URI intent; in onResult it starts playback even
     * without Wi-Fi or the auto-play setting.
     */
    private boolean autoPlay;
    /**
     * Read from the has_pay extra and put into every pager fragment's arguments by getItem.
     */
    private boolean hasPay;
    private EpisodeDialog episodeDialog;
    private ClarityPopup speedDialog;
    private ProgressPopup brightnessIndicator;
    private ProgressPopup volumeIndicator;
    private String videoName;
    /**
     * Episode to resume when a PlayRequestEvent arrives with index -1; set from the intent and
     * saved from currentIndex when playback fails.
     */
    private int lastIndex = -1;
    /**
     * Video id from the intent; 0 means none, otherwise it is looked up first when choosing the
     * start episode.
     */
    private int initialVid = 0;
    /**
     * Millisecond offset given to seekTo when playback starts: from the intent, from last watch
     * info, 0 for a newly chosen episode, or the current position on a clarity change.
     */
    private int seekPosition = 0;
    /**
     * Set when a URL-based play request begins; PrepareEvent reports the elapsed time once and
     * then resets it to 0.
     */
    private long playStartTime;
    private RequestVideoUrl videoUrlRequest = new RequestVideoUrl();
    private RequestExercise exerciseRequest = new RequestExercise();
    private RequestShareDetail shareRequest = new RequestShareDetail();
    private RequestAddCollectCourse addFavorRequest = new RequestAddCollectCourse();
    private RequestDelCollectCourse delFavorRequest = new RequestDelCollectCourse();
    private RequestAddComment addCommentRequest = new RequestAddComment();
    /**
     * Its isOrientationChanged result decides whether back presses and the controller's back event
     * open the join-group dialog.
     */
    private AutoRotateListener backPressHandler;
    /**
     * Main-thread handler for URL retries and the delayed offline start; onDestroy drops all of
     * its pending callbacks.
     */
    private Handler handler = new Handler();
    /**
     * Index into video_list of the selected episode, or -1 when none plays; assigned in
     * applyVideoSelection and cleared on playback errors.
     */
    private int currentIndex = -1;
    String courseId;
    private ShareManager shareHelper;
    private PlayerCore playerCore = new PlayerCore();
    String [] pageTitles;
    private String tencentGroupId;
    private AnimationDrawable intoClassesAnim;
    /**
     * Locked episode the user asked for before paying or logging in; replayed after login and
     * after a successful course load, and reset by applyVideoSelection.
     */
    private int pendingIndex = -1;

    /**
     * Request code for PayInfoActivity; onActivityResult reloads the course on return whatever the
     * result code is.
     */
    private int REQUEST_BUY = 111;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_course_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the onEventMainThread overloads to receive player, dialog, pay and countdown
        // events on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        pageTitles = getResources().getStringArray(R.array.course_pages);
        // These three come from ContextCache keyed by this context, unlike the requests created in
        // the field initializers.
        courseRequest = ContextCache.getInstance(this, RequestCourseNew.class);
        commentsRequest = ContextCache.getInstance(this, RequestComments.class);
        shareHelper = ContextCache.getInstance(this, ShareManager.class);
        Configuration conf = getResources().getConfiguration(); //获取设置的配置信息
        // Sizes the video area for the orientation the activity starts in; later rotations go
        // through onConfigurationChanged.
        setFullscreen(conf.orientation != Configuration.ORIENTATION_PORTRAIT);

        backPressHandler = new AutoRotateListener(this);
        // Every request reports to onResult; onDestroy removes each of these listeners again.
        videoUrlRequest.addListener((BaseRequest.ResultListener) this);
        exerciseRequest.addListener(this);
        courseRequest.addListener(this);
        shareRequest.addListener(this);
        addFavorRequest.addListener(this);
        delFavorRequest.addListener(this);
        addCommentRequest.addListener(this);

        mVideoView.setMediaController(mController);
        mVideoView.setOnErrorListener(this);
        // Re-enabled in onResult once is_collected is known.
        mFavor.setClickable(false);

        intoClassesGroup.setImageResource(R.drawable.anim_into_classes_course_detail);
        intoClassesAnim = (AnimationDrawable) intoClassesGroup.getDrawable();
        // Keeps the group-entry icon animating until onDestroy stops it.
        intoClassesAnim.start();

        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Offers the note dialog once: the flag is set right after the first completion,
                // so later completions skip it; the dialog is shown through runOnUiThread.
                if (!AppSettings.isShowNoteTip()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showNoteDialog();
                        }
                    });
                    AppSettings.setShowNoteTip(true);
                }
            }
        });

        setupPager();
        // Stops any playback and starts loading the course named by the launch intent.
        handleIntent(getIntent());

        showTipAnimation();
    }

    /**
     * Plays the tip animation once and hides the tip view when it ends.
     */
    private void showTipAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this
                , R.anim.couse_tip);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tipIv.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tipIv.startAnimation(animation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIntent always stops playback and refreshes the index, vid, seek and has_pay
        // extras, but only reloads when the course id differs.
        handleIntent(intent);
    }

    @Override
    public int getLayoutId() {
        // Returns the app bar's measured height, which is 0 until the bar has been measured.
        return mAppBar.getMeasuredHeight();
    }

    @OnClick(R.id.into_classes_group)
    public void onClickIntoClassesGroup() {
        if (!courseRequest.hasData()) return;
        // Opens the group chat for the course's tencent_gid, so course data must be loaded.
        ChatActivity.start(this, courseRequest.getData().datas.course_info.tencent_gid, TIMConversationType.Group);
    }

    /**
     * Shown on back navigation: the leave button calls the superclass onBackPressed, so a back
     * press closes the activity only through this dialog, while join opens the group chat.
     */
    private void showJoinGroupDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(R.layout.tip_user_to_chat)
                .show();
        TextView leave = (TextView) dialog.findViewById(R.id.btn_cancel);
        TextView join = (TextView) dialog.findViewById(R.id.btn_ok);

        leave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                CourseDetailsActivity.super.onBackPressed();
            }
        });

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickIntoClassesGroup();
                dialog.dismiss();
            }
        });
    }

    /**
     * Collects a study note and sends it to the course's group chat behind a fixed prefix; empty
     * notes get a toast, and nothing is sent before a group id has been loaded.
     */
    private void showNoteDialog( ) {
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(R.layout.course_enter_im_dialog)
                .show();
        ImageView close = (ImageView) dialog.findViewById(R.id.note_dialog_close);
        TextView commit = (TextView) dialog.findViewById(R.id.note_dialog_commit);
        final EditText editText = (EditText) dialog.findViewById(R.id.note_dialog_et);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    Toast.makeText(CourseDetailsActivity.this, getString(R.string.cant_commit_empty_note), Toast.LENGTH_SHORT).show();
                    return;
                }
                // tencentGroupId is set only after courseRequest succeeds.
                if (TextUtils.isEmpty(tencentGroupId)) return;
                sendGroupMessage("【学习笔记】" + editText.getText().toString().trim(), getString(R.string.commit_note_success));

            }
        });
    }

    /**
     * Sends text into the group conversation for tencentGroupId; failure shows the network error
     * toast, success shows successMessage unless it is empty.
     */
    private void sendGroupMessage(String msg, final String successMessage) {
        ChatTextMessage textMessage = new ChatTextMessage(msg);

        final TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,tencentGroupId);
        conversation.sendMessage(textMessage.getMessage(), new TIMValueCallBack() {
            @Override
            public void onError(int i, String s) {
                Toast.makeText(CourseDetailsActivity.this, R.string.error_network, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Object o) {
                onMessageSent((TIMMessage)o);
            }

            public void onMessageSent(TIMMessage message) {
                if (!TextUtils.isEmpty(successMessage))
                    Toast.makeText(CourseDetailsActivity.this, successMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @OnClick(R.id.bottom_notes)
    public void clickNote() {
        showNoteDialog();
    }

    @OnClick(R.id.vip)
    public void onClickVip() {
        if (courseRequest.hasData()) {
            WebUrlRouter.openUrl(this, courseRequest.getData().datas.course_info.vip.url);
        }
    }

    @OnClick(R.id.phone)
    public void onClickPhone() {
        new ContactDialog().show(getSupportFragmentManager(), "contact_dialog");
    }

    @OnClick(R.id.buy)
    public void onClickBuy() {
        // A false result from startLoginIfNeeded ends the action here.
        if (!LoginUtil.startLoginIfNeeded(this)) return;

        if (!courseRequest.hasData()) return;
        // Opens the pay screen for this course's tvid and goods_id with the detail page as buy
        // source; the REQUEST_BUY return reloads the course.
        Intent intent = new Intent(this, PayInfoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("tvid", courseRequest.getData().datas.course_info.tvid);
        intent.putExtra("goods_id", courseRequest.getData().datas.course_info.goods_id);
        intent.putExtra("buy_from", StatisticHelper.BuySource.FromDetail.ordinal());
        startActivityForResult(intent, REQUEST_BUY);
    }

    @OnClick(R.id.bottom_favor)
    public void onClickFavor() {
        if (!LoginUtil.startLoginIfNeeded(this)) return;

        if (!courseRequest.hasData()) return;
        Log.i(TAG, " onClickFavor mFavorState:" + favorState);
        // Chooses add or delete from the local favorState; the chosen request receives the course
        // id through onError before load, and onResult updates state and icon only on success.
        if (!favorState) {
            addFavorRequest.onError(courseRequest.id);
            addFavorRequest.load();
        } else {
            delFavorRequest.onError(courseRequest.id);
            delFavorRequest.load();
        }

    }

    @OnClick(R.id.bottom_download)
    public void onClickDownload() {
        if (!LoginUtil.startLoginIfNeeded(this)) return;

        // Opens the download screen for this course id; this does not wait for course data.
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("id", courseRequest.id);
        startActivity(intent);
    }

    @OnClick(R.id.bottom_share)
    public void onClickShare() {
        // Reuses the player's share handler, so the bottom share button and the player's share
        // button behave the same.
        onEventMainThread(new MediaController2.ShareEvent());
    }

    @OnClick(R.id.send)
    public void onClickSend() {
        if (!LoginUtil.startLoginIfNeeded(this)) return;

        if (!courseRequest.hasData()) return;
        // The length check is on the raw text while the trimmed text is sent; both inputs stay
        // disabled until onResult re-enables them for addCommentRequest.
        if (mReply.getText().toString().length() > 0) {
            mSend.setEnabled(false);
            mReply.setEnabled(false);

            // The tag holds the comment being replied to, set by the CommentClickEvent handler;
            // with no tag, uid and ptid are sent as 0.
            RequestComments.StructBean.CommentBean comment =
                    (RequestComments.StructBean.CommentBean) mSend.getTag();

            long uid = 0;
            int ptid = 0;
            if (comment != null) {
                uid = comment.uid;
                ptid = comment.ptid;
            }

            addCommentRequest.setComment(0, courseRequest.id, mReply.getText().toString().trim(), uid, ptid);
            addCommentRequest.load();
        }
    }

    @OnClick(R.id.line_activity)
    public void onClickActivity() {
        // Needs both loaded data and an event entry, because the activity line opens the event's
        // url.
        if (!courseRequest.hasData() || courseRequest.getData().datas.event == null) return;
        WebUrlRouter.openUrl(this, courseRequest.getData().datas.event.url);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Prepares a reply: the hint names the author, and the send button's tag carries the comment
     * until a successful send clears it.
     */
    public void onEventMainThread(CommentListFragment.CommentClickEvent event) {
        mReply.setHint(getString(R.string.course_reply_to, event.comment.username));
        mSend.setTag(event.comment);
    }

    /**
     * Builds a new adapter with an empty fragment cache each call; PayResultEvent calls it again,
     * so pages are created anew after payment.
     */
    private void setupPager() {
        final DetailPagerAdapter adapter = new DetailPagerAdapter(getSupportFragmentManager());
        mPages.setAdapter(adapter);
        mTabs.setupWithViewPager(mPages);

        // The comment bar starts pushed down by the bottom_menu height.
        ViewCompat.setTranslationY(mCommentBar, getResources().getDimensionPixelSize(R.dimen.bottom_menu));
        mPages.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 2 is the comments page and swaps the bottom bar for the comment bar; other
                // pages swap back, resetting translations so the shown bar sits at 0 and the
                // hidden one is offset by its height.
                if (i == 2) {
                    ViewCompat.setTranslationY(mBottomBar, getResources().getDimensionPixelSize(R.dimen.bottom_menu));
                    mBottomBar.setVisibility(View.GONE);
                    mCommentBar.setVisibility(View.VISIBLE);
                    ViewCompat.setTranslationY(mBottomBar, mBottomBar.getHeight());
                    ViewCompat.setTranslationY(mCommentBar, 0);
                }
                else {
                    ViewCompat.setTranslationY(mCommentBar, getResources().getDimensionPixelSize(R.dimen.bottom_menu));
                    mBottomBar.setVisibility(View.VISIBLE);
                    mCommentBar.setVisibility(View.GONE);
                    ViewCompat.setTranslationY(mCommentBar, mCommentBar.getHeight());
                    ViewCompat.setTranslationY(mBottomBar, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the first page whenever course_pages is non-empty.
        if (adapter.getCount() > 0)
            mPages.setCurrentItem(0);

    }

    private void handleIntent(Intent intent) {
        // Stops the current video first, even when the id turns out unchanged.
        mVideoView.stopPlayback();
        String id = intent.getStringExtra("id");
        lastIndex = intent.getIntExtra("index", -1);
        initialVid = intent.getIntExtra("vid", 0);
        seekPosition = intent.getIntExtra("seek", 0);
        hasPay = intent.getBooleanExtra("has_pay", false);
        // Without an id extra, id and autoplay come from the data URI's query, e.g.
        // ?id=12&autoplay=true; autoPlay resets to false for each URI and is set only when the
        // value parses as true.
        if (id == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Logger.d("CourseActivity", uri.toString());
                id = uri.getQueryParameter("id");
                String paramOfAuto = uri.getQueryParameter("autoplay");
                autoPlay = false;

                if (paramOfAuto != null) {
                    try {
                        autoPlay = Boolean.parseBoolean(paramOfAuto);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // A repeat of the loaded id skips reloading; otherwise the course and share requests
        // receive the id through onError and load.
        if (id != null && !id.equals(courseId)) {
            Log.i(TAG, "id:" + id);
            courseId = id;
            courseRequest.onError(courseId);
            shareRequest.onError(courseId);
            courseRequest.load();
            shareRequest.load();
        }
    }

    /**
     * Registers countdown id 0 under TAG only for a positive time limit; the tick and finish
     * handlers match the same tag and id.
     */
    private void startCountDown() {
        if (courseRequest.getData().datas.course_info.discount_timelimit > 0) {
            CountDownService.addCountDown(this
                    , new CountDownService.CountDownAdd(TAG, 0, courseRequest.getData().datas.course_info.discount_timelimit));
        }
    }

    /**
     * Positive seconds show the deadline row with the promotion text tinted by
     * discount_desc_color; otherwise the activity line shows only when an event exists, with its
     * icon, colour and name.
     */
    private void updateDiscount(long seconds) {
        if (seconds > 0) {
            mLineActivity.setVisibility(View.GONE);
            mDeadline.setVisibility(View.VISIBLE);
            ViewCompat.setBackgroundTintList(mPromote,
                    ColorStateList.valueOf(MiscUtil.parseColor(courseRequest.getData().datas.course_info.discount_desc_color)));
            mPromote.setText(courseRequest.getData().datas.course_info.discount_desc);

        } else {
            mDeadline.setVisibility(View.GONE);
            mLineActivity.setVisibility(courseRequest.getData().datas.event == null ? View.GONE : View.VISIBLE);
            if (courseRequest.getData().datas.event != null) {
                ImageLoader.with(this).load(courseRequest.getData().datas.event.pic).into(mActivityIcon);
                mActivity.setTextColor(MiscUtil.parseColor(courseRequest.getData().datas.event.colore));
                mActivity.setText(courseRequest.getData().datas.event.name);
            }
        }

    }

    /**
     * Without exercise data or a known duration (0 or less before prepare) the button and marks
     * are cleared, which is why PrepareEvent, setFullscreen and the exercise result each call this
     * again.
     */
    private void updateExerciseMarks() {
        View exerciseButton = mController.findViewById(R.id.exercise);
        PlayerSeekBar seekBar = (PlayerSeekBar) mController.findViewById(R.id.seekbar);
        if (!exerciseRequest.hasData() || mVideoView.getDuration() <= 0) {
            if (exerciseButton != null)
                exerciseButton.setVisibility(View.GONE);
            if (seekBar != null)
                seekBar.setPoints(null);
            return;
        }

        if (exerciseButton != null)
            exerciseButton.setVisibility(exerciseRequest.getData().list.size() > 0 ? View.VISIBLE : View.GONE);
        int [] points = new int[exerciseRequest.getData().list.size()];
        for (int i = 0; i < exerciseRequest.getData().list.size(); i += 1) {
            // Exercise times are whole seconds in text, turned into milliseconds: "45" becomes
            // 45000.
            points[i] = Integer.valueOf(exerciseRequest.getData().list.get(i).time) * 1000;
        }

        if (seekBar != null) {
            seekBar.setPoints(points);
            // The max is the duration, so points and progress share the millisecond scale.
            seekBar.setMax(mVideoView.getDuration());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing handler callbacks keeps events and retry runnables from
        // reaching this activity while it is torn down.
        EventBus.getDefault().unregister(this);
        playerCore.release();
        handler.removeCallbacksAndMessages(null);
        courseRequest.removeListener(this);
        videoUrlRequest.removeListener((BaseRequest.ResultListener) this);
        exerciseRequest.removeListener(this);
        shareRequest.removeListener(this);
        addFavorRequest.removeListener(this);
        delFavorRequest.removeListener(this);
        addCommentRequest.removeListener(this);
        intoClassesAnim.stop();

        // Cancels the discount countdown that startCountDown registered under TAG.
        CountDownService.cancelCountDownTag(this, new CountDownService.CountDownCancelTag(TAG));

        mVideoView.stopPlayback();
        // Stops the local server that tryPlayOffline starts for downloaded videos.
        CacheUtil.instance().stopHttpServer();
        super.onDestroy();
    }

    /**
     * Acts only when the result's tvid extra matches the loaded course; the pager is rebuilt and
     * ShareActivityHandler receives the trade number.
     */
    public void onEventMainThread(PayBase.PayResultEvent event) {
        // reload course after pay
        if (courseRequest.hasData() && courseRequest.getData().datas.course_info.tvid.equals(event.extras.getString("tvid"))) {
            courseRequest.load();
            setupPager();
            new ShareActivityHandler(this, event.tradeNo);
        }
    }

    /**
     * A negative player setting defers to the server config's open_exercise; otherwise 0 disables
     * exercises and any positive value enables them.
     */
    private boolean shouldShowExercise() {
        int playerExercise = AppSettings.getPlayerExercise();
        if (playerExercise < 0) {
            return configRequest.hasData() && configRequest.getData().info.andriod.open_exercise > 0;
        } else {
            return playerExercise > 0;
        }
    }

    /**
     * On each position update, opens the one exercise due near this time, if exercises are
     * enabled.
     */
    public void onEventMainThread(MediaController2.PositionEvent event) {
        if (shouldShowExercise()) {
            int index = findExercisePosition(event.time);
            if (index != -1) {
                openExercise(index, true);
            }
        }
    }

    /**
     * Exercise times (ms) already opened automatically, keyed by currentIndex, so each point opens
     * at most once per episode while this activity lives.
     */
    HashMap<Integer, ArrayList<Integer>> exercisePoints = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Scans in list order for an exercise within 800 ms of position. Example: time "30" gives
     * 30000, and position 29500 matches because 28700 ≤ 30000 ≤ 30300. An item beyond position +
     * 800 ends the scan, which relies on the list being ordered by time. A match already answered
     * wrongly, or already shown, returns -1 without trying later items.
     */
    int findExercisePosition(int position) {
        if (!exerciseRequest.hasData()) {
            return -1;
        }
        ArrayList<Integer> positions = exercisePoints.get(currentIndex);

        for (int i = 0; i < exerciseRequest.getData().list.size(); i += 1) {
            RequestExercise.StructBean.ItemBean item = exerciseRequest.getData().list.get(i);
            int pos = Integer.valueOf(item.time) * 1000;
            if (pos < position - 800) {
                continue;
            } else if (pos > position + 800) {
                return -1;
            }

            if (ExerciseAnswerDao.getInstance(this).isWrong(exerciseRequest.tvid, exerciseRequest.vid, item.id)) {
                return -1;
            }

            if (positions != null && positions.contains(pos))
                return -1;
            if (positions == null) {
                positions = new ArrayList<Integer>();
                exercisePoints.put(currentIndex, positions);
            }
            // The time is recorded before returning, so a repeated PositionEvent at the same point
            // returns -1.
            positions.add(pos);
            return i;
        }

        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape adds FLAG_FULLSCREEN and hides the action bar and bottom area; onResult reads
        // the same flag when deciding whether mBottom shows.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.d(TAG, "orientation landscape");
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();  //获取属性
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;  //设置全屏
            this.getWindow().setAttributes(attrs);  //设置生效
            setFullscreen(true);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            mBottom.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.d(TAG, "orientation portrait");
            WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().setAttributes(attrs);  //设置生效
            setFullscreen(false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }

            // Back in portrait, open player popups are closed and the bottom area shows only once
            // course data exists.
            dismissPopups();
            mBottom.setVisibility(courseRequest.hasData() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Fullscreen stretches the video area and hides the coordinator. Otherwise the height is the
     * screen width divided by 1.7778, so 1080 px wide gives 607 px; the coordinator's top margin
     * takes that height only while it is still 0, so later calls keep the first value.
     */
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoArea.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoArea.setLayoutParams(layoutParams);
            mCoordinator.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams layoutParams = mVideoArea.getLayoutParams();
            layoutParams.height = (int) (dm.widthPixels / (double) 1.7778f);
            mVideoArea.setLayoutParams(layoutParams);
            ViewGroup.MarginLayoutParams coordinatorParams = (ViewGroup.MarginLayoutParams) mCoordinator.getLayoutParams();
            if (coordinatorParams.topMargin == 0) {
                coordinatorParams.topMargin = layoutParams.height;
                mCoordinator.setLayoutParams(coordinatorParams);
            }
            mCoordinator.setVisibility(View.VISIBLE);
        }
        // The controller switches layout and the exercise marks are redrawn for the resized seek
        // bar.
        mController.setLayout(fullscreen);

        updateExerciseMarks();
    }

    /**
     * Runs when a video is prepared: reports start latency once, records a watcher and play
     * statistics, marks the episode started, and loads its barrage.
     */
    public void onEventMainThread(MediaController2.PrepareEvent event) {
        if (!courseRequest.hasData()) return;
        // playStartTime stays 0 for offline starts and after a report, so only the first prepare
        // after a URL request counts; set at 1000 ms and prepared at 2500 ms gives 1500.
        if (playStartTime != 0) {
            int costTime = (int) (System.currentTimeMillis() - playStartTime);
            StatisticHelper.playCostTime(this, costTime);
        }
        playStartTime = 0;

        new RequestAddWatcher(courseRequest.getData().datas.course_info.tvid).load();

        RequestCourseNew.StructBean.DataBean.VideoBean item =
                courseRequest.getData().datas.video_list.get(currentIndex);
        StatisticHelper.startPlayCoursePart(this, courseRequest.getData().datas.course_info.tvid,
                courseRequest.getData().datas.course_info.course_name,
                item.video_id, item.name, currentIndex);

        // A rate of 0 becomes 1 so the episode counts as started, and ItemChangedEvent passes its
        // index to CourseDirectoryFragment.
        if (item.learn_progress_rate == 0) {
            item.learn_progress_rate = 1;
            EventBus.getDefault().post(new CourseDirectoryFragment.ItemChangedEvent(currentIndex));
        }
        // A new barrage request each time; its result reaches onResult, where the branch for this
        // type does nothing.
        RequestBarrage barrage = new RequestBarrage();
        barrage.setQuery(item.video_id, 0, 0);
        barrage.addListener(this);
        barrage.load();

        updateExerciseMarks();
    }

    public void onEventMainThread(MediaController2.ProgressEvent event) {
        // Reports play time only while an episode is selected; position and percent are raised to
        // at least 1, and the last argument is true for online playback.
        if (currentIndex == -1) return;
        RequestCourseNew.StructBean.DataBean.VideoBean videoBean =
                courseRequest.getData().datas.video_list.get(currentIndex);
        new RequestAddPlayTime(courseRequest.getData().datas.course_info.tvid,
                videoBean.video_id,
                event.duration, Math.max(1, event.position),
                Math.max(1, event.percent), !videoBean.isOffline).load();
    }

    public void onEventMainThread(MediaController2.BackEvent event) {
        // Same rule as onBackPressed in landscape: the dialog opens only when
        // isOrientationChanged(0) returns false.
        if (!backPressHandler.isOrientationChanged(0))
            showJoinGroupDialog();
    }

    public void onEventMainThread(MediaController2.SelectPartEvent event) {
        // Built once; choosing a different episode plays it, choosing the current one does
        // nothing.
        if (episodeDialog == null) {
            episodeDialog = new CourseDirectoryPopup(this);
            episodeDialog.setListener(new EpisodeDialog.ClarityListener() {
                @Override
                public void onSelected(int which) {
                    if (which != currentIndex)
                        onEventMainThread(new MediaController2.PlayRequestEvent(which, null));
                }
            });
        }
        episodeDialog.onCourseSelected(courseRequest, currentIndex);
        mController.hide();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        mVideoView.stopPlayback();
        lastIndex = currentIndex;
        currentIndex = -1;
        Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Pauses the video and opens ExerciseActivity with the whole exercise request; single is true
     * for the automatic trigger and false when chosen from the popup, and onActivityResult resumes
     * playback on return.
     */
    private void openExercise(int index, boolean single) {
        if (exerciseRequest == null || !exerciseRequest.hasData()) return;
        mVideoView.pause();
        Intent intent = new Intent(this, ExerciseActivity.class);
        intent.putExtra("exercise", exerciseRequest);
        intent.putExtra("start_index", index);
        intent.putExtra("single_exercise", single);
        startActivityForResult(intent, REQUEST_EXERCISE);
    }

    public void onEventMainThread(MediaController2.ExerciseEvent event) {
        if (!exerciseRequest.hasData())
            return;

        // The exercise popup is created once; a selection opens ExerciseActivity at that item.
        if (exerciseDialog == null) {
            exerciseDialog = new ExercisePopup(this);
            exerciseDialog.setSelectListener(new ExercisePopup.ExerciseSelectListener() {
                @Override
                public void onSelect(int index) {
                    openExercise(index, false);
                }
            });
        }
        exerciseDialog.showFor(exerciseRequest);
        mController.hide();
    }

    public void onEventMainThread(MediaController2.ShareEvent event) {
        // A failed share request is reloaded instead of sharing, so the user has to tap again;
        // with data, the share content is set and the dialog shown.
        if (shareRequest.hasError()) {
            shareRequest.load();
        } else if (shareRequest.hasData() && shareHelper != null) {
            shareHelper.shareVideo(this, shareRequest.getData().title, shareRequest.getData().content, shareRequest.getData().picture, shareRequest.getData().url);
            shareHelper.showShareDialog(0, courseId, shareRequest.getData().title);
        }
    }

    public void onEventMainThread(MediaController2.NextEvent event) {
        // Advances only while a next episode exists.
        if (currentIndex + 1 < courseRequest.getData().datas.video_list.size()) {
            onEventMainThread(new MediaController2.PlayRequestEvent(currentIndex + 1, null));
        }
    }

    public void onEventMainThread(MediaController2.PlayEndEvent event) {
        // Marks the finished episode fully learned before moving on; after the last episode
        // playback simply stops.
        courseRequest.getData().datas.video_list.get(currentIndex).learn_progress_rate = 100;
        if (currentIndex + 1 < courseRequest.getData().datas.video_list.size()) {
            onEventMainThread(new MediaController2.PlayRequestEvent(currentIndex + 1, null));
        }
    }

    public void onEventMainThread(MediaController2.ControlsVisibilityEvent event) {
    }

    public void onEventMainThread(MediaController2.MoreEvent event) {
        // The setting popup is created once; a chosen clarity is posted as a PlayRequestEvent for
        // the same index, which keeps the current position.
        if (clarityDialog == null) {
            clarityDialog = new PlayerSettingPopup(this);
            clarityDialog.setListener(new PlayerSettingPopup.PlayerSettingListener() {
                @Override
                public void onClaritySelected(String clarity) {
                    EventBus.getDefault().post(new MediaController2.PlayRequestEvent(currentIndex, clarity));
                }

                @Override
                public void onExerciseChanged(boolean enable) {
                }
            });
        }
        clarityDialog.setClarities(videoUrlRequest.getTypeNames(this), AppSettings.getPlayerClarity());
        clarityDialog.show();
        mController.hide();
    }

    public void onEventMainThread(MediaController2.FullscreenEvent event) {
        // Delegates to backPressHandler.isOrientationChanged with 1 and ignores the result.
        backPressHandler.isOrientationChanged(1);
    }

    public void onEventMainThread(MediaController2.ClarityEvent event) {
        // The popup is created once; a selection replays the current episode in that clarity, and
        // closing the popup shows the controller again.
        if (speedDialog == null) {
            speedDialog = new ClarityPopup(this);
            speedDialog.setSelectListener(new ClarityPopup.ClaritySelectListener() {
                @Override
                public void onSelect(String item) {
                    onEventMainThread(new MediaController2.PlayRequestEvent(currentIndex, item));
                }
            });
            speedDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mController.show();
                }
            });
        }
        speedDialog.showAt(event.view.get(), videoUrlRequest.getTypeNames(this));
        // Keeps the controller up for 60 × 1000 ms while the popup is open.
        mController.showWithTimeout(60 * 1000);
    }

    /**
     * Places the chat tip at the bottom right; a paid course uses tip_margin_right_buyed as right
     * margin instead of tip_margin_right.
     */
    public void updateTipMargin(boolean p) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (p) {
            lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.tip_margin_right_buyed), getResources().getDimensionPixelOffset(R.dimen.tip_margin_bottom));
        } else {
            lp.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.tip_margin_right), getResources().getDimensionPixelOffset(R.dimen.tip_margin_bottom));
        }
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tipIv.setLayoutParams(lp);
    }

    /**
     * Linear search of video_list for the entry whose video_id converts to vid; -1 when none does.
     */
    private int findVideoIndex(int vid) {
        int count = courseRequest.getData().datas.video_list.size();
        for (int j = 0; j < count; j += 1) {
            if (MiscUtil.toInt(courseRequest.getData().datas.video_list.get(j).video_id) == vid) {
                return j;
            }
        }

        return -1;
    }

    /**
     * Resolves and plays an episode. Index -1 means choose: initialVid, else lastIndex, else last
     * watch info, seeking to timesec × 1000 (95 s gives 95000 ms), else episode 0 from the start.
     * A given index with no clarity starts at 0; a clarity change keeps the current position.
     */
    public void onEventMainThread(MediaController2.PlayRequestEvent event) {
        if (!courseRequest.hasData()) return;

        if (event.index == -1) {
            event.index = -1;

            if (initialVid != 0) {
                event.index = findVideoIndex(initialVid);
            }

            if (event.index == -1 && lastIndex != -1) {
                event.index = lastIndex;
            }

            if (event.index == -1 && courseRequest.getData().datas.info.last_watch_info != null &&
                    courseRequest.getData().datas.info.last_watch_info.vid != null) {
                int vid = MiscUtil.toInt(courseRequest.getData().datas.info.last_watch_info.vid);
                if (vid != 0) {
                    event.index = findVideoIndex(vid);
                    if (event.index != -1) {
                        seekPosition = courseRequest.getData().datas.info.last_watch_info.timesec * 1000;
                    }
                }
            }

            if (event.index == -1) {
                seekPosition = 0;
                event.index = 0;
            }
        } else if (event.url == null) {
            seekPosition = 0;
        } else {
            seekPosition = mVideoView.getCurrentPosition();
        }

        boolean isBuy = courseRequest.getData().datas.course_info.has_pay;
        // An unpaid course with a non-free episode stores the index, starts login if needed, then
        // shows the buy dialog; the stored index is replayed after login or a successful reload.
        if (!courseRequest.getData().datas.course_info.has_pay &&
                (!courseRequest.getData().datas.video_list.get(event.index).is_free)) {
            pendingIndex = event.index;
            if (!LoginUtil.startLoginIfNeeded(this)) return;

            if (buyConfirmDialog == null)
                buyConfirmDialog = new BuyConfirmDialog();
            if (!buyConfirmDialog.isVisible()) {
                buyConfirmDialog.show(getSupportFragmentManager(), "dialog_buy_confirm");
            }
            return;
        }

        // A downloaded copy plays without a URL request, and playStartTime is left untouched.
        if (tryPlayOffline(event)) {
            applyVideoSelection(event);
            return;
        }

        playStartTime = System.currentTimeMillis();

        // A clarity change with URLs already loaded restarts from that list under the new clarity;
        // without a clarity, a request for the episode already selected returns here.
        if (event.url != null && videoUrlRequest.hasData()) {
            AppSettings.setPlayerClarity(event.url);
            if (startPlayback()) {
                applyVideoSelection(event);
            }
        } else if (event.index == currentIndex) {
            return;
        }

        // Guards an index beyond video_list.
        if (event.index >= courseRequest.getData().datas.video_list.size())
            return;

        // Requests the episode's URL; startPlayback runs from onResult when it succeeds, while the
        // controller gets requestUrl and the title.
        RequestCourseNew.StructBean.DataBean.VideoBean sv = courseRequest.getData().datas.video_list.get(event.index);
        videoUrlRequest.setIds(courseId, sv.video_id);
        videoUrlRequest.load();
        mController.requestUrl();
        mController.setVideoTitle(sv.name);
        videoName = sv.name;
        applyVideoSelection(event);

        mVideoView.stopPlayback();
        if (event.url != null)
            AppSettings.setPlayerClarity(event.url);
    }

    /**
     * Commits the selection: currentIndex changes, any pending locked index is cleared, the
     * episode's exercises load, and SelectIndexEvent passes the index to the directory.
     */
    private void applyVideoSelection(MediaController2.PlayRequestEvent event) {
        currentIndex = event.index;
        pendingIndex = -1;
        exerciseRequest.setIds(courseRequest.getData().datas.course_info.tvid, courseRequest.getData().datas.video_list.get(currentIndex).video_id);
        exerciseRequest.load();

        EventBus.getDefault().post(new CourseDirectoryFragment.SelectIndexEvent(currentIndex));
    }

    /**
     * Buy confirmed from the player: same pay screen as the buy button, but with the player as buy
     * source.
     */
    public void onEventMainThread(BuyConfirmDialog.BuyEvent event) {
        Intent intent = new Intent(this, PayInfoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("tvid", courseRequest.getData().datas.course_info.tvid);
        intent.putExtra("goods_id", courseRequest.getData().datas.course_info.goods_id);
        intent.putExtra("buy_from", StatisticHelper.BuySource.FromPlayer.ordinal());
        startActivityForResult(intent, REQUEST_BUY);
    }

    public void onEventMainThread(LoginUtil.LoginMarker marker) {
        // Reloads the course after login and requests a pending locked episode again.
        courseRequest.load();
        if (pendingIndex != -1) {
            onEventMainThread(new MediaController2.PlayRequestEvent(pendingIndex, null));
        }
    }

    public void onEventMainThread(VideoController.BrightnessEvent event) {
        // The indicator popups are created on first use and reused.
        if (brightnessIndicator == null)
            brightnessIndicator = new ProgressPopup(this, R.drawable.ic_brightness);
        brightnessIndicator.showAt();
        brightnessIndicator.setProgress(event.brightness);
    }

    public void onEventMainThread(VideoController.VolumeEvent event) {
        if (volumeIndicator == null)
            volumeIndicator = new ProgressPopup(this, R.drawable.ic_volumn);
        volumeIndicator.showAt();
        volumeIndicator.setProgress(event.volume);
    }

    public void onEventMainThread(VideoController.TapEvent event) {
        // A tap on the video closes any open popups.
        dismissPopups();
    }

    public void onEventMainThread(MediaController2.DownloadEvent event) {
        // -1 means the current episode.
        if (event.value == -1) {
            downloadEpisode(currentIndex);
        } else {
            downloadEpisode(event.value);
        }
    }

    public void onEventMainThread(SendReplyActivity.ReplyEvent event) {
        // Only replies tagged with this class's name, as set by the PlaybackEvent handler, are
        // sent as barrage at the current playback position.
        if (!CourseDetailsActivity.class.toString().equals(event.tag))
            return;

        if (!courseRequest.hasData()) return;
        if (currentIndex == -1) return;
        RequestCourseNew.StructBean.DataBean.VideoBean videoBean =
                courseRequest.getData().datas.video_list.get(currentIndex);
        RequestAddBarrage addBarrage = new RequestAddBarrage();
        addBarrage.setBarrage(videoBean.video_id, event.content, mVideoView.getCurrentPosition());
        addBarrage.load();
    }

    public void onEventMainThread(MediaController2.PlaybackEvent event) {
        if (currentIndex == -1) return;
        startActivity(new Intent(this, SendReplyActivity.class).putExtra("tag", CourseDetailsActivity.class.toString()));
    }

    public void onEventMainThread(CountDownService.CountDownTick tick) {
        // Stores the remaining seconds from countdown 0 under TAG and redraws.
        if (tick.tag.equals(TAG) && tick.id == 0) {
            courseRequest.getData().datas.course_info.discount_timelimit_remain = tick.remainingSeconds;
            refreshCountDown();
        }
    }

    public void onEventMainThread(CountDownService.CountDownFinish finish) {
        // On finish the remaining time becomes -1 and the limit 0, so refreshCountDown computes -1
        // seconds and updateDiscount hides the deadline.
        if (finish.tag.equals(TAG) && finish.id == 0) {
            courseRequest.getData().datas.course_info.discount_timelimit_remain = -1;
            courseRequest.getData().datas.course_info.discount_timelimit = 0;
            refreshCountDown();
        }
    }

    /**
     * A remaining value of 0 means no tick yet, so the full limit is shown. Example: 90061 s gives
     * 1 day, 1 hour, 1 minute and 1 second, each printed with two digits as "01".
     */
    private void refreshCountDown() {
        long seconds = courseRequest.getData().datas.course_info.discount_timelimit_remain == 0 ?
                courseRequest.getData().datas.course_info.discount_timelimit :
                courseRequest.getData().datas.course_info.discount_timelimit_remain;

        updateDiscount(seconds);

        int day = (int)(seconds/3600/24);
        int hour =(int) (seconds/3600%24);
        int minute = (int) (seconds / 60 % 60);
        int second = (int)(seconds%60);


        mDay.setText(new Formatter().format("%02d", day).toString());
        mHour.setText(new Formatter().format("%02d", hour).toString());
        mMinute.setText(new Formatter().format("%02d", minute).toString());
        mSecond.setText(new Formatter().format("%02d", second).toString());

    }

    /**
     * Queues a download only for a logged-in user, a loaded course, a valid index and an episode
     * that is free or paid for; it uses the current clarity setting, and any exception while
     * building or adding is only printed.
     */
    private void downloadEpisode(int index) {
        if (LoginUtil.isNotLoggedIn()) {
            Toast.makeText(this, R.string.course_download_need_login, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!courseRequest.hasData()) return;

        if (index < 0 || courseRequest.getData().datas.video_list.size() <= index) return;
        RequestCourseNew.StructBean.DataBean.VideoBean video =
                courseRequest.getData().datas.video_list.get(index);

        if (!courseRequest.getData().datas.course_info.has_pay && !video.is_free) {
            Toast.makeText(this, R.string.course_download_buy, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            int episode = MiscUtil.toInt(video.curr_episode);
            DownloadInfo info = new DownloadInfo(
                    courseRequest.getData().datas.course_info.tvid,
                    video.video_id,
                    AppSettings.getPlayerClarity(),
                    episode,
                    courseRequest.getData().datas.course_info.course_name,
                    video.name,
                    courseRequest.getData().datas.course_info.course_picture,
                    courseRequest.getData().datas.teacher_info.teacher_name,
                    video.duration);

            CacheUtil.instance().add(info);

            Toast.makeText(this, R.string.course_download_add, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Exercise return resumes playback, buy return reloads the course behind the wait spinner,
        // and other codes go to the share helper when one exists, otherwise to the refresh check.
        if (requestCode == REQUEST_EXERCISE) {
            mVideoView.start();
        } else if (requestCode == REQUEST_BUY) {
            if (courseRequest != null) {
                courseRequest.load();
                mWait.show();
            }
        } else if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        } else if (REQUEST_REFRESH == requestCode) {
            if (courseRequest != null) {
                courseRequest.load();
                mWait.show();
            }
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {
        // One callback for every listened request, told apart by identity; barrage requests,
        // created anew each time, are matched by type.
        if (request == courseRequest) {
            // The spinner shown in onActivityResult is hidden on any result, and a failure leaves
            // the page as it was.
            if (mWait.isShowing())
                mWait.hide();
            if (resultCode != BaseRequest.ResultCode.Success)
                return;

            tencentGroupId = courseRequest.getData().datas.course_info.tencent_gid;

            EventBus.getDefault().post(new CourseDirectoryFragment.RefreshEvent());
            // The bottom area stays hidden while the window has FLAG_FULLSCREEN, as set in
            // landscape.
            mBottom.setVisibility((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0 ? View.GONE : View.VISIBLE);
            mCoordinator.setVisibility(View.VISIBLE);
            mTitle.setText(courseRequest.getData().datas.course_info.course_name);

            // Starts the countdown and shows the full limit until the first tick updates it.
            startCountDown();
            updateDiscount(courseRequest.getData().datas.course_info.discount_timelimit);
            mController.setBackgroundImage(courseRequest.getData().datas.course_info.course_picture);

            // A pending locked episode takes priority; otherwise, when nothing plays, auto-play
            // needs Wi-Fi plus the auto-play setting, or the URI's autoplay flag alone, and calls
            // the handler with index -1 so the start episode is chosen.
            if (pendingIndex != -1) {
                onEventMainThread(new MediaController2.PlayRequestEvent(pendingIndex, null));
            } else if (!mVideoView.isPlaying() && (NetworkStateHelper.isWifiConnected(this) &&
                    AppSettings.isAutoPlay() || autoPlay)) {
                onEventMainThread(new MediaController2.PlayRequestEvent(-1, null));
            }

            // Shows both prices when they differ. Example: discount "99" and price "199" give "￥99
            // ￥199", and the spans from 2 + 1 + 3 = 6 to 2 + 3 + 2 + 3 = 10 make "￥199" gray,
            // struck through and text_17 sized.
            if (!courseRequest.getData().datas.course_info.course_price.equals(courseRequest.getData().datas.course_info.course_discount_price)
                    && courseRequest.getData().datas.course_info.course_discount_price != null) {
                SpannableString ss = new SpannableString("￥" + courseRequest.getData().datas.course_info.course_discount_price + "   " + "￥" + courseRequest.getData().datas.course_info.course_price);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), courseRequest.getData().datas.course_info.course_discount_price.length() + 1 + 3, courseRequest.getData().datas.course_info.course_discount_price.length() + courseRequest.getData().datas.course_info.course_price.length() + 2 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(), courseRequest.getData().datas.course_info.course_discount_price.length() + 1 + 3, courseRequest.getData().datas.course_info.course_discount_price.length() + courseRequest.getData().datas.course_info.course_price.length() + 2 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_17)), courseRequest.getData().datas.course_info.course_discount_price.length() + 1 + 3, courseRequest.getData().datas.course_info.course_discount_price.length() + courseRequest.getData().datas.course_info.course_price.length() + 2 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                mPrice.setText(ss);
            } else {
                mPrice.setText("￥" + courseRequest.getData().datas.course_info.course_price);
            }

            // Shown only strictly between 0 and 10, e.g. "8.5" shows "8.5折"; 0 or 10 hides it.
            double discount = MiscUtil.toDouble(courseRequest.getData().datas.course_info.course_discount);
            if (discount > 0 && discount < 10) {
                mDiscount.setVisibility(View.VISIBLE);
                mDiscount.setText(courseRequest.getData().datas.course_info.course_discount + "折");
            } else {
                mDiscount.setVisibility(View.GONE);
            }
            favorState = courseRequest.getData().datas.course_info.is_collected;
            Log.i(TAG, "mStructCourse.getReturnData() mFavorState:" + favorState);
            if (request.hasData())
                updateFavorIcon();

            mFavor.setClickable(true);
            bindCourseInfo();

            // Download shows only once paid and buy only until paid; the tip margin follows the
            // same flag.
            bottom_download.setVisibility(courseRequest.hasData() && courseRequest.getData().datas.course_info.has_pay ? View.VISIBLE : View.GONE);
            mBuy.setVisibility(!courseRequest.hasData() || !courseRequest.getData().datas.course_info.has_pay ? View.VISIBLE : View.GONE);

            updateTipMargin(courseRequest.getData().datas.course_info.has_pay);

        } else if (request == videoUrlRequest) {
            // Up to three retries by the count getReloadCount reports: 0 retries at once, 1 after
            // 1 s, 2 after 3 s; past that playback stops, the episode moves to lastIndex and a
            // network error is shown.
            if (resultCode == BaseRequest.ResultCode.Success)
                startPlayback();
            else {
                Logger.e(TAG, "request play url error");
                StatisticHelper.requestVideoUrlFail(this, message);
                int count = videoUrlRequest.getReloadCount();
                if (count == 0) {
                    handler.post(retryPlayUrl);
                }
                else if (count == 1) {
                    handler.postDelayed(retryPlayUrl, 1000);
                }
                else if (count == 2) {
                    handler.postDelayed(retryPlayUrl, 3000);
                }
                else {
                    mVideoView.stopPlayback();
                    lastIndex = currentIndex;
                    currentIndex = -1;
                    Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (request instanceof RequestBarrage) {
            // barrage results need no handling here
        } else if (request == exerciseRequest) {
            updateExerciseMarks();
        } else if (request == addFavorRequest) {
            // Both favor branches toast the server message whether or not the request succeeded.
            if (resultCode == BaseRequest.ResultCode.Success) {
                favorState = true;
                updateFavorIcon();
                Log.i(TAG, "mStructAddCollectCourse setFavorState:" + favorState);
                StatisticHelper.addFavouriteCourse(this, courseRequest.getData().datas.course_info.tvid,
                        courseRequest.getData().datas.course_info.course_name);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (request == delFavorRequest) {
            if (resultCode == BaseRequest.ResultCode.Success) {
                favorState = false;
                updateFavorIcon();
                Log.i(TAG, "mStructDelCollectCourse setFavorState:" + favorState);
                StatisticHelper.delFavouriteCourse(this, courseRequest.getData().datas.course_info.tvid,
                        courseRequest.getData().datas.course_info.course_name);
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        } else if (request == addCommentRequest) {
            mSend.setEnabled(true);
            mReply.setEnabled(true);

            // On success the input and reply target are cleared and comments reloaded; a failure
            // keeps the text for another try.
            if (resultCode == BaseRequest.ResultCode.Success) {
                mReply.setText("");
                mReply.setHint("");
                commentsRequest.reload();
                mSend.setTag(null);
            }

            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posted by the retry logic in onResult and dropped in onDestroy by
     * removeCallbacksAndMessages.
     */
    private Runnable retryPlayUrl = new Runnable() {
        @Override
        public void run() {
            videoUrlRequest.reload();
        }
    };
    /**
     * Logged-out users see the empty icon whatever favorState holds.
     */
    private void updateFavorIcon() {
        if (LoginUtil.isNotLoggedIn())
            mFavor.setImageResource(R.drawable.ic_course_love_empty);
        else
            mFavor.setImageResource(favorState ?
                    R.drawable.ic_course_love : R.drawable.ic_course_love_empty);
    }
    /**
     * Fills teacher and sales info and the first student avatars; the i <= 3 check stops after the
     * fourth, one per studentHeads view.
     */
    private void bindCourseInfo(){
        mTeacherName.setText(courseRequest.getData().datas.teacher_info.teacher_name);
        mTeacherLevel.setText(courseRequest.getData().datas.info.teacher_level);
        mSalesVolume.setText("销量 "+courseRequest.getData().datas.info.sales_volume);
        mStudyTime.setText(courseRequest.getData().datas.info.study_num+"次");
        for (int i = 0; i < courseRequest.getData().datas.info.study_user.size(); i++) {
            if (i <= 3) {
                ImageLoader.with(this).load(courseRequest.getData().datas.info.study_user.get(i).icon).into(studentHeads.get(i));
            } else {
                break;
            }
        }
    }

    /**
     * Uses a downloaded copy when one exists and Wi-Fi is off, no clarity was requested, or the
     * requested clarity is the downloaded one. It restarts the local server after 100 ms and plays
     * urls[1] with urls[0] as the clarity label, sending failures through onError; isOffline is
     * set either way and reported by ProgressEvent.
     */
    private boolean tryPlayOffline(MediaController2.PlayRequestEvent event) {
        RequestCourseNew.StructBean.DataBean.VideoBean sv = courseRequest.getData().datas.video_list.get(event.index);
        final DownloadInfo info = CacheUtil.instance().getDownloadInfoWithClarity(courseId, sv.video_id);
        if (info != null &&
                (!NetworkStateHelper.isWifiConnected(this) ||
                        event.url == null || event.url.equals(info.clarity))) {
            sv.isOffline = true;
            mVideoView.stopPlayback();
            CacheUtil.instance().stopHttpServer();
            mController.requestUrl();
            mController.setVideoTitle(sv.name);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        CacheUtil.instance().startHttpServer();
                        String [] urls = CacheUtil.instance().getPlayInfo(info);
                        mVideoView.setVideoPath(urls[1]);
                        mVideoView.seekTo(seekPosition);
                        mVideoView.start();
                        mController.setVideoClarity(urls[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        CourseDetailsActivity.this.onError(null, 0, 0);
                    }
                }
            }, 100);
            return true;
        }
        sv.isOffline = false;
        return false;
    }

    /**
     * Picks URLs for the saved clarity: url[0] is the clarity name saved back to settings and
     * url[1] the stream path. Returns true once a URL was found, even if starting threw, since the
     * exception is only printed.
     */
    private boolean startPlayback() {
        if (!videoUrlRequest.hasData())
            return false;

        String [] url = videoUrlRequest.selectUrls(AppSettings.getPlayerClarity());
        Log.i(TAG, "startPlay");
        if (url != null) {
            mVideoView.stopPlayback();
            Log.i(TAG, "url[1]:" + url[1]);
            try {
                mVideoView.setVideoPath(url[1]);
                mVideoView.seekTo(seekPosition);
                mVideoView.start();
                mController.setVideoClarity(url[0]);
                AppSettings.setPlayerClarity(url[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i(TAG, "play ok");
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In landscape, a back press first only hides a visible controller.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && mController.isShowing()) {
            mController.hide();
            return;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || !backPressHandler.isOrientationChanged(0)) {
            showJoinGroupDialog();
        }
    }

    /**
     * Closes every showing player popup and reports whether any was open.
     */
    private boolean dismissPopups() {
        boolean hasVisiblePopupBefore = false;
        if (brightnessIndicator != null && brightnessIndicator.isShowing()) {
            hasVisiblePopupBefore = true;
            brightnessIndicator.dismiss();
        }
        if (exerciseDialog != null && exerciseDialog.isShowing()) {
            hasVisiblePopupBefore = true;
            exerciseDialog.dismiss();
        }
        if (volumeIndicator != null && volumeIndicator.isShowing()) {
            hasVisiblePopupBefore = true;
            volumeIndicator.dismiss();
        }
        if (episodeDialog != null && episodeDialog.isShowing()) {
            hasVisiblePopupBefore = true;
            episodeDialog.dismiss();
        }
        if (clarityDialog != null && clarityDialog.isShowing()) {
            hasVisiblePopupBefore = true;
            clarityDialog.dismiss();
        }
        if (speedDialog != null && speedDialog.isShowing()) {
            hasVisiblePopupBefore = true;
            speedDialog.dismiss();
        }
        return hasVisiblePopupBefore;
    }

    @Override
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Fragments are cached per position so getItem returns the same instance; POSITION_NONE makes
     * the pager rebuild its pages whenever the adapter is notified.
     */
    class DetailPagerAdapter extends FragmentStatePagerAdapter implements ObservablePagerAdapter {
        SparseArray<Fragment> fragmentCache = new SparseArray<>();

        DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The arguments carry courseId, hasPay and currentIndex as they are when the page is
         * created.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = createFragment(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", courseId);
            bundle.putBoolean("has_pay", hasPay);
            bundle.putInt("index", currentIndex);
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public int getCount() {
            return pageTitles == null ? 0 : pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        @Override
        public ObservableFragment getObservableFragment(int position) {
            // Only cached fragments are reported, so a page not yet created returns null.
            Fragment fragment = fragmentCache.get(position);
            if (fragment != null && fragment instanceof ObservableFragment) {
                return (ObservableFragment) fragment;
            }

            return null;
        }

        private Fragment createFragment(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                // Position 1 is the directory, 2 the comments, and 0 or any other position the
                // details page, which matches the page-2 comment bar logic.
                switch (position) {
                    case 1:
                        fragment = new CourseDirectoryFragment();
                        break;
                    case 2:
                        fragment = new CommentListFragment();
                        break;
                    default:
                        fragment = new CourseDetailFragment();
                }

                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Handed to lists through getScrollListener, so their scrolling slides the current page's bar
     * in or out.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Pages 0 and 1 control the bottom menu, page 2 the comment bar. Scrolling up more
            // than 10 px shows the bar and scrolling down hides it; the position check reads
            // translation Y.
            View target = mPages.getCurrentItem() < 2 ? mBottomBar : mCommentBar;

            float pos = ViewCompat.getTranslationY(target);
            // Only a bar resting fully shown at 0 or fully hidden moves, so a bar mid-animation is
            // not restarted by every scroll event.
            if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && dy < -10 && (
                    pos == getResources().getDimensionPixelOffset(R.dimen.bottom_menu) || pos == 0
            )) {
                ViewCompat.animate(target).cancel();
                ViewCompat.animate(target).translationY(0).start();
            } else if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && dy > 10 && (
                    pos == getResources().getDimensionPixelOffset(R.dimen.bottom_menu) || pos == 0
            )) {
                ViewCompat.animate(target).cancel();
                ViewCompat.animate(target).translationY(getResources().getDimensionPixelOffset(R.dimen.bottom_menu)).start();
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            View target = mPages.getCurrentItem() < 2 ? mBottomBar : mCommentBar;
            // When scrolling stops at the bottom of the list, the bar is brought back into view.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                    ViewCompat.animate(target).cancel();
                    ViewCompat.animate(target).translationY(0).start();
                }
            }
        }
    };
}
