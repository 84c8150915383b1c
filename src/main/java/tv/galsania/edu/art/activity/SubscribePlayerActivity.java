/*
 * Plays a course's videos on top of BasePlayerActivity and holds back unpaid, non-free videos
 * until the user logs in and pays. onCreateEvent loads the course and registers one resultListener
 * on the course, collect, video URL and order requests. The base player calls playPart, which
 * checks login and payment first. It caches the wanted URL key and index in pendingUrlKey and
 * pendingIndex whenever login or payment must come first. It then fetches the video URLs through
 * the shared StructVideoUrl and plays them directly or from the listener. onActivityResult replays
 * the cached video after a successful login or payment, while the other overrides report hits,
 * play time and progress and update the in-memory course.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshViewPager;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.PromptDialog;
import tv.galsania.edu.art.fragment.CoursePlayerFragment;
import tv.galsania.edu.art.player.BasePlayerActivity;
import tv.galsania.edu.art.player.PlayerFragment;
import tv.galsania.edu.art.record.PayFrom;
import tv.galsania.edu.art.record.PlayRecorder;
import tv.galsania.edu.art.struct.base.LazyObject;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructAddCollectCourse;
import tv.galsania.edu.art.struct.impl.StructAddPlayHit;
import tv.galsania.edu.art.struct.impl.StructAddPlayTime;
import tv.galsania.edu.art.struct.impl.StructBarrage;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.struct.impl.StructCreateOrder;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructVideoUrl;
import tv.galsania.edu.art.util.DeviceUtils;

/**
 * 报名课程播放界面
 */
@ContentView(R.layout.activity_subscribe_player)
public class SubscribePlayerActivity extends BasePlayerActivity {

  @InjectView(R.id.view_pager)
  PullToRefreshViewPager viewPager;

  @InjectView(R.id.toolbar)
  Toolbar toolbar;

  @InjectView(R.id.price)
  TextView priceView;

  @InjectView(R.id.pay)
  TextView payButton;

  TextView titleView;

  TextView teacherNameView;

  ImageView teacherPhoto;

  String courseId;

  public StructCourse course;

  StructAddCollectCourse addCollectCourse;

  StructDelCollectCourse delCollectCourse;

  /**
   * The URL key passed to playPart; resultListener uses it to choose the entry from the loaded
   * StructVideoUrl.
   */
  private String pendingUrlKey;

  /**
   * One shared URL request, tied to a single course and video through mEpisodeId and mPartId;
   * playPart resets it when either changes.
   */
  StructVideoUrl videoUrl = new StructVideoUrl();

  Handler handler = new Handler();

  public SparseArray<Fragment> fragments = new SparseArray<Fragment>();

  /**
   * -1 means no video is waiting for login or payment.
   */
  private int pendingIndex = -1;

  StructCreateOrder createOrder = new StructCreateOrder();

  /**
   * The pay screen pays an order: the course's goods are ordered first, as the checkout orders
   * them, and the order's id goes to the pay screen once it is made.
   */
  private void startPay(PayFrom from) {
    // The order's answer reaches resultListener, which pays it with PayFrom.FromSubscribePlayer.
    Bundle params = new Bundle();
    params.putString("id", course.mBean.data.info.goods_id);
    createOrder.setParams(params);
    createOrder.request();
  }

  private void startPay(String orderId, PayFrom from) {
    Intent intent = new Intent(this, PayActivity.class);
    intent.putExtra("order_id", orderId);
    intent.putExtra("id", course.mBean.data.info.tvid);
    intent.putExtra("name", course.mBean.data.info.name);
    intent.putExtra("intro", course.mBean.data.info.introduction);
    intent.putExtra("from", from.ordinal());
    // Price is the list price times the discount percent, e.g. "200" at "75" gives 150.0.
    double price = Double.valueOf(course.mBean.data.info.price) * (Double.valueOf(course.mBean.data.info.discount) / 100);
    intent.putExtra("price", price);
    // Code 3 is handled in onActivityResult, which marks the course paid and replays any pending
    // video.
    startActivityForResult(intent, 3);
  }

  /**
   * check if previous login success
   *
   * @return true if login succ. else if need to login
   */
  final boolean checkLogin() {
    if (new StructLogin().needLogin()) {
      //need login
      Intent intent = new Intent(SubscribePlayerActivity.this, LoginActivity.class);
      // Code 1 brings control back to onActivityResult, which replays the pending video after a
      // successful login.
      startActivityForResult(intent, 1);
      return false;
    }
    return true;
  }


