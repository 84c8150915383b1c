/*
 * Course player screen: a video area on top and tabbed pages below for details, exercises and
 * notes. handleIntent starts a course request, and onResult fills the header, price, countdown and
 * favorite state, then may start playback. EventBus onEventMainThread handlers receive player
 * events, and every play path goes through PlayRequestEvent. It picks a video index, gates unpaid
 * videos, tries a downloaded copy, and otherwise requests a URL whose result plays via
 * playVideoUrl. currentVideoIndex, lastVideoIndex, pendingVideoIndex and seekPosition are shared
 * by these steps. onCreate registers for events and result callbacks, and onDestroy must undo
 * both.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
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
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.easemob.easeui.utils.StringFilterUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;

import me.henrytao.smoothappbarlayout.PagerAdapter;
import me.henrytao.smoothappbarlayout.widget.NestedScrollView;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.db.download.DownloadInfo;
import tv.galsania.edu.art.db.exercise.ExerciseDb;
import tv.galsania.edu.art.dialog.BuyConfirmDialog;
import tv.galsania.edu.art.dialog.ContactDialog;
import tv.galsania.edu.art.fragment.CourseDetailFragment;
import tv.galsania.edu.art.fragment.ExerciseVideoFragment;
import tv.galsania.edu.art.fragment.NoteFragment;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.player.ClarityDialog;
import tv.galsania.edu.art.player.ClarityPicker;
import tv.galsania.edu.art.player.ExercisePopup;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.player.MorePopup;
import tv.galsania.edu.art.player.OverlayIndicator;
import tv.galsania.edu.art.player.PlayerEvents;
import tv.galsania.edu.art.player.PlayerSeekBar;
import tv.galsania.edu.art.player.VideoView;
import tv.galsania.edu.art.resource.ActivityResources;
import tv.galsania.edu.art.scroll.ScrollHost;
import tv.galsania.edu.art.scroll.Scrollable;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructAddBarrage;
import tv.galsania.edu.art.struct.impl.StructAddCollectCourse;
import tv.galsania.edu.art.struct.impl.StructAddComment;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructBarrage;
import tv.galsania.edu.art.struct.impl.StructComments;
import tv.galsania.edu.art.struct.impl.StructConfig;
import tv.galsania.edu.art.struct.impl.StructCourseNew;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.struct.impl.StructExercise;
import tv.galsania.edu.art.struct.impl.StructShareDetail;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BackPressHelper;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.NetworkUtil;
import tv.galsania.edu.art.util.PayResultHandler;
import tv.galsania.edu.art.util.ShareHelper;

public class CourseActivityNew extends BaseActivity implements MediaPlayer.OnErrorListener, ScrollHost,
        StructBase2.OnResultListener {
    private static final String LOG_TAG = "CourseActivity";
    /**
     * Request code for ExerciseActivity; onActivityResult resumes the video whenever this code
     * comes back, whatever the result code.
     */
    private static final int REQUEST_EXERCISE = 1;
    StructConfig config = StructConfig.instance();
    public StructCourseNew course;
    StructComments comments;

    @Bind(R.id.viewpager)
    ViewPager mPages;
    @Bind(R.id.tablayout)
    TabLayout mTabs;
    @Bind(R.id.controller)
    MediaController mController;
    @Bind(R.id.video)
    VideoView mVideoView;
    @Bind(R.id.video_area)
    View mVideoArea;
    @Bind(R.id.appbar)
    View mAppBar;
    @Bind(R.id.bottom)
    View mBottom;
    @Bind(R.id.coordinator)
    View mCoordinator;
    @Bind(R.id.bottombar)
    View mBottomBar;
    @Bind(R.id.commentbar)
    View mCommentBar;
    @Bind(R.id.reply)
    EditText mReply;
    @Bind(R.id.send)
    TextView mSend;
    @Bind(R.id.bottom_favor)
    TextView mFavor;
    @Bind(R.id.buy)
    TextView mBuy;
    @Bind(R.id.detail_title)
    TextView mTitle;
    @Bind(R.id.price)
    TextView mPrice;
    @Bind(R.id.discount)
    TextView mDiscount;
    @Bind(R.id.vip)
    ImageView mVip;
    @Bind(R.id.line_activity)
    View mLineActivity;
    @Bind(R.id.activity_icon)
    ImageView mActivityIcon;
    @Bind(R.id.activity)
    TextView mActivity;
    @Bind(R.id.deadline)
    View mDeadline;
    @Bind(R.id.promote)
    TextView mPromote;
    @Bind(R.id.day)
    TextView mDay;
    @Bind(R.id.hour)
    TextView mHour;
    @Bind(R.id.minute)
    TextView mMinute;
    @Bind(R.id.second)
    TextView mSecond;

    /**
     * Fallback index for an automatic play request (code -1): set from the intent's "index" extra,
     * and set again to the failing video on a playback or URL error so a retry resumes it.
     */
    private int lastVideoIndex = -1;
    /**
     * Video id from the "vid" extra; 0 means none, otherwise findVideoIndex maps it to a list
     * position before any other fallback.
     */
    private int requestedVid = 0;
    private ExercisePopup exercisePopup;
    private MorePopup episodePopup;
    private ClarityDialog qualityPopup;
    private OverlayIndicator brightnessPopup;
    private OverlayIndicator volumePopup;
    private ClarityPicker clarityPopup;
    private boolean autoPlay;
    private boolean hasPaid;

    /**
     * Milliseconds to seek to when the next path is loaded; PlayRequestEvent resets or keeps it
     * depending on why playback is starting.
     */
    int seekPosition = 0;
    StructVideoUrl videoUrl = new StructVideoUrl();
    private StructExercise exercise = new StructExercise();
    private StructShareDetail shareDetail = new StructShareDetail();
    private StructAddCollectCourse addCollect = new StructAddCollectCourse();
    private StructDelCollectCourse delCollect = new StructDelCollectCourse();
    private StructAddComment addComment = new StructAddComment();
    private ShareHelper shareHelper;

    private Handler handler = new Handler();
    /**
     * Index into video_list of the selected video; -1 means none, and handlers that call
     * video_list.get(currentVideoIndex) rely on it being valid.
     */
    int currentVideoIndex = -1;
    BackPressHelper fullscreenHelper;
    ActivityResources playbackTracker = new ActivityResources();
    /**
     * Set just before a URL is requested; PlayCompleteEvent reports the elapsed time once and sets
     * it back to 0, so 0 means nothing to report.
     */
    private long playStartTime;
    /**
     * A video the user asked for but could not play yet because of payment; replayed after login
     * or the next course load, and cleared by selectVideo.
     */
    private int pendingVideoIndex = -1;
    /**
     * Id of the course currently loaded; handleIntent issues new requests only when an incoming id
     * differs from it.
     */
    String courseId;

    /**
     * 收藏状态是否与课程信息中的 is_collected 相反
     */
    private boolean isFavorited;

    /**
     * 每个视频已弹出过的习题时间点
     */
    HashMap<Integer, ArrayList<Integer>> exercisePointsShown = new HashMap<>();

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    };

    @Override
    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    /**
     * Tab titles from R.array.course_pages; the adapter's page count is this array's length, or 0
     * while it is null.
     */
    String pageTitles[];

    /**
     * Measured height, so it is 0 until the app bar has been laid out.
     */
    @Override
    public int getAppBarHeight() {
        return mAppBar.getMeasuredHeight();
    }

    @Override
    public int getTabIndex() {
        return mPages.getCurrentItem();
    }

    /**
     * Keeps one fragment per position in fragmentCache, so getItem, getScrollView and onSyncOffset
     * all see the same instance for a page.
     */
    class CoursePagerAdapter extends FragmentStatePagerAdapter implements PagerAdapter, PagerAdapter.OnSyncOffsetRunnable {
        SparseArray<Fragment> fragmentCache = new SparseArray<>();

        CoursePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new Bundle is built on every call, so the fragment gets courseId, hasPaid and
            // currentVideoIndex as they are at the moment the pager asks.
            Fragment fragment = getOrCreateFragment(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", courseId);
            bundle.putBoolean("has_pay", hasPaid);
            bundle.putInt("index", currentVideoIndex);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
            // rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return pageTitles == null ? 0 : pageTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }

        /**
         * Returns null when the fragment does not implement Scrollable or is not attached yet, and
         * onSyncOffset then does nothing.
         */
        @Override
        public View getScrollView(int position) {
            Fragment fragment = getOrCreateFragment(position);
            return fragment instanceof Scrollable && fragment.isAdded() ? ((Scrollable) fragment).getScrollableView() : null;
        }

        /**
         * Brings a page's scroll position to offset. A RecyclerView is scrolled by the difference,
         * e.g. offset 300 with current 120 scrolls by 180, and offset 0 jumps to the first item. A
         * NestedScrollView is set absolutely. runnable runs only after one of these scrolls.
         */
        @Override
        public void onSyncOffset(int position, int offset, Runnable runnable) {
            View view = getScrollView(position);
            if (view != null) {
                if (view instanceof RecyclerView) {
                    if (offset == 0) {
                        ((RecyclerView) view).scrollToPosition(0);
                    } else {
                        view.scrollBy(0, offset - ((RecyclerView) view).computeVerticalScrollOffset());
                    }
                    if (runnable != null) {
                        runnable.run();
                    }
                } else if (view instanceof NestedScrollView) {
                    view.scrollTo(0, offset);
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            }
        }

        /**
         * Position 1 is the exercise list and positions 2 and 3 are separate NoteFragment
         * instances. Any other position, including 0, gets the course detail page.
         */
        private Fragment getOrCreateFragment(int position) {
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 1:
                        fragment = new ExerciseVideoFragment();
                        break;
                    case 2:
                        fragment = new NoteFragment();
                        break;
                    case 3:
                        fragment = new NoteFragment();
                        break;
                    default:
                        fragment = new CourseDetailFragment();
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the onEventMainThread methods receive posts until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initActivty();
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_course_new);
    }

    protected void initViews() {
    }

    /**
     * Result listeners are added before handleIntent, because handleIntent fires the course and
     * share requests whose replies go to onResult.
     */
    private void initActivty() {
        pageTitles = getResources().getStringArray(R.array.course_pages);
        course = ServiceLocator.get(this, StructCourseNew.class);
        comments = ServiceLocator.get(this, StructComments.class);
        shareHelper = ServiceLocator.get(this, ShareHelper.class);
        // Any orientation other than portrait starts with the video filling the screen.
        boolean portential = getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
        setFullscreen(portential);
        fullscreenHelper = new BackPressHelper(this);
        videoUrl.addOnResultListener(this);
        exercise.addOnResultListener(this);
        course.addOnResultListener(this);
        shareDetail.addOnResultListener(this);
        addCollect.addOnResultListener(this);
        delCollect.addOnResultListener(this);
        addComment.addOnResultListener(this);
        mVideoView.setMediaController(mController);
        mVideoView.setOnErrorListener(this);
        mTabs.setTabTextColors(Color.BLACK, getResources().getColor(R.color.blue));
        setupViewPager();
        handleIntent(this.getIntent());
    }

    @OnClick(R.id.vip)
    public void onClickVip() {
        // Does nothing until course.isNew() holds, because the VIP URL comes from the loaded
        // course data.
        if (course.isNew())
            Html5ToAppUtil.openUrl(this, course.mBean.datas.course_info.vip.url);
    }

    @OnClick(R.id.phone)
    public void onClickPhone() {
        new ContactDialog().show(getSupportFragmentManager(), "contact_dialog");
    }

    @OnClick(R.id.buy)
    public void onClickBuy() {
        // Continues only when LoginUtil.loginIfNeeded returns true; buy_from marks the detail
        // page, while the player's buy dialog sends FromPlayer.
        if (LoginUtil.loginIfNeeded(this)) {
            if (course.isNew()) {
                Intent intent = new Intent(this, PayInfoActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("tvid", course.mBean.datas.course_info.tvid);
                intent.putExtra("goods_id", course.mBean.datas.course_info.goods_id);
                intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromDetail.ordinal());
                startActivity(intent);
            }
        }
    }

    @OnClick(R.id.bottom_favor)
    public void onClickFavor() {
        if (LoginUtil.loginIfNeeded(this)) {
            if (course.isNew()) {
                // The shown state is is_collected XOR isFavorited; when it is "collected" the tap
                // removes, otherwise it adds. Example: is_collected true and isFavorited false
                // means collected, so delCollect is sent.
                if (course.mBean.datas.course_info.is_collected && !isFavorited ||
                        !course.mBean.datas.course_info.is_collected && isFavorited) {
                    delCollect.setId(course.mId);
                    delCollect.request();
                } else {
                    addCollect.setId(course.mId);
                    addCollect.request();
                }
            }
        }
    }

    @OnClick(R.id.bottom_download)
    public void onClickDownload() {
        if (LoginUtil.loginIfNeeded(this)) {
            Intent intent = new Intent(this, DownloadActivity.class);
            intent.putExtra("id", course.mId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.bottom_share)
    public void onClickShare() {
        // Routes through the same handler as the player's share button.
        onEventMainThread(new MediaController.ShareEvent());
    }

    @OnClick(R.id.send)
    public void onClickSend() {
        if (LoginUtil.loginIfNeeded(this)) {
            // The text is trimmed and sensitive words are replaced with "*". Both inputs stay
            // disabled until the addComment result re-enables them in onResult.
            if (course.isNew() && mReply.getText().toString().length() > 0) {
                String content = StringFilterUtil.getInstance().replaceSensitiveWord(mReply.getText().toString().trim(),
                        StringFilterUtil.maxMatchType, "*");
                mSend.setEnabled(false);
                mReply.setEnabled(false);
                // The reply target is whatever ReplyTarget put in mSend's tag; with no tag,
                // replyId and ptid stay 0 and the comment is posted without a reply target.
                StructComments.StructBean.CommentBean replyTo = (StructComments.StructBean.CommentBean) mSend.getTag();
                int ptid = 0;
                long replyId = 0;
                if (replyTo != null) {
                    replyId = replyTo.uid;
                    ptid = replyTo.ptid;
                }
                addComment.setContent(0, course.mId, content, replyId, ptid);
                addComment.request();
            }
        }
    }

    @OnClick(R.id.line_activity)
    public void onClickActivity() {
        if (course.isNew() && course.mBean.datas.event != null) {
            Html5ToAppUtil.openUrl(this, course.mBean.datas.event.url);
        }
    }

    /**
     * Stores the replied-to user in mSend's tag for onClickSend; a successful send clears the tag
     * and hint.
     */
    public void onEventMainThread(NoteFragment.ReplyTarget event) {
        mReply.setHint(getString(R.string.course_reply_to, event.user.username));
        mSend.setTag(event.user);
    }


    /**
     * Logged-out users always see the unselected state; otherwise the server flag is inverted when
     * isFavorited is true, matching the rule in onClickFavor.
     */
    private void updateFavorButton() {
        if (LoginUtil.needLogin()) {
            mFavor.setSelected(false);
            mFavor.setText(R.string.course_favor);
        } else {
            if (isFavorited) {
                mFavor.setSelected(!course.mBean.datas.course_info.is_collected);   // 对用户保存改变后的收藏状态
            } else {
                mFavor.setSelected(course.mBean.datas.course_info.is_collected);
            }
            mFavor.setText(mFavor.isSelected() ? R.string.course_favored : R.string.course_favor);
        }
    }

    /**
     * Also called again after a payment, which replaces the adapter and its fragment cache.
     */
    private void setupViewPager() {
        CoursePagerAdapter pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager());
        mPages.setAdapter(pagerAdapter);
        mTabs.setupWithViewPager(mPages);
        // The comment bar starts shifted down by the action bar height, which keeps it off screen
        // until page 2 is selected.
        ViewCompat.setTranslationY(mCommentBar, getResources().getDimensionPixelSize(R.dimen.actionbar));
        mPages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Page 2 slides the comment bar in and pushes the bottom bar down by its own
                // height; every other page reverses that. The bottom bar is moved only for an
                // unpaid course, and course data must already be loaded here.
                if (position == 0) {
                    ViewCompat.animate(mCommentBar)
                            .translationY(getResources().getDimensionPixelSize(R.dimen.actionbar))
                            .start();
                    if (!course.mBean.datas.course_info.has_pay)
                        ViewCompat.animate(mBottomBar)
                                .translationY(0)
                                .start();
                } else if (position == 2) {
                    ViewCompat.animate(mCommentBar)
                            .translationY(0)
                            .start();
                    if (!course.mBean.datas.course_info.has_pay)
                        ViewCompat.animate(mBottomBar)
                                .translationY(mBottomBar.getMeasuredHeight())
                                .start();
                } else {
                    ViewCompat.animate(mCommentBar)
                            .translationY(getResources().getDimensionPixelSize(R.dimen.actionbar))
                            .start();
                    if (!course.mBean.datas.course_info.has_pay)
                        ViewCompat.animate(mBottomBar)
                                .translationY(0)
                                .start();
                }
            }
        });

        if (pagerAdapter.getCount() > 0) {
            mPages.setCurrentItem(0);
        }
    }

    /**
     * Stops current playback first, then reads extras. When there is no "id" extra, the id and
     * "autoplay" flag come from the data URI's query parameters.
     */
    private void handleIntent(Intent intent) {
        mVideoView.stopPlayback();
        String id = intent.getStringExtra("id");
        lastVideoIndex = intent.getIntExtra("index", -1);
        requestedVid = intent.getIntExtra("vid", 0);
        seekPosition = intent.getIntExtra("seek", 0);
        hasPaid = intent.getBooleanExtra("has_pay", false);
        if (id == null) {
            Uri uri = intent.getData();
            if (uri != null) {
                Logger.log(LOG_TAG, uri.toString());
                id = uri.getQueryParameter("id");
                String str = uri.getQueryParameter("autoplay");
                autoPlay = false;
                if (str != null) {
                    try {
                        autoPlay = Boolean.parseBoolean(str);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        // An intent for the course already shown keeps the loaded data and issues no requests.
        if (id != null && !id.equals(courseId)) {
            courseId = id;
            course.setId(courseId);
            shareDetail.setId(courseId);
            course.request();
            shareDetail.request();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Starts a countdown tagged "CourseActivity" with id 0 only for a positive time limit; its
     * ticks and finish come back through the CountDownService handlers below.
     */
    private void startDiscountCountDown() {
        if (course.mBean.datas.course_info.discount_timelimit > 0) {
            CountDownService.startAdd(this,
                    new CountDownService.CountDownAdd("CourseActivity", 0, course.mBean.datas.course_info.discount_timelimit));
        }
    }

    /**
     * A positive time shows the deadline row with its tinted promotion text. Zero or negative
     * shows the event row instead, and only when the course has an event.
     */
    private void updateDiscountBanner(long time) {
        if (time > 0) {
            mLineActivity.setVisibility(View.GONE);
            mDeadline.setVisibility(View.VISIBLE);
            ViewCompat.setBackgroundTintList(mPromote,
                    ColorStateList.valueOf(ColorUtil.parseColor(course.mBean.datas.course_info.discount_desc_color)));
            mPromote.setText(course.mBean.datas.course_info.discount_desc);
        } else {
            mDeadline.setVisibility(View.GONE);
            mLineActivity.setVisibility(course.mBean.datas.event == null ? View.GONE : View.VISIBLE);
            if (course.mBean.datas.event != null) {
                ImageLoader.with(this).load(course.mBean.datas.event.pic).into(mActivityIcon);
                mActivity.setTextColor(ColorUtil.parseColor(course.mBean.datas.event.colore));
                mActivity.setText(course.mBean.datas.event.name);
            }
        }
    }

    /**
     * 更新习题标记点
     */
    private void updateExerciseMarkers() {
        // Markers are cleared and the exercise button hidden while exercise data is absent or the
        // duration is not known (0 or less).
        View btnExercise = mController.findViewById(R.id.exercise);
        PlayerSeekBar seekBar = (PlayerSeekBar) mController.findViewById(R.id.seekbar);
        if (!exercise.isNew() || mVideoView.getDuration() <= 0) {
            if (btnExercise != null)
                btnExercise.setVisibility(View.GONE);
            if (seekBar != null)
                seekBar.setPoints(null);
            return;
        }
        if (btnExercise != null)
            btnExercise.setVisibility(exercise.mBean.list.size() > 0 ? View.VISIBLE : View.GONE);
        int points[] = new int[exercise.mBean.list.size()];
        for (int i = 0; i < exercise.mBean.list.size(); i++) {
            // Exercise times are seconds; multiplying by 1000 puts them in the same milliseconds
            // scale as the seek bar's max, e.g. "90" becomes 90000.
            points[i] = Integer.valueOf(exercise.mBean.list.get(i).time) * 1000;
        }
        if (seekBar != null) {
            seekBar.setPoints(points);
            seekBar.setMax(mVideoView.getDuration());
        }
    }

    @Override
    protected void onDestroy() {
        // Handler callbacks are removed so a pending URL retry or delayed offline start cannot run
        // after the activity is gone.
        EventBus.getDefault().unregister(this);
        playbackTracker.release();
        handler.removeCallbacksAndMessages(null);
        course.removeOnResultListener(this);
        videoUrl.removeOnResultListener(this);
        exercise.removeOnResultListener(this);
        shareDetail.removeOnResultListener(this);
        addCollect.removeOnResultListener(this);
        delCollect.removeOnResultListener(this);
        addComment.removeOnResultListener(this);
        // Cancels the discount countdown by the same tag startDiscountCountDown used.
        CountDownService.startCancelTag(this, new CountDownService.CountDownCancelTag("CourseActivity"));
        mVideoView.stopPlayback();
        CacheUtil.instance().stopHttpServer();
        super.onDestroy();
    }

    public void onEventMainThread(PayBase.PayEvent e) {
        // Only a payment whose tvid extra matches this course is handled. It reloads the course
        // and rebuilds the pages so they see the new paid state.
        if (course.isNew() && course.mBean.datas.course_info.tvid.equals(e.extras.getString("tvid"))) {
            course.request();
            setupViewPager();
            new PayResultHandler(this, e.orderId);
        }
    }

    public void onEventMainThread(MediaController.PlayTimeEvent e) {
        // A negative setting follows the server config's open_exercise flag; a positive one forces
        // exercises on, and 0 turns them off.
        int setting = AppSettings.getInstance().getExerciseSetting();
        boolean bb = setting < 0 ?
                config.isNew() && config.mBean.info.andriod.open_exercise > 0 :
                setting > 0;
        if (bb) {
            int idx = findExercisePointIndex(e.time);
            if (idx != -1) {
                startExercise(idx, true);
            }
        }
    }

    /**
     * Finds the exercise whose time lies within 800 ms of time, e.g. time 60500 matches a point at
     * 60000. Once a point passes time + 800 it returns -1, so the list must be in ascending time
     * order. An answered point, or one already shown for the current video, yields -1. Otherwise
     * the point is recorded, so each point pops at most once per video index while the activity
     * lives.
     */
    int findExercisePointIndex(int time) {
        if (exercise.isNew()) {
            ArrayList<Integer> marks = exercisePointsShown.get(currentVideoIndex);
            for (int i = 0; i < exercise.mBean.list.size(); i++) {
                StructExercise.StructBean.ItemBean item = exercise.mBean.list.get(i);
                int point = Integer.valueOf(item.time) * 1000;
                if (point < time - 800)
                    continue;
                if (point > time + 800)
                    return -1;
                if (ExerciseDb.getInstance(this).hasAnswered(exercise.mTvid, exercise.mVid, item.id))
                    return -1;
                if (marks != null && marks.contains(point))
                    return -1;
                if (marks == null) {
                    marks = new ArrayList<>();
                    exercisePointsShown.put(currentVideoIndex, marks);
                }
                marks.add(point);
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sets the window fullscreen flag, which onResult reads back to decide whether
        // the bottom bar may show.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.log(LOG_TAG, "orientation landscape");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            setFullscreen(true);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            mBottom.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log(LOG_TAG, "orientation portrait");
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            setFullscreen(false);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            dismissPopups();
            // Back in portrait, the bottom bar returns only once course data is loaded.
            mBottom.setVisibility(course.isNew() ? View.VISIBLE : View.GONE);
        }
    }

    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            ViewGroup.LayoutParams videoLayoutParams = mVideoArea.getLayoutParams();
            videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoArea.setLayoutParams(videoLayoutParams);
            mCoordinator.setVisibility(View.GONE);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            ViewGroup.LayoutParams videoLayoutParams = mVideoArea.getLayoutParams();
            // Portrait keeps the video at 16:9, e.g. a 1080-pixel width gives a height of 607.
            videoLayoutParams.height = (int) (dm.widthPixels / 1.7777999639511108);
            mVideoArea.setLayoutParams(videoLayoutParams);
            ViewGroup.MarginLayoutParams layoutParam = (ViewGroup.MarginLayoutParams) mCoordinator.getLayoutParams();
            // The top margin is set only while it is 0, so the coordinator is pushed below the
            // video once and later calls leave it alone.
            if (layoutParam.topMargin == 0) {
                layoutParam.topMargin = videoLayoutParams.height;
                mCoordinator.setLayoutParams(layoutParam);
            }
            mCoordinator.setVisibility(View.VISIBLE);
        }
        mController.setLayout(fullscreen);
        // Markers depend on the controller's layout, so they are refreshed after every switch.
        updateExerciseMarkers();
    }

    public void onEventMainThread(MediaController.PlayCompleteEvent e) {
        // Reports the time since playStartTime once, counts a play hit and logs the play. A video
        // still at progress 0 is marked as 1 and the chapter list is told to refresh.
        // currentVideoIndex must be valid here.
        if (course.isNew()) {
            if (playStartTime != 0) {
                ActivityHelper.reportPrepareTime("Course", (int) (System.currentTimeMillis() - playStartTime));
            }
            playStartTime = 0;
            // 播放视频时发送统计点击次数请求
            new StructAddPlayHit(course.mBean.datas.course_info.tvid).request();
            StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(currentVideoIndex);
            ActivityHelper.logPlay(this, course.mBean.datas.course_info.tvid, course.mBean.datas.course_info.course_name,
                    video.video_id, video.name, currentVideoIndex);
            if (video.learn_progress_rate == 0) {
                video.learn_progress_rate = 1;
                EventBus.getDefault().post(new ExerciseVideoFragment.ChapterProgressEvent(currentVideoIndex));
            }

            // 请求弹幕
            StructBarrage structBarrage = new StructBarrage();
            structBarrage.setContent(video.video_id, 0, 0);
            structBarrage.addOnResultListener(this);
            structBarrage.request();
            updateExerciseMarkers();
        }
    }

    public void onEventMainThread(MediaController.VideoProgressEvent e) {
        if (currentVideoIndex != -1) {
            StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(currentVideoIndex);
            // Position and buffer are sent as at least 1; the last flag is true for online
            // playback.
            StructAddPlayTime w = new StructAddPlayTime(course.mBean.datas.course_info.tvid, video.video_id, e.duration,
                    Math.max(1, e.position), Math.max(1, e.buffer), !video.isOffline);
            w.request();
        }
    }

    public void onEventMainThread(MediaController.BackEvent e) {
        // Request 0 asks the fullscreen helper to handle back first. Only when it declines does
        // the activity close.
        if (!fullscreenHelper.requestOrientation(0))
            super.onBackPressed();
    }

    /**
     * The episode popup is created once and reused; choosing an entry plays it from the start.
     */
    public void onEventMainThread(MediaController.SelectPartEvent e) {
        if (episodePopup == null) {
            episodePopup = new MorePopup(this);
            episodePopup.setOnSelectListener(new MorePopup.OnSelectListener() {
                @Override
                public void onSelect(int index) {
                    onEventMainThread(new MediaController.PlayRequestEvent(index, null));
                    episodePopup.dismiss();
                }
            });
        }
        episodePopup.show(course, currentVideoIndex);
        mController.hideController();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mVideoView.stopPlayback();
        // The failed index is kept in lastVideoIndex so a later automatic play request returns to
        // it; returning true tells MediaPlayer the error is handled.
        lastVideoIndex = currentVideoIndex;
        currentVideoIndex = -1;
        Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * The video is paused here and resumed in onActivityResult. singleExercise is true for a point
     * that pops during playback and false when the user picks one from the list.
     */
    final void startExercise(int startIndex, boolean singleExercise) {
        if (exercise == null || !exercise.isNew())
            return;

        mVideoView.pause();
        Intent intent = new Intent(this, ExerciseActivity.class);
        intent.putExtra("exercise", exercise);
        intent.putExtra("start_index", startIndex);
        intent.putExtra("single_exercise", singleExercise);
        startActivityForResult(intent, REQUEST_EXERCISE);
    }

    public void onEventMainThread(MediaController.ExerciseEvent e) {
        if (exercise.isNew()) {
            if (exercisePopup == null) {
                exercisePopup = new ExercisePopup(this);
                exercisePopup.setOnSelectListener(new MorePopup.OnSelectListener() {
                    @Override
                    public void onSelect(int index) {
                        startExercise(index, false);
                        exercisePopup.dismiss();
                    }
                });
            }
            exercisePopup.show(exercise);
            mController.hideController();
        }
    }

    public void onEventMainThread(MediaController.ShareEvent e) {
        // After a failed share-detail load, this tap only repeats the request, so the user must
        // tap again once it succeeds.
        if (shareDetail.isLazy() && shareDetail.isError()) {
            shareDetail.request();
        } else if (shareDetail.isNew() && shareHelper != null) {
            shareHelper.share(this, shareDetail.mBean.title, shareDetail.mBean.content, shareDetail.mBean.picture,
                    shareDetail.mBean.url);
            shareHelper.setStatInfo(0, courseId, shareDetail.mBean.title);
        }
    }

    public void onEventMainThread(MediaController.NextEvent e) {
        // Does nothing on the last video.
        if (currentVideoIndex + 1 < course.mBean.datas.video_list.size()) {
            onEventMainThread(new MediaController.PlayRequestEvent(currentVideoIndex + 1, null));
        }
    }

    public void onEventMainThread(MediaController.NextVideoEvent e) {
        // Marks the current video fully watched before moving on, so currentVideoIndex must be
        // valid.
        StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(currentVideoIndex);
        video.learn_progress_rate = 100;

        EventBus.getDefault().post(new ExerciseVideoFragment.ChapterProgressEvent(currentVideoIndex));
        if (currentVideoIndex + 1 < course.mBean.datas.video_list.size()) {
            onEventMainThread(new MediaController.PlayRequestEvent(currentVideoIndex + 1, null));
        }
    }

    public void onEventMainThread(MediaController.MoreEvent e) {
        if (qualityPopup == null) {
            qualityPopup = new ClarityDialog(this);
            qualityPopup.setOnSelectListener(new ClarityPicker.OnSelectListener() {
                @Override
                public void onSelect(String clarity) {
                    // Passing a clarity replays the same index with the current position kept, as
                    // PlayRequestEvent does for a non-null url.
                    onEventMainThread(new MediaController.PlayRequestEvent(currentVideoIndex, clarity));
                    qualityPopup.dismiss();
                }
            });
        }
        String curClarity = AppSettings.getInstance().getClarity();
        qualityPopup.setClarities(videoUrl.getClarities(this), curClarity);
        qualityPopup.show();
        mController.hideController();
    }

    public void onEventMainThread(MediaController.FullscreenToggleEvent e) {
    }

    public void onEventMainThread(MediaController.FullscreenEvent e) {
        // Request 1 asks the fullscreen helper to change orientation; the orientation change then
        // reaches onConfigurationChanged.
        fullscreenHelper.requestOrientation(1);
    }

    public void onEventMainThread(MediaController.ClarityEvent e) {
        if (clarityPopup == null) {
            clarityPopup = new ClarityPicker(this);
            clarityPopup.setOnSelectListener(new ClarityPicker.OnSelectListener() {
                @Override
                public void onSelect(String clarity) {
                    onEventMainThread(new MediaController.PlayRequestEvent(currentVideoIndex, clarity));
                    clarityPopup.dismiss();
                }
            });
            clarityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                }
            });
        }
        // The popup is anchored to the view held by the event's reference, and the controller is
        // kept visible for 60 seconds while it is open.
        clarityPopup.show(e.view.get(), videoUrl.getClarities(this));
        mController.show(60000);
    }

    /**
     * Returns the first index whose video_id, converted with ColorUtil.toInt, equals vid, or -1
     * when none does.
     */
    private int findVideoIndex(int vid) {
        for (int idx = 0, size = course.mBean.datas.video_list.size(); idx < size; idx++) {
            if (ColorUtil.toInt(course.mBean.datas.video_list.get(idx).video_id) == vid)
                return idx;
        }
        return -1;
    }

    public void onEventMainThread(MediaController.PlayRequestEvent e) {
        if (!course.isNew())
            return;
        // Code -1 picks a video by priority: the requested vid, then lastVideoIndex, then the
        // server's last watch info, and finally 0. Only the last-watch case changes seekPosition,
        // e.g. timesec 125 seeks to 125000 ms. The first two keep the intent's seek.
        if (e.code == -1) {
            int idx = requestedVid != 0 ? findVideoIndex(requestedVid) : -1;
            if (idx == -1 && lastVideoIndex != -1) {
                idx = lastVideoIndex;
            }
            if (idx == -1 && course.mBean.datas.info.last_watch_info != null && course.mBean.datas.info.last_watch_info.vid != null) {
                int vid = ColorUtil.toInt(course.mBean.datas.info.last_watch_info.vid);
                if (vid != 0) {
                    idx = findVideoIndex(vid);
                    if (idx != -1) {
                        seekPosition = course.mBean.datas.info.last_watch_info.timesec * 1000;
                    }
                }
            }
            if (idx == -1) {
                seekPosition = 0;
                idx = 0;
            }
            e.code = idx;
        } else {
            // A plain request starts from 0; a clarity change resumes at the current position.
            if (e.url == null) {
                seekPosition = 0;
            } else {
                seekPosition = mVideoView.getCurrentPosition();
            }
        }

        // whether already paid
        if (!course.mBean.datas.course_info.has_pay && !course.mBean.datas.video_list.get(e.code).is_free) {
            pendingVideoIndex = e.code;
            if (LoginUtil.loginIfNeeded(this)) {
                new BuyConfirmDialog().show(getSupportFragmentManager(), "dialog_buy_confirm");
            }
            return;
        }

        if (tryPlayOffline(e)) {   // 播放离线视频
            selectVideo(e);
            return;
        }

        // Starts the timer that PlayCompleteEvent reports.
        playStartTime = System.currentTimeMillis();

        // A clarity change with URLs already loaded switches at once, and requests fresh URLs only
        // when no URL is found. Without a clarity, asking for the current video again does nothing.
        if (e.url != null && videoUrl.isNew()) {
            AppSettings.getInstance().setClarity(e.url);
            if (playVideoUrl()) {
                selectVideo(e);
                return;
            }
        } else if (e.code == currentVideoIndex) {
            return;
        }
        if (e.code >= course.mBean.datas.video_list.size())
            return;
        StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(e.code);
        // The URL result arrives in onResult, which calls playVideoUrl; until then the controller
        // shows its wait state.
        videoUrl.setParameter(courseId, video.video_id);
        videoUrl.request();
        mController.showPreWait();
        mController.setVideoTitle(video.name);
        selectVideo(e);
        mVideoView.stopPlayback();   // 准备播放时停止当前播放
        if (e.url != null) {   // 保存选择的清晰度
            AppSettings.getInstance().setClarity(e.url);
        }
    }

    /**
     * Selecting a video loads its exercises and tells the chapter list which entry to highlight.
     */
    private void selectVideo(MediaController.PlayRequestEvent e) {
        currentVideoIndex = e.code;
        pendingVideoIndex = -1;
        exercise.setParams(course.mBean.datas.course_info.tvid, course.mBean.datas.video_list.get(currentVideoIndex).video_id);
        exercise.request();
        EventBus.getDefault().post(new ExerciseVideoFragment.ChapterSelectEvent(currentVideoIndex));
    }

    public void onEventMainThread(BuyConfirmDialog.ConfirmEvent e) {
        Intent intent = new Intent(this, PayInfoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("tvid", course.mBean.datas.course_info.tvid);
        intent.putExtra("goods_id", course.mBean.datas.course_info.goods_id);
        // Same extras as onClickBuy except that buy_from marks the player.
        intent.putExtra("buy_from", ActivityHelper.BuyFrom.FromPlayer.ordinal());
        startActivity(intent);
    }

    public void onEventMainThread(LoginUtil.LoginMarker e) {
        // The course is reloaded after login. If a video is pending, it is requested now, and the
        // course result requests it again while pendingVideoIndex is still set.
        course.request();
        if (pendingVideoIndex != -1) {
            onEventMainThread(new MediaController.PlayRequestEvent(pendingVideoIndex, null));
        }
    }

    /**
     * The overlay is created once and reused for every brightness change.
     */
    public void onEventMainThread(PlayerEvents.BrightnessEvent e) {
        if (brightnessPopup == null) {
            brightnessPopup = new OverlayIndicator(this, R.drawable.ic_brightness);
        }
        brightnessPopup.show();
        brightnessPopup.setProgress(e.value);
    }

    public void onEventMainThread(PlayerEvents.VolumeEvent e) {
        if (volumePopup == null) {
            volumePopup = new OverlayIndicator(this, R.drawable.ic_volumn);
        }
        volumePopup.show();
        volumePopup.setProgress(e.value);
    }

    public void onEventMainThread(PlayerEvents.OverlayDismissEvent e) {
        dismissPopups();
    }

    public void onEventMainThread(MediaController.DownloadEvent e) {
        // Index -1 means the video currently selected.
        if (e.index == -1) {
            downloadVideo(currentVideoIndex);
        } else {
            downloadVideo(e.index);
        }
    }

    public void onEventMainThread(SendReplyActivity.ReplyData e) {
        // Only replies sent from this screen count: ControllerShowEvent opens SendReplyActivity
        // with the class string as its tag, and the reply carries it back in title. The text is
        // posted as a barrage at the current playback position.
        if (CourseActivityNew.class.toString().equals(e.title) && course.isNew()) {
            if (currentVideoIndex != -1) {
                StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(currentVideoIndex);
                StructAddBarrage structAddBarrage = new StructAddBarrage();
                structAddBarrage.setContent(video.video_id, e.content, mVideoView.getCurrentPosition());
                structAddBarrage.request();
            }
        }
    }

    public void onEventMainThread(MediaController.ControllerShowEvent e) {
        if (currentVideoIndex != -1) {
            startActivity(new Intent(this, SendReplyActivity.class).putExtra("tag", CourseActivityNew.class.toString()));
        }
    }

    public void onEventMainThread(CountDownService.CountDownTick e) {
        // Stores the remaining seconds so updateCountDownView shows the live value.
        if (e.tag.equals("CourseActivity") && e.id == 0) {
            course.mBean.datas.course_info.discount_timelimit_remain = e.remainingSeconds;
            updateCountDownView();
        }
    }

    public void onEventMainThread(CountDownService.CountDownFinish e) {
        if (e.tag.equals("CourseActivity") && e.id == 0) {
            // Remaining -1 and limit 0 make updateCountDownView pass -1, so the banner switches
            // back to the event row.
            course.mBean.datas.course_info.discount_timelimit_remain = -1;
            course.mBean.datas.course_info.discount_timelimit = 0;
            updateCountDownView();
        }
    }

    private void updateCountDownView() {
        // A remaining value of 0 means no tick has arrived yet, so the full limit is shown.
        // Example: 93784 seconds splits into 1 day, 2 hours, 3 minutes and 4 seconds, shown as 01
        // 02 03 04.
        long time = course.mBean.datas.course_info.discount_timelimit_remain == 0 ? course.mBean.datas.course_info.discount_timelimit :
                course.mBean.datas.course_info.discount_timelimit_remain;
        updateDiscountBanner(time);
        int day = (int) ((time / 3600) / 24);
        int hour = (int) (time / 3600 % 24);
        int min = (int) ((time / 60) % 60);
        int second = (int) (time % 60);
        mDay.setText(new Formatter().format("%02d", day).toString());
        mHour.setText(new Formatter().format("%02d", hour).toString());
        mMinute.setText(new Formatter().format("%02d", min).toString());
        mSecond.setText(new Formatter().format("%02d", second).toString());
    }

    private void downloadVideo(int index) {
        if (LoginUtil.needLogin()) {
            Toast.makeText(this, R.string.course_download_need_login, Toast.LENGTH_SHORT).show();
            return;
        }
        // Indexes outside the list are ignored. Paid videos of an unpaid course cannot be downloaded.
        if (!course.isNew() || index < 0 || course.mBean.datas.video_list.size() <= index) {
            return;
        }
        StructCourseNew.StructBean.DataBean.VideoBean videoBean = course.mBean.datas.video_list.get(index);
        if (!course.mBean.datas.course_info.has_pay && !videoBean.is_free) {
            Toast.makeText(this, R.string.course_download_buy, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // The download uses the clarity currently saved in AppSettings; any failure while
            // building or adding it is only printed, and no toast is shown.
            int curr_episode = ColorUtil.toInt(videoBean.curr_episode);
            DownloadInfo itemInfo = new DownloadInfo(course.mBean.datas.course_info.tvid,
                    videoBean.video_id, AppSettings.getInstance().getClarity(), curr_episode,
                    course.mBean.datas.course_info.course_name, videoBean.name,
                    course.mBean.datas.course_info.course_picture,
                    course.mBean.datas.teacher_info.teacher_name, videoBean.duration);
            CacheUtil.instance().add(itemInfo);
            Toast.makeText(this, R.string.course_download_add, Toast.LENGTH_SHORT).show();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EXERCISE) {
            // Playback resumes after any exercise result, including a cancel.
            mVideoView.start();
        } else if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode, String msg) {
        // Results are told apart by comparing struct with each request object this activity owns.
        if (struct == course && resultCode == StructBase2.ResultCode.Success) {
            // The bottom bar stays hidden while the window is in fullscreen mode.
            boolean fullscreen = (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) > 0;
            mBottom.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
            mCoordinator.setVisibility(View.VISIBLE);
            mTitle.setText(course.mBean.datas.course_info.course_name);

            startDiscountCountDown();
            updateDiscountBanner(course.mBean.datas.course_info.discount_timelimit);

            if (course.mBean.datas.course_info.ishow_vip && course.mBean.datas.course_info.vip != null) {
                mVip.setVisibility(View.VISIBLE);
                ImageLoader.with(this).load(course.mBean.datas.course_info.vip.pic).into(mVip);
            } else {
                mVip.setVisibility(View.GONE);
            }
            mController.setBackgroundImage(course.mBean.datas.course_info.course_picture);

            // A pending video takes priority. Otherwise an idle player starts on its own when
            // Wi-Fi and the auto-play setting are on, or when the link asked for autoplay.
            if (pendingVideoIndex != -1) {
                onEventMainThread(new MediaController.PlayRequestEvent(pendingVideoIndex, null));
            } else if (!mVideoView.isPlaying() && (NetworkUtil.isWifi(this)
                    && AppSettings.getInstance().isAutoPlay() || autoPlay)) {
                onEventMainThread(new MediaController.PlayRequestEvent(-1, null));
            }

            // The text is "￥D￥P" and the spans cover the second price with its sign. Example: D
            // "99" and P "199" give "￥99￥199", and the spans run from 3 to 7, covering "￥199".
            if (!course.mBean.datas.course_info.course_price.equals(course.mBean.datas.course_info.course_discount_price)
                    && course.mBean.datas.course_info.course_discount_price != null) {
                SpannableString ss = new SpannableString(
                        "￥" + course.mBean.datas.course_info.course_discount_price + "￥"
                                + course.mBean.datas.course_info.course_price);
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)),
                        course.mBean.datas.course_info.course_discount_price.length() + 1,
                        course.mBean.datas.course_info.course_discount_price.length()
                                + course.mBean.datas.course_info.course_price.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StrikethroughSpan(),
                        course.mBean.datas.course_info.course_discount_price.length() + 1,
                        course.mBean.datas.course_info.course_discount_price.length()
                                + course.mBean.datas.course_info.course_price.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_small)),
                        course.mBean.datas.course_info.course_discount_price.length() + 1,
                        course.mBean.datas.course_info.course_discount_price.length()
                                + course.mBean.datas.course_info.course_price.length() + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(ss);
            } else {
                mPrice.setText("￥" + course.mBean.datas.course_info.course_price);
            }
            double discount = ColorUtil.toDouble(course.mBean.datas.course_info.course_discount);
            // A discount is shown only strictly between 0 and 10, e.g. "8.5" becomes "8.5折"; other
            // values hide the label.
            if (discount > 0 && discount < 10) {
                mDiscount.setVisibility(View.VISIBLE);
                mDiscount.setText(course.mBean.datas.course_info.course_discount + "折");
            } else {
                mDiscount.setVisibility(View.GONE);
            }

            if (struct.isNew()) {
                // A fresh course load resets the local favorite override, so the button follows
                // the server's is_collected again.
                isFavorited = false;
                updateFavorButton();
            }
            mBuy.setVisibility(course.isNew() && course.mBean.datas.course_info.has_pay ? View.GONE : View.VISIBLE);
        } else if (struct == videoUrl) {
            if (resultCode == StructBase2.ResultCode.Success) {
                playVideoUrl();
            } else {
                Logger.error(LOG_TAG, "request play url error");
                ActivityHelper.logPlayError(this, msg);
                // Retries after 0, 1000 and 3000 ms; after the third failed retry, it gives up the
                // same way onError does.
                int retryCount = videoUrl.getRetryTimes();
                if (retryCount == 0) {
                    handler.post(retryRunnable);
                } else if (retryCount == 1) {
                    handler.postDelayed(retryRunnable, 1000);
                } else if (retryCount == 2) {
                    handler.postDelayed(retryRunnable, 3000);
                } else {
                    mVideoView.stopPlayback();
                    lastVideoIndex = currentVideoIndex;
                    currentVideoIndex = -1;
                    Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (struct instanceof StructBarrage) {
            // 弹幕结果不在此处理
        } else if (struct == exercise) {
            updateExerciseMarkers();
        } else if (struct == addCollect) {
            if (resultCode == StructBase2.ResultCode.Success) {
                // After adding, the override is set so the shown state reads collected whatever
                // the server flag was.
                isFavorited = course.mBean.datas.course_info.is_collected ? false : true;
                updateFavorButton();
                ActivityHelper.onCourseCollected(this, course.mBean.datas.course_info.tvid, course.mBean.datas.course_info.course_name);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (struct == delCollect) {
            if (resultCode == StructBase2.ResultCode.Success) {
                // After removing, the override makes the shown state read not collected, e.g.
                // is_collected true sets isFavorited true.
                isFavorited = course.mBean.datas.course_info.is_collected;
                updateFavorButton();
                ActivityHelper.onCourseUncollected(this, course.mBean.datas.course_info.tvid, course.mBean.datas.course_info.course_name);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else if (struct == addComment) {
            // Inputs are re-enabled on any result; only success clears the text and reply target
            // and reloads the first page of comments.
            mSend.setEnabled(true);
            mReply.setEnabled(true);
            if (resultCode == StructBase2.ResultCode.Success) {
                mReply.setText("");
                mReply.setHint("");
                comments.requestFirst();
                mSend.setTag(null);
            }
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // A retry is skipped when videoUrl.isLazy() holds.
            if (videoUrl != null && !videoUrl.isLazy()) {
                videoUrl.retry();
            }
        }
    };

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * The downloaded copy is used when one exists and the device is off Wi-Fi, no clarity was
     * asked for, or the asked clarity matches the download. On Wi-Fi a different clarity goes
     * online.
     */
    private boolean tryPlayOffline(MediaController.PlayRequestEvent e) {
        StructCourseNew.StructBean.DataBean.VideoBean video = course.mBean.datas.video_list.get(e.code);
        final DownloadInfo cur = CacheUtil.instance().getDownloadInfoWithClarity(courseId, video.video_id);
        if (cur != null && (!NetworkUtil.isWifi(this) || e.url == null || e.url.equals(cur.clarity))) {
            video.isOffline = true;
            mVideoView.stopPlayback();
            // The local server is stopped and playback is delayed 100 ms before it is started again
            // and the file's URL is loaded.
            CacheUtil.instance().stopHttpServer();
            mController.showPreWait();
            mController.setVideoTitle(video.name);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CacheUtil.instance().startHttpServer();
                    mVideoView.setVideoPath(CacheUtil.instance().getPlayInfo(cur)[1]);
                    mVideoView.seekTo(seekPosition);
                    mVideoView.start();
                    mController.setVideoClarity(cur.clarity);
                }
            }, 100);
            return true;
        }
        return false;
    }

    /**
     * getUrl returns a pair where index 0 is the clarity actually chosen and index 1 the path.
     * That clarity is saved back, so the stored setting follows what plays. Returns true once a
     * URL was found, even if starting it threw, and false when there is no URL data or no match.
     */
    private boolean playVideoUrl() {
        if (videoUrl.isNew()) {
            String[] url = videoUrl.getUrl(AppSettings.getInstance().getClarity());
            if (url != null) {
                mVideoView.stopPlayback();
                try {
                    mVideoView.setVideoPath(url[1]);
                    mVideoView.seekTo(seekPosition);
                    mVideoView.start();
                    mController.setVideoClarity(url[0]);
                    AppSettings.getInstance().setClarity(url[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back first hides a visible controller. It then gives the fullscreen helper
        // a chance to leave fullscreen, and only portrait or a declined request closes the screen.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT && mController.isControllerShowing())
            mController.hideController();
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                || !fullscreenHelper.requestOrientation(0)) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when at least one popup was showing and has been dismissed.
     */
    private boolean dismissPopups() {
        boolean dismiss = false;
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
            dismiss = true;
        }
        if (exercisePopup != null && exercisePopup.isShowing()) {
            exercisePopup.dismiss();
            dismiss = true;
        }
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
            dismiss = true;
        }
        if (episodePopup != null && episodePopup.isShowing()) {
            episodePopup.dismiss();
            dismiss = true;
        }
        if (qualityPopup != null && qualityPopup.isShowing()) {
            qualityPopup.dismiss();
            dismiss = true;
        }
        if (clarityPopup != null && clarityPopup.isShowing()) {
            clarityPopup.dismiss();
            dismiss = true;
        }
        return dismiss;
    }

}
