/*
 * Binds the second stream item layout onto a Type2ViewHolder: title, name, avatar and container,
 * with no content text. unbind nulls these four fields and the target, and a repeated unbind
 * throws.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$StreamAdapter$Type2ViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.StreamAdapter.Type2ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$StreamAdapter$Type2ViewHolder_ViewBinding(
      T target, View source) {
    this.target = target;

    // Each id here carries the stream_2 prefix, so this binding cannot be used with the stream_1
    // layout even though the field roles match.
    target.stream2Title = Utils.findRequiredViewAsType(source, R.id.stream_2_title, "field 'stream2Title'", TextView.class);
    target.stream2Name = Utils.findRequiredViewAsType(source, R.id.stream_2_name, "field 'stream2Name'", TextView.class);
    target.stream2Avatar = Utils.findRequiredViewAsType(source, R.id.stream_2_avatar, "field 'stream2Avatar'", ImageView.class);
    target.stream2 = Utils.findRequiredViewAsType(source, R.id.stream_2, "field 'stream2'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, because target was cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stream2Title = null;
    target.stream2Name = null;
    target.stream2Avatar = null;
    target.stream2 = null;

    this.target = null;
  }
}
