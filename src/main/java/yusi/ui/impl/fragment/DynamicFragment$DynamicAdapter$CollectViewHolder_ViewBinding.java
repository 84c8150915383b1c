/*
 * Fills a collect-section holder's view fields from its inflated layout and nulls them again in
 * unbind. Each lookup throws when the id is missing or the view has another type, so the layout
 * must hold every listed id, including the platform empty and list ids. The description string
 * only feeds that error message. No listener is attached here, so unbind only clears fields and
 * target.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$CollectViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.CollectViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$CollectViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Looked up without a type check because the holder declares titleColorLump as a plain View.
    target.titleColorLump = Utils.findRequiredView(source, R.id.title_color_lump, "field 'titleColorLump'");
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'empty'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'list'", RecyclerView.class);
    target.noneCollect = Utils.findRequiredViewAsType(source, R.id.none_collect, "field 'noneCollect'", LinearLayout.class);
    target.mButton = Utils.findRequiredViewAsType(source, R.id.none_collect_button, "field 'mButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on any call after the first, since the first leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleColorLump = null;
    target.titleTitle = null;
    target.titleMore = null;
    target.empty = null;
    target.list = null;
    target.noneCollect = null;
    target.mButton = null;

    this.target = null;
  }
}