  private ResultListener resultListener = new ResultListener() {
    @Override
    public void onResult(LazyObject lazyOjb, final String errMsg) {
      // Video URL results are played and a made order is paid; course, collect and barrage results
      // reach this listener and are ignored. The URL entry is played only if it exists for pendingUrlKey,
      // with element 1 and element 0 passed in that order.
      if (lazyOjb instanceof StructVideoUrl) {
        setClarities(videoUrl.getClarities(SubscribePlayerActivity.this));
        String url[] = videoUrl.getUrl(pendingUrlKey);
        if (url != null) {
          SubscribePlayerActivity.this.playUrl(url[1], url[0]);
        }
      } else if (lazyOjb == createOrder && createOrder.isNew()) {
        startPay(createOrder.mBean.orderinfo.order_id, PayFrom.FromSubscribePlayer);
      }
    }
  };


  Runnable pendingRunnable = new ShowDetailRunnable(this);

  /*****************************************************************************************
   * Activity Event handler
   ****************************************************************************************/
  private void onCreateEvent(@Observes OnCreateEvent event) {
    courseId = getIntent().getStringExtra("id");
    course = new StructCourse();
    course.setId(courseId);
    addCollectCourse = new StructAddCollectCourse();
    addCollectCourse.setId(courseId);
    delCollectCourse = new StructDelCollectCourse();
    delCollectCourse.setId(courseId);
    // Title and teacher views are looked up only on tablets in portrait; on other devices these
    // fields stay null.
    if (DeviceUtils.isTablet() && !DeviceUtils.isLandscape()) {
      titleView = (TextView) findViewById(R.id.title);
      teacherNameView = (TextView) findViewById(R.id.teacher_name);
      teacherPhoto = (ImageView) findViewById(R.id.teacher_photo);
    }
    initMenu(R.id.menu);
    viewPager.getRefreshableView().setAdapter(new SubscribePagerAdapter(this, getSupportFragmentManager()));
    // The five requests share one listener, and onDestroyEvent removes it from each of them.
    videoUrl.addOnResultListener(resultListener);
    course.addOnResultListener(resultListener);
    addCollectCourse.addOnResultListener(resultListener);
    delCollectCourse.addOnResultListener(resultListener);
    createOrder.addOnResultListener(resultListener);
    // The course is requested at once; until it is new, getPartCount returns 0 and most overrides
    // do nothing.
    course.request();
  }

  private void onDestroyEvent(@Observes OnDestroyEvent event) {
    // Drops every callback and message posted to this handler.
    handler.removeCallbacksAndMessages(null);
    course.removeOnResultListener(resultListener);
    videoUrl.removeOnResultListener(resultListener);
    addCollectCourse.removeOnResultListener(resultListener);
    delCollectCourse.removeOnResultListener(resultListener);
    createOrder.removeOnResultListener(resultListener);
  }

  @Override
  public int getPartCount() {
    // Reports no parts until the course has loaded.
    return course.isNew() ? course.mBean.data.video_list.size() : 0;
  }

  @Override
  protected void openVideo(int videoIndex) {
    if (course.isNew()) {
      PlayRecorder.recordOpen(this, course.mBean.data.info.tvid, course.mBean.data.info.name, videoIndex);
    }
  }

  @Override
  public void onVideoPlayed(int videoIndex, int section) {
    if (course.isNew()) {
      // The hit request is sent without a listener, and the watcher count is raised only in
      // memory.
      new StructAddPlayHit(course.mBean.data.info.tvid).request();
      // The watcher count is bumped locally.
      course.mBean.data.info.watchers += 1;
      StructCourse.StructBean.DataBean.VideoBean video = course.mBean.data.video_list.get(videoIndex);
      PlayRecorder.recordPlay(this, course.mBean.data.info.tvid, course.mBean.data.info.name,
        video.video_id, video.name, videoIndex);
      // A rate of 0 becomes 1 to mark the video as started without overwriting real progress;
      // markVideoWatched later sets 100.
      if (video.learn_progress_rate == 0) {
        video.learn_progress_rate = 1;
      }
      StructBarrage request = new StructBarrage();
      request.setContent(video.video_id, 0, section);
      // The barrage result reaches the shared listener, which does nothing with it.
      request.addOnResultListener(resultListener);
      request.request();
    }
  }

  @Override
  public void reportPlayTime(int index, int playTime, int playCount, int totalTime) {
    if (course.isNew()) {
      //视频播放
      new StructAddPlayTime(course.mBean.data.info.tvid,
        course.mBean.data.video_list.get(index).video_id, playTime, playCount, totalTime).request();
    }
  }

