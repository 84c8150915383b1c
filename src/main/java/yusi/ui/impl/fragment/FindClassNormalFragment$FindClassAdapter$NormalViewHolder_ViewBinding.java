/*
 * Binds a paging row onto a NormalViewHolder: a required RelativeLayout container, a required
 * ViewPager and an indicator that may be absent. unbind clears all three fields so the holder no
 * longer references the row's views.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MeasureIconPageIndicator;

public class FindClassNormalFragment$FindClassAdapter$NormalViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.NormalViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$NormalViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.normalVp = Utils.findRequiredViewAsType(source, R.id.normal_vp, "field 'normalVp'", ViewPager.class);
    // This is an optional lookup. If the inflated layout has no normal_lpi view, the field is set
    // to null instead of throwing, so holder code must null-check normalLpi before using it.
    target.normalLpi = Utils.findOptionalViewAsType(source, R.id.normal_lpi, "field 'normalLpi'", MeasureIconPageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.normalVp = null;
    target.normalLpi = null;

    this.target = null;
  }
}
