/*
 * Binds the banner row's views onto a BannerViewHolder. The constructor finds each required view
 * inside the row's source view and stores it on the holder. unbind clears those fields so the
 * holder stops holding the views, and it may run only once per binding.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$BannerViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.BannerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$BannerViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing or the view is not
    // a RelativeLayout, so a layout without both ids fails at bind time rather than later.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.viewflow = Utils.findRequiredViewAsType(source, R.id.viewflow, "field 'viewflow'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is already null, so a second call throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.viewflow = null;

    this.target = null;
  }
}
