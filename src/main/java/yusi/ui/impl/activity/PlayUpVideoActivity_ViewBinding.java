/*
 * Finds the `videoplayer` view in `source` and assigns it to the activity's
 * `jcVideoPlayerStandard` field. `unbind` clears that field and the target, so the player can be
 * reached from the activity only between the two calls.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import yusi.R;

public class PlayUpVideoActivity_ViewBinding<T extends PlayUpVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayUpVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first call already set `target` to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jcVideoPlayerStandard = null;

    this.target = null;
  }
}
