/*
 * Connects the views of one square list row to the fields of a SquareViewHolder and releases them
 * again. The constructor looks up each required child of the row view by id, checks it against the
 * stated type and stores it in the matching holder field. unbind nulls those fields and drops the
 * target. Each binding serves one holder and can be unbound only once.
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

public class SquareFragment$SquareAdapter$SquareViewHolder_ViewBinding<T extends SquareFragment.SquareAdapter.SquareViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SquareFragment$SquareAdapter$SquareViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names go into the error ButterKnife raises when a required view is missing
    // or has the wrong type.
    target.squareAvatar = Utils.findRequiredViewAsType(source, R.id.square_avatar, "field 'squareAvatar'", ImageView.class);
    target.squareName = Utils.findRequiredViewAsType(source, R.id.square_name, "field 'squareName'", TextView.class);
    target.squareTime = Utils.findRequiredViewAsType(source, R.id.square_time, "field 'squareTime'", TextView.class);
    target.squareLocation = Utils.findRequiredViewAsType(source, R.id.square_location, "field 'squareLocation'", TextView.class);
    target.squareContent = Utils.findRequiredViewAsType(source, R.id.square_content, "field 'squareContent'", RelativeLayout.class);
    target.transmit = Utils.findRequiredViewAsType(source, R.id.transmit, "field 'transmit'", ImageView.class);
    target.praise = Utils.findRequiredViewAsType(source, R.id.praise, "field 'praise'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.squareAvatar = null;
    target.squareName = null;
    target.squareTime = null;
    target.squareLocation = null;
    target.squareContent = null;
    target.transmit = null;
    target.praise = null;
    target.comment = null;

    this.target = null;
  }
}
