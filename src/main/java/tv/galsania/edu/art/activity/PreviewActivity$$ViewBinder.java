/*
 * Binds the preview screen's video view and buffering indicator onto the activity's fields and
 * clears them on unbind.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.buffering, "field 'mBuffering'");
    target.mBuffering = finder.castView(view, R.id.buffering, "field 'mBuffering'");
  }

  /**
   * Nulling both fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mBuffering = null;
  }
}
