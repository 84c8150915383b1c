/*
 * Binds the eight views of a square post card onto a SquareViewHolder: avatar, name, time,
 * location, a content container and three action icons. The constructor resolves every id and
 * fails if any one is missing. unbind nulls all eight fields and can be called only once.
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

public class FindClassNormalFragment$FindClassAdapter$SquareViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.SquareViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$SquareViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup checks both that the id exists and that the view has the stated class. For
    // example, a TextView under square_avatar would throw IllegalStateException naming the field
    // squareAvatar.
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only the first unbind clears the fields; any later call throws.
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
