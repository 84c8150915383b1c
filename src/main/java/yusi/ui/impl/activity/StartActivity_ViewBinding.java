/*
 * Connects StartActivity to its layout. The ad image and the skip text are looked up, stored in
 * the activity and given debouncing click listeners that call onClickAd and onClickSkip. The logo,
 * title and footer are only looked up, for the intro animation. unbind clears all of these and
 * throws if called a second time.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class StartActivity_ViewBinding<T extends StartActivity> implements Unbinder {
  protected T target;

  /**
   * These two fields keep the clickable views so unbind can detach their listeners after the
   * activity's fields are nulled.
   */
  private View view2131296329;

  private View view2131297294;

  @UiThread
  public StartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ad, "field 'ad' and method 'onClickAd'");
    target.ad = Utils.castView(view, R.id.ad, "field 'ad'", ImageView.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "field 'skip' and method 'onClickSkip'");
    target.skip = Utils.castView(view, R.id.skip, "field 'skip'", TextView.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSkip();
      }
    });
    target.start_logo = Utils.findRequiredViewAsType(source, R.id.start_logo, "field 'start_logo'", ImageView.class);
    target.start_title = Utils.findRequiredViewAsType(source, R.id.start_title, "field 'start_title'", TextView.class);
    target.start_foot = Utils.findRequiredViewAsType(source, R.id.start_foot, "field 'start_foot'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ad = null;
    target.skip = null;
    target.start_logo = null;
    target.start_title = null;
    target.start_foot = null;

    // Detaching the listeners keeps a late click from reaching an activity whose view fields are
    // already null.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;

    this.target = null;
  }
}
