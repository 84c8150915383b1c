/*
 * Binds the title, content, name, avatar and outer container of the first stream item layout onto
 * a Type1ViewHolder. Type2ViewHolder binds a layout of the same shape without a content view.
 * unbind nulls every field and the target, after which the binding cannot be reused.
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

public class FindClassNormalFragment$FindClassAdapter$StreamAdapter$Type1ViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.StreamAdapter.Type1ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$StreamAdapter$Type1ViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // All five lookups are required, so a stream_1 layout that omits any of these ids fails when
    // the holder is created.
    target.stream1Title = Utils.findRequiredViewAsType(source, R.id.stream_1_title, "field 'stream1Title'", TextView.class);
    target.stream1Content = Utils.findRequiredViewAsType(source, R.id.stream_1_content, "field 'stream1Content'", TextView.class);
    target.stream1Name = Utils.findRequiredViewAsType(source, R.id.stream_1_name, "field 'stream1Name'", TextView.class);
    target.stream1Avatar = Utils.findRequiredViewAsType(source, R.id.stream_1_avatar, "field 'stream1Avatar'", ImageView.class);
    target.stream1 = Utils.findRequiredViewAsType(source, R.id.stream_1, "field 'stream1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard makes unbind single-use: target is null after the first successful call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stream1Title = null;
    target.stream1Content = null;
    target.stream1Name = null;
    target.stream1Avatar = null;
    target.stream1 = null;

    this.target = null;
  }
}
