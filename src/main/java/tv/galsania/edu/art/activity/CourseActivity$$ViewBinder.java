/*
 * Looks up the five views CourseActivity needs in the given source by resource id and stores them
 * in its fields, casting all but the video area to the field's type. unbind sets the same fields
 * back to null so the activity stops holding the views. findRequiredView fails, quoting the field
 * description, when a view is missing.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class CourseActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.CourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mPages'");
    target.mPages = finder.castView(view, R.id.viewpager, "field 'mPages'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tablayout, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.controller, "field 'mController'");
    target.mController = finder.castView(view, R.id.controller, "field 'mController'");
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    target.mVideoArea = view;
  }

  @Override public void unbind(T target) {
    target.mPages = null;
    target.mTabs = null;
    target.mController = null;
    target.mVideoView = null;
    target.mVideoArea = null;
  }
}
