/*
 * Connects the twelve annotated view fields of WorksUploadNewActivity to views looked up by id in
 * the given source. bind looks up each id with findRequiredView and casts it to the field's type.
 * Butter Knife raises an error naming the field when an id is missing. unbind sets every one of
 * those fields back to null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import tv.galsania.edu.art.R;

public class WorksUploadNewActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.WorksUploadNewActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
    view = finder.findRequiredView(source, R.id.face, "field 'mFace'");
    target.mFace = finder.castView(view, R.id.face, "field 'mFace'");
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.time, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.select, "field 'mSelect'");
    target.mSelect = finder.castView(view, R.id.select, "field 'mSelect'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'mVideoName'");
    target.mVideoName = finder.castView(view, R.id.video_name, "field 'mVideoName'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    // mBottom and mLineState are declared as plain View, so the found view is assigned without a
    // cast.
    target.mBottom = view;
    view = finder.findRequiredView(source, R.id.upload, "field 'mUpload'");
    target.mUpload = finder.castView(view, R.id.upload, "field 'mUpload'");
    view = finder.findRequiredView(source, R.id.line_state, "field 'mLineState'");
    target.mLineState = view;
  }

  /**
   * Clears exactly the fields assigned in bind, so the target no longer holds references to its
   * views.
   */
  @Override public void unbind(T target) {
    target.mWait = null;
    target.mFace = null;
    target.mName = null;
    target.mTitle = null;
    target.mTime = null;
    target.mSelect = null;
    target.mVideoName = null;
    target.mContent = null;
    target.mOk = null;
    target.mBottom = null;
    target.mUpload = null;
    target.mLineState = null;
  }
}
