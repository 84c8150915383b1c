/*
 * Binds the teacher section's header and horizontal list into the holder. Clicks on the more label
 * go through a debounced listener to the holder's OnClick, with the clicked view passed along. The
 * listener view is kept so unbind can detach it. onBindViewHolder later sets another listener on
 * titleMore, which replaces this one on that view.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class DynamicFragment$DynamicAdapter$TeacherViewHolder_ViewBinding<T extends DynamicFragment.DynamicAdapter.TeacherViewHolder> implements Unbinder {
  protected T target;

  private View viewTitleMore;

  @UiThread
  public DynamicFragment$DynamicAdapter$TeacherViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleColorLump = Utils.findRequiredView(source, R.id.title_color_lump, "field 'titleColorLump'");
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    // The lookup and the cast are split because one view gets both the field and the listener;
    // castView throws if title_more is not a TextView.
    view = Utils.findRequiredView(source, R.id.title_more, "field 'titleMore' and method 'OnClick'");
    target.titleMore = Utils.castView(view, R.id.title_more, "field 'titleMore'", TextView.class);
    viewTitleMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommend_rv, "field 'recommendRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleColorLump = null;
    target.titleTitle = null;
    target.titleMore = null;
    target.recommendRv = null;

    // Detaching the listener also drops the listener's captured reference to the holder.
    viewTitleMore.setOnClickListener(null);
    viewTitleMore = null;

    this.target = null;
  }
}
