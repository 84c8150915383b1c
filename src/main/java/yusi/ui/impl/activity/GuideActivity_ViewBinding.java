/*
 * Finds the pager and indicator views of GuideActivity by id and assigns them to the activity's
 * fields, failing with the field name if either view is missing or has the wrong type. There are
 * no click listeners, so unbind only nulls the two fields and the target. A second call to unbind
 * throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import scrollviewpager.indicator.CirclePageIndicator;

import yusi.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPages = Utils.findRequiredViewAsType(source, R.id.pages, "field 'mPages'", ViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPages = null;
    target.mIndicator = null;

    this.target = null;
  }
}
