/*
 * Binds three views from the source into the fragment by id: the TabLayout label_view, the
 * ViewPager find_class_vp and the LinearLayout layout. Each lookup requires a view with that id
 * and of the stated type. unbind nulls all three fields and the target reference. After that,
 * another unbind throws IllegalStateException.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassFragment_ViewBinding<T extends FindClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.labelView = Utils.findRequiredViewAsType(source, R.id.label_view, "field 'labelView'", TabLayout.class);
    target.findClassVp = Utils.findRequiredViewAsType(source, R.id.find_class_vp, "field 'findClassVp'", ViewPager.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.labelView = null;
    target.findClassVp = null;
    target.layout = null;

    this.target = null;
  }
}
