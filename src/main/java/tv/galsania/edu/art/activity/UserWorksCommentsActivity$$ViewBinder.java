/*
 * Binds the views of UserWorksCommentsActivity for ButterKnife. bind looks up each id in source
 * through finder as a required view, so a missing id fails at bind time. Where the target field is
 * narrower than View, it casts the view to the field's type. unbind clears the same seven fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.R;

public class UserWorksCommentsActivity$$ViewBinder<T extends UserWorksCommentsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mVideoArea and mBottomBar are plain View fields, so they need no castView step.
    view = finder.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    target.mVideoArea = view;
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.controller, "field 'mVideoController'");
    target.mVideoController = finder.castView(view, R.id.controller, "field 'mVideoController'");
    view = finder.findRequiredView(source, R.id.reply, "field 'mReply'");
    target.mReply = finder.castView(view, R.id.reply, "field 'mReply'");
    view = finder.findRequiredView(source, R.id.hit, "field 'mHit'");
    target.mHit = finder.castView(view, R.id.hit, "field 'mHit'");
    view = finder.findRequiredView(source, R.id.share, "field 'mShare'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    view = finder.findRequiredView(source, R.id.bottombar, "field 'mBottomBar'");
    target.mBottomBar = view;
  }

  /**
   * Sets the fields to null so the activity no longer holds the views after unbinding; it must
   * list the same fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.mVideoArea = null;
    target.mVideoView = null;
    target.mVideoController = null;
    target.mReply = null;
    target.mHit = null;
    target.mShare = null;
    target.mBottomBar = null;
  }
}
