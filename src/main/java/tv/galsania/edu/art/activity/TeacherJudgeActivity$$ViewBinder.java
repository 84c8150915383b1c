/*
 * Connects each @Bind field of TeacherJudgeActivity to its view in the layout by id, and releases
 * the fields again. bind finds every id with ButterKnife's findRequiredView, which fails with the
 * quoted field name when a view is missing, and then casts the view to the field's type.
 * mVideoArea is declared as a plain View, so it needs no cast. unbind nulls the same thirteen
 * fields so the activity drops its view references. Each new @Bind field needs matching lines in
 * both methods.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

public class TeacherJudgeActivity$$ViewBinder<T extends TeacherJudgeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run after the activity's content view is set, or the required lookups fail; each lookup
   * is independent, so their order has no effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.video_area, "field 'mVideoArea'");
    target.mVideoArea = view;
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, tv.galsania.edu.art.R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.controller, "field 'mVideoController'");
    target.mVideoController = finder.castView(view, tv.galsania.edu.art.R.id.controller, "field 'mVideoController'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, tv.galsania.edu.art.R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.face, "field 'mFace'");
    target.mFace = finder.castView(view, tv.galsania.edu.art.R.id.face, "field 'mFace'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.name, "field 'mName'");
    target.mName = finder.castView(view, tv.galsania.edu.art.R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.submit_time, "field 'mTime'");
    target.mTime = finder.castView(view, tv.galsania.edu.art.R.id.submit_time, "field 'mTime'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, tv.galsania.edu.art.R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, tv.galsania.edu.art.R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.level, "field 'mLevel'");
    target.mLevel = finder.castView(view, tv.galsania.edu.art.R.id.level, "field 'mLevel'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.comment, "field 'mComment'");
    target.mComment = finder.castView(view, tv.galsania.edu.art.R.id.comment, "field 'mComment'");
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, tv.galsania.edu.art.R.id.wait, "field 'mWait'");
    // certificated comes last here but is bound like every other field, as a required view cast to
    // ImageView.
    view = finder.findRequiredView(source, tv.galsania.edu.art.R.id.certificated, "field 'mCertificated'");
    target.mCertificated = finder.castView(view, tv.galsania.edu.art.R.id.certificated, "field 'mCertificated'");
  }

  /**
   * Clears exactly the fields set in bind; a field left out here would keep its view after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mVideoArea = null;
    target.mVideoView = null;
    target.mVideoController = null;
    target.mOk = null;
    target.mFace = null;
    target.mName = null;
    target.mTime = null;
    target.mTitle = null;
    target.mContent = null;
    target.mLevel = null;
    target.mComment = null;
    target.mWait = null;
    target.mCertificated = null;
  }
}
