/*
 * Finds the views of the course details screen inside a root view, stores them in the activity's
 * fields, and hooks ten clickable views to the activity's handler methods with debouncing click
 * listeners. The constructor does all lookups and wiring in one pass, on the UI thread. unbind
 * undoes this: it nulls the activity's fields, removes the listeners and drops the target. A
 * second unbind call therefore throws. The private View fields exist so unbind can still reach
 * each clickable view, including the two that have no field on the activity.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import video.player.MediaController2;
import video.player.VideoView;
import yusi.ui.widget.LoadingProgress;

/**
 * The type parameter lets the same binding serve CourseDetailsActivity or any subclass of it,
 * since every assignment goes through target.
 */
public class CourseDetailsActivity_ViewBinding<T extends CourseDetailsActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null value is what unbind checks to
   * refuse a second call.
   */
  protected T target;

  /**
   * viewSend through viewShare each keep one clicked view, only so unbind can clear its listener
   * later.
   */
  private View viewSend;

  private View viewFavor;

  private View viewBuy;

  private View viewVip;

  private View viewLineActivity;

  private View viewNotes;

  private View viewDownload;

  private View viewIntoClassesGroup;

  private View viewPhone;

  private View viewShare;

  /**
   * Each findRequired lookup throws if the id is absent from source, and the AsType variants also
   * throw if the view has the wrong class. The quoted description names the field or method, so
   * the failure message points at the binding that broke. A layout missing any of these ids fails
   * here, before the activity can use a half-filled set of fields.
   */
  @UiThread
  public CourseDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every clickable view: the view is found once, then cast for the
    // field, kept in a private field and given a listener.
    View view;
    target.mPages = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mPages'", ViewPager.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabs'", TabLayout.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", MediaController2.class);
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
    target.mVideoArea = Utils.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    target.mAppBar = Utils.findRequiredView(source, R.id.appbar, "field 'mAppBar'");
    target.mBottom = Utils.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mCoordinator = Utils.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
    target.mBottomBar = Utils.findRequiredView(source, R.id.bottombar, "field 'mBottomBar'");
    target.mCommentBar = Utils.findRequiredView(source, R.id.commentbar, "field 'mCommentBar'");
    target.mReply = Utils.findRequiredViewAsType(source, R.id.reply, "field 'mReply'", EditText.class);
    // The description names both the field and the handler, because this single lookup serves
    // both. castView narrows the untyped result to TextView for mSend, while the raw View is what
    // gets kept and listened to.
    view = Utils.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClickSend'");
    target.mSend = Utils.castView(view, R.id.send, "field 'mSend'", TextView.class);
    viewSend = view;
    // The debouncing listener lets a fast double tap reach onClickSend only once, and the same
    // applies to every handler below. The anonymous class captures target, which is why unbind
    // must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_favor, "field 'mFavor' and method 'onClickFavor'");
    target.mFavor = Utils.castView(view, R.id.bottom_favor, "field 'mFavor'", ImageView.class);
    viewFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavor();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onClickBuy'");
    target.mBuy = Utils.castView(view, R.id.buy, "field 'mBuy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuy();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mDiscount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vip, "field 'mVip' and method 'onClickVip'");
    target.mVip = Utils.castView(view, R.id.vip, "field 'mVip'", TextView.class);
    viewVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickVip();
      }
    });
    // mLineActivity is assigned the raw View with no cast, so only a View is needed there.
    view = Utils.findRequiredView(source, R.id.line_activity, "field 'mLineActivity' and method 'onClickActivity'");
    target.mLineActivity = view;
    viewLineActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActivity();
      }
    });
    target.mActivityIcon = Utils.findRequiredViewAsType(source, R.id.activity_icon, "field 'mActivityIcon'", ImageView.class);
    target.mActivity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'mActivity'", TextView.class);
    // mDeadline is found as a plain View, unlike the countdown TextViews after it.
    target.mDeadline = Utils.findRequiredView(source, R.id.deadline, "field 'mDeadline'");
    target.mPromote = Utils.findRequiredViewAsType(source, R.id.promote, "field 'mPromote'", TextView.class);
    target.mDay = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDay'", TextView.class);
    target.mHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mHour'", TextView.class);
    target.mMinute = Utils.findRequiredViewAsType(source, R.id.minute, "field 'mMinute'", TextView.class);
    target.mSecond = Utils.findRequiredViewAsType(source, R.id.second, "field 'mSecond'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherLevel = Utils.findRequiredViewAsType(source, R.id.teacher_level, "field 'mTeacherLevel'", TextView.class);
    target.mSalesVolume = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'mSalesVolume'", TextView.class);
    target.mStudyTime = Utils.findRequiredViewAsType(source, R.id.study_time, "field 'mStudyTime'", TextView.class);
    // mWait must be a LoadingProgress, or the typed lookup throws.
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    view = Utils.findRequiredView(source, R.id.bottom_notes, "field 'bottomNotes' and method 'clickNote'");
    target.bottomNotes = Utils.castView(view, R.id.bottom_notes, "field 'bottomNotes'", TextView.class);
    viewNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNote();
      }
    });
    // The field keeps its underscore name bottom_download exactly as the activity declares it.
    view = Utils.findRequiredView(source, R.id.bottom_download, "field 'bottom_download' and method 'onClickDownload'");
    target.bottom_download = Utils.castView(view, R.id.bottom_download, "field 'bottom_download'", TextView.class);
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownload();
      }
    });
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_chat_iv, "field 'tipIv'", ImageView.class);
    // intoClassesGroup is cast to ImageView, so the layout element with this id must be an
    // ImageView even though it is clickable.
    view = Utils.findRequiredView(source, R.id.into_classes_group, "field 'intoClassesGroup' and method 'onClickIntoClassesGroup'");
    target.intoClassesGroup = Utils.castView(view, R.id.into_classes_group, "field 'intoClassesGroup'", ImageView.class);
    viewIntoClassesGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickIntoClassesGroup();
      }
    });
    // The phone view has no activity field; viewPhone is the only reference to it, kept so unbind
    // can detach onClickPhone.
    view = Utils.findRequiredView(source, R.id.phone, "method 'onClickPhone'");
    viewPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPhone();
      }
    });
    // Like phone, the share view is bound only for its click handler, with no activity field.
    view = Utils.findRequiredView(source, R.id.bottom_share, "method 'onClickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    // The four avatars are collected in id order, so index 0 is student_head1 and index 3 is
    // student_head4. All four ids must be present.
    target.studentHeads = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.student_head1, "field 'studentHeads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.student_head2, "field 'studentHeads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.student_head3, "field 'studentHeads'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.student_head4, "field 'studentHeads'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the rest of the method work on the activity while this.target is still
    // set, until the last line clears it.
    T target = this.target;
    // A repeated unbind stops here, before it would reach the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field stops the activity from holding views after unbinding and makes later
    // access fail fast.
    target.mPages = null;
    target.mTabs = null;
    target.mController = null;
    target.mVideoView = null;
    target.mVideoArea = null;
    target.mAppBar = null;
    target.mBottom = null;
    target.mCoordinator = null;
    target.mBottomBar = null;
    target.mCommentBar = null;
    target.mReply = null;
    target.mSend = null;
    target.mFavor = null;
    target.mBuy = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mDiscount = null;
    target.mVip = null;
    target.mLineActivity = null;
    target.mActivityIcon = null;
    target.mActivity = null;
    target.mDeadline = null;
    target.mPromote = null;
    target.mDay = null;
    target.mHour = null;
    target.mMinute = null;
    target.mSecond = null;
    target.mTeacherName = null;
    target.mTeacherLevel = null;
    target.mSalesVolume = null;
    target.mStudyTime = null;
    target.mWait = null;
    target.bottomNotes = null;
    target.bottom_download = null;
    target.tipIv = null;
    target.intoClassesGroup = null;
    target.studentHeads = null;

    // Each listener captures target, so clearing it keeps a view that outlives the activity from
    // keeping the activity reachable. Each view field is then nulled.
    viewSend.setOnClickListener(null);
    viewSend = null;
    viewFavor.setOnClickListener(null);
    viewFavor = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewVip.setOnClickListener(null);
    viewVip = null;
    viewLineActivity.setOnClickListener(null);
    viewLineActivity = null;
    viewNotes.setOnClickListener(null);
    viewNotes = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewIntoClassesGroup.setOnClickListener(null);
    viewIntoClassesGroup = null;
    viewPhone.setOnClickListener(null);
    viewPhone = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    // Cleared last, so the next unbind call fails the check at the top with a clear message.
    this.target = null;
  }
}
