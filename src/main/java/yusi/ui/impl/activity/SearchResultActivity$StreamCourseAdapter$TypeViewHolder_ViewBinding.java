/*
 * Connects the five views of one course grid cell to the fields of
 * StreamCourseAdapter.TypeViewHolder, and later releases them. The constructor looks up each id in
 * the item view and stores the typed view in the holder. unbind reverses this once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class SearchResultActivity$StreamCourseAdapter$TypeViewHolder_ViewBinding<T extends SearchResultActivity.StreamCourseAdapter.TypeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity$StreamCourseAdapter$TypeViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // If an id is missing from the item layout, or has another view type, the lookup throws with
    // an error that names the field given here. The layout and the holder must therefore stay in
    // step.
    target.stream1Title = Utils.findRequiredViewAsType(source, R.id.stream_1_title, "field 'stream1Title'", TextView.class);
    target.stream1Content = Utils.findRequiredViewAsType(source, R.id.stream_1_content, "field 'stream1Content'", TextView.class);
    target.stream1Name = Utils.findRequiredViewAsType(source, R.id.stream_1_name, "field 'stream1Name'", TextView.class);
    target.stream1Avatar = Utils.findRequiredViewAsType(source, R.id.stream_1_avatar, "field 'stream1Avatar'", RoundedImageView.class);
    target.stream1 = Utils.findRequiredViewAsType(source, R.id.stream_1, "field 'stream1'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stream1Title = null;
    target.stream1Content = null;
    target.stream1Name = null;
    target.stream1Avatar = null;
    target.stream1 = null;

    // Clearing target makes a second unbind call throw rather than null the fields again.
    this.target = null;
  }
}
