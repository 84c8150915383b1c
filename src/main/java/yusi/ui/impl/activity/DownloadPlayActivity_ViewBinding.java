/*
 * Binds three views from a DownloadPlayActivity layout into that activity's fields by resource id,
 * and clears them again on unbind. Construct it once with the target and its root view, then call
 * unbind at most once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import video.player.MediaControllerLocal;
import video.player.PlayerSeekBar;
import video.player.VideoView;

public class DownloadPlayActivity_ViewBinding<T extends DownloadPlayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadPlayActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class,
    // so a constructed binding never leaves these fields null.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", MediaControllerLocal.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", PlayerSeekBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mController = null;
    target.seekBar = null;

    // Clearing target is what makes a second unbind fail the check above.
    this.target = null;
  }
}