  @Override
  public void saveProgress(int videoIndex, int section, int index, int playTimeForTv, int totalTime) {
    if (course.isNew()) {
      // Stores the position in the course object, so the last-watch info and the list progress are
      // current without reloading.
      course.mBean.data.video_list.get(videoIndex).learn_progress = section;
      course.mBean.data.info.last_watch_info.vid = course.mBean.data.video_list.get(videoIndex).video_id;
      course.mBean.data.info.last_watch_info.timesec = section;
      PlayRecorder.recordProgress(this,
        course.mBean.data.info.tvid, course.mBean.data.info.name,
        course.mBean.data.video_list.get(videoIndex).video_id, course.mBean.data.video_list.get(videoIndex).name,
        videoIndex, Math.max(playTimeForTv - totalTime, 0));
    }
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  @Override
  public void playPart(String url, int videoIndex) {
    // Does nothing before the course has loaded or when it has no videos.
    if (!course.isNew()) {
      return;
    }
    if (course.mBean.data.video_list.size() == 0) {
      return;
    }
    //没有报过名，并且该视频不免费
    if (course.mBean.data.info.has_pay == 0 &&
      course.mBean.data.video_list.get(videoIndex).isfree == 0) {
      // cache idx and url
      pendingUrlKey = url;
      pendingIndex = videoIndex;
      // Before login, the player is paused and LoginActivity is opened; the cached video is
      // replayed from onActivityResult.
      if (!checkLogin()) {
        player.pause();
        //调登录
        return;
      }
      // For a test course, a logged-in user falls through to playback even if unpaid; others get
      // the prompt and stop here.
      if (!course.mBean.data.info.is_test) {
        player.pause();
        PromptDialog prompt = new PromptDialog(SubscribePlayerActivity.this);
        prompt.setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override
          public void onDismiss(DialogInterface dialog) {
            // Dismissing the prompt in any way starts the order for this course.
            startPay(PayFrom.FromSubscribePlayer);
          }
        });
        prompt.show();
        return;
      }
    }
    //if not get this part vid, refresh
    if (!course.mBean.data.info.tvid.equals(videoUrl.mEpisodeId) ||
      !course.mBean.data.video_list.get(videoIndex).video_id.equals(videoUrl.mPartId)) {
      videoUrl.reset();
    }
    // A lazy URL is requested and played from resultListener; a loaded one is played right away.
    if (videoUrl.isLazy()) {
      videoUrl.setParameter(course.mBean.data.info.tvid, course.mBean.data.video_list.get(videoIndex).video_id);
      videoUrl.request();
    } else if (videoUrl.isNew()) {
      setClarities(videoUrl.getClarities(this));
      String urls[] = videoUrl.getUrl(url);
      // A key with no entry in the loaded URLs plays nothing.
      if (urls != null) {
        playUrl(urls[1], urls[0]);
      }
    }
  }

  @Override
  public int getStartIndex() {
    return 0;
  }

  @Override
  public String getPartTitle(int index) {
    if (!course.isNew() || course.mBean.data.video_list.size() == 0) {
      return null;
    }
    String videoName = course.mBean.data.video_list.get(index).name;
    // Joins the course and video names with a dash, e.g. "A" and "B" give "A-B"; a null video name
    // gives just "A".
    return course.mBean.data.info.name + (videoName == null ? "" : ("-" + videoName));
  }

  @Override
  public int getSeekOffset(int section) {
    // Section 0 always starts at offset 0; other sections use the base class's offset.
    return section == 0 ? 0 : super.getSeekOffset(section);
  }

  @Override
  public void resetVideoUrl() {
    videoUrl.reset();
  }

  @Override
  protected PlayerFragment createFragment() {
    PlayerFragment fragment = new CoursePlayerFragment();
    Bundle args = new Bundle();
    args.putString("image", getIntent().getStringExtra("image"));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void markVideoWatched(int section) {
    // The argument is used as an index into video_list, so it must be a valid video index.
    course.mBean.data.video_list.get(section).learn_progress_rate = 100;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    String urlKey = pendingUrlKey;
    int index = pendingIndex;
    // The pending video is cleared before any replay, success or not, so a replay that still needs
    // login or payment caches it anew.
    pendingUrlKey = null;
    pendingIndex = -1;
    if (requestCode == 1) {
      if (resultCode != RESULT_OK) {
        //login failed
      } else {
        //login success. start to play video.
        if (urlKey != null && index != -1) {
          // playPart checks payment again, so an unpaid, non-free video may still lead to the pay
          // prompt.
          playPart(urlKey, index);
        }
      }
    } else if (requestCode == 3) {
      if (resultCode != RESULT_OK) {
        //pay failed
      } else {
        // Setting has_pay locally lets playPart pass its pay check on the replay below.
        course.mBean.data.info.has_pay = 1;
        payButton.setEnabled(false);
        payButton.setText(R.string.subscribe_paid);
        //pay success. start to play video.
        if (urlKey != null && index != -1) {
          playPart(urlKey, index);
        }
      }
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    final int id = item.getItemId();
    if (id == android.R.id.home) {
      finish();
    }
    // Every menu item is reported as handled.
    return true;
  }

}
