/*
 * Binds the free-class section header (colour strip, title, more label) and its nested list into
 * the holder, and nulls them on unbind. The more label is bound only as a field; its text and
 * click listener are set on each bind in DynamicAdapter.onBindViewHolder.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$FreeClassViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.FreeClassViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment$DynamicAdapter$FreeClassViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.titleColorLump = Utils.findRequiredView(source, R.id.title_color_lump, "field 'titleColorLump'");
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TextView.class);
    // free_class_rv must exist in item_dynamic_free_class, the layout this holder is inflated
    // from, or construction throws.
    target.freeClassRv = Utils.findRequiredViewAsType(source, R.id.free_class_rv, "field 'freeClassRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleColorLump = null;
    target.titleTitle = null;
    target.titleMore = null;
    target.freeClassRv = null;

    this.target = null;
  }
}
