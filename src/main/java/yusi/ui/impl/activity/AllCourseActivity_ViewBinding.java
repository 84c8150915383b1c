/*
 * Connects the activity's container and search views from the inflated layout and sends search
 * clicks to the activity's onClick; unbind undoes each of these.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class AllCourseActivity_ViewBinding<T extends AllCourseActivity> implements Unbinder {
  protected T activity;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View searchView;

  @UiThread
  public AllCourseActivity_ViewBinding(final T activity, View source) {
    this.activity = activity;

    activity.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    activity.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    searchView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T activity = this.activity;
    // A second unbind throws, since the first one clears the activity reference at its end.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    activity.container = null;
    activity.search = null;

    // Removing the listener ends the view's hold on the activity through the click callback.
    searchView.setOnClickListener(null);
    searchView = null;

    this.activity = null;
  }
}
