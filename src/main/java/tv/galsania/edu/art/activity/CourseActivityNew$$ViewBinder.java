/*
 * Wires CourseActivityNew's layout views into its fields and click handlers through ButterKnife.
 * bind must run after the activity's content view exists, because every id is looked up inside
 * source. It fills each field and attaches a debounced click listener for each handler method.
 * unbind later clears the fields so the activity stops holding the views. Three views (phone,
 * bottom_download, bottom_share) only get listeners and have no field.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class CourseActivityNew$$ViewBinder<T extends tv.galsania.edu.art.activity.CourseActivityNew> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in a fixed order: look up the view, store it in its field (cast when the field's type is
   * narrower than View), then attach the listener if the view has a handler.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent under source, and the error names the
    // description string; castView fails the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.viewpager, "field 'mPages'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.controller, "field 'mController'");
    target.mController = finder.castView(view, R.id.controller, "field 'mController'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    // No cast is done here because mVideoArea, like mAppBar, mBottom, mCoordinator, mBottomBar,
    // mCommentBar, mLineActivity and mDeadline, is declared as a plain View.
    target.mVideoArea = view;
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'");
    target.mAppBar = view;
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    target.mBottom = view;
    view = finder.findRequiredView(source, R.id.coordinator, "field 'mCoordinator'");
    target.mCoordinator = view;
    view = finder.findRequiredView(source, R.id.bottombar, "field 'mBottomBar'");
    target.mBottomBar = view;
    view = finder.findRequiredView(source, R.id.commentbar, "field 'mCommentBar'");
    target.mCommentBar = view;
    view = finder.findRequiredView(source, R.id.reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.reply, "field 'mReply'");
    // The description names both the field and the method, so a missing send view is reported as
    // breaking both bindings.
    view = finder.findRequiredView(source, R.id.send, "field 'mSend' and method 'onClickSend'");
    target.mSend = finder.castView(view, R.id.send, "field 'mSend'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted back to the main thread, so a double tap does not call onClickSend twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_favor, "field 'mFavor' and method 'onClickFavor'");
    target.mFavor = finder.castView(view, R.id.bottom_favor, "field 'mFavor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavor();
      }
    });
    view = finder.findRequiredView(source, R.id.buy, "field 'mBuy' and method 'onClickBuy'");
    target.mBuy = finder.castView(view, R.id.buy, "field 'mBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBuy();
      }
    });
    view = finder.findRequiredView(source, R.id.detail_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.detail_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.discount, "field 'mDiscount'");
    target.mDiscount = finder.castView(view, R.id.discount, "field 'mDiscount'");
    view = finder.findRequiredView(source, R.id.vip, "field 'mVip' and method 'onClickVip'");
    target.mVip = finder.castView(view, R.id.vip, "field 'mVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVip();
      }
    });
    view = finder.findRequiredView(source, R.id.line_activity, "field 'mLineActivity' and method 'onClickActivity'");
    target.mLineActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_icon, "field 'mActivityIcon'");
    target.mActivityIcon = finder.castView(view, R.id.activity_icon, "field 'mActivityIcon'");
    view = finder.findRequiredView(source, R.id.activity, "field 'mActivity'");
    target.mActivity = finder.castView(view, R.id.activity, "field 'mActivity'");
    view = finder.findRequiredView(source, R.id.deadline, "field 'mDeadline'");
    target.mDeadline = view;
    view = finder.findRequiredView(source, R.id.promote, "field 'mPromote'");
    target.mPromote = finder.castView(view, R.id.promote, "field 'mPromote'");
    view = finder.findRequiredView(source, R.id.day, "field 'mDay'");
    target.mDay = finder.castView(view, R.id.day, "field 'mDay'");
    view = finder.findRequiredView(source, R.id.hour, "field 'mHour'");
    target.mHour = finder.castView(view, R.id.hour, "field 'mHour'");
    view = finder.findRequiredView(source, R.id.minute, "field 'mMinute'");
    target.mMinute = finder.castView(view, R.id.minute, "field 'mMinute'");
    view = finder.findRequiredView(source, R.id.second, "field 'mSecond'");
    target.mSecond = finder.castView(view, R.id.second, "field 'mSecond'");
    // The phone, download and share views are found only so their click listeners can be attached;
    // no field keeps them, which is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.phone, "method 'onClickPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_download, "method 'onClickDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDownload();
      }
    });
    view = finder.findRequiredView(source, R.id.bottom_share, "method 'onClickShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShare();
      }
    });
  }

  /**
   * Clears exactly the fields that bind assigned; click listeners stay attached to their views,
   * and the listener-only views are not referenced here at all.
   */
  @Override
  public void unbind(T target) {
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
  }
}
