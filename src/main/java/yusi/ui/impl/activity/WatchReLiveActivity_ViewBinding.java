/*
 * Butter Knife binding that fills the WatchReLiveActivity view fields from a root view and clears
 * them again. The constructor looks each view up by id and assigns it to the target, and unbind
 * sets the same seven fields to null and may run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import video.player.MediaControllerReLive;
import video.player.VideoView;

public class WatchReLiveActivity_ViewBinding<T extends WatchReLiveActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WatchReLiveActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception when the id is missing or the view has another
    // type; the string names the field in that message.
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
    target.mController = Utils.findRequiredViewAsType(source, R.id.controller, "field 'mController'", MediaControllerReLive.class);
    target.mVideoArea = Utils.findRequiredView(source, R.id.video_area, "field 'mVideoArea'");
    target.head_icon = Utils.findRequiredViewAsType(source, R.id.head_icon, "field 'head_icon'", ImageView.class);
    target.member_count = Utils.findRequiredViewAsType(source, R.id.member_counts, "field 'member_count'", TextView.class);
    target.heart_count = Utils.findRequiredViewAsType(source, R.id.heart_counts, "field 'heart_count'", TextView.class);
    target.textname = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVideoView = null;
    target.mController = null;
    target.mVideoArea = null;
    target.head_icon = null;
    target.member_count = null;
    target.heart_count = null;
    target.textname = null;

    // Dropping the target marks this binding as cleared and stops it holding the activity.
    this.target = null;
  }
}
