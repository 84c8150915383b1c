/*
 * Wires a collected-course card holder to its inflated row. The constructor finds the title, name,
 * avatar and container views, stores them in the holder's fields, and gives the container a
 * debounced click listener that calls the holder's onClick. ButterKnife.bind in the holder
 * constructor reaches this class by its name. unbind reverses all of it and may run only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$CollectAdapter$ItemViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.CollectAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener; CollectAdapter.bindItem later sets its own
   * listener on this same view, replacing the debounced one.
   */
  private View viewStream2;

  @UiThread
  public DynamicFragment$DynamicAdapter$CollectAdapter$ItemViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.stream2Title = Utils.findRequiredViewAsType(source, R.id.stream_2_title, "field 'stream2Title'", TextView.class);
    target.stream2Name = Utils.findRequiredViewAsType(source, R.id.stream_2_name, "field 'stream2Name'", TextView.class);
    target.stream2Avatar = Utils.findRequiredViewAsType(source, R.id.stream_2_avatar, "field 'stream2Avatar'", ImageView.class);
    // The lookup and the cast are split because one view gets both the field and the listener; a
    // missing id throws, and the text names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.stream_2, "field 'stream2' and method 'onClick'");
    target.stream2 = Utils.castView(view, R.id.stream_2, "field 'stream2'", RelativeLayout.class);
    viewStream2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stream2Title = null;
    target.stream2Name = null;
    target.stream2Avatar = null;
    target.stream2 = null;

    // Removing the listener also drops the listener's captured reference to the holder.
    viewStream2.setOnClickListener(null);
    viewStream2 = null;

    this.target = null;
  }
}
