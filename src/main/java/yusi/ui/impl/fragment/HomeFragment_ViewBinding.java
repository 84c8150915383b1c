/*
 * Binds the fragment's views from its layout and wires its click handling. Each required view is
 * looked up by id and cast, and the description string names the field in the failure message. The
 * search icon and map layout each get a debouncing listener that forwards to target.onClick; those
 * two views are kept so unbind can detach their listeners. unbind nulls every bound field and
 * stored view and then clears target, so a second call throws.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.CustomRadioGroup2;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Nulled by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewMapLayout;

  private View viewSearch;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.place = Utils.findRequiredViewAsType(source, R.id.place, "field 'place'", TextView.class);
    view = Utils.findRequiredView(source, R.id.map_layout, "field 'mapLayout' and method 'onClick'");
    target.mapLayout = Utils.castView(view, R.id.map_layout, "field 'mapLayout'", LinearLayout.class);
    viewMapLayout = view;
    // Both clickable views route to the single onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.homeOptions = Utils.findRequiredViewAsType(source, R.id.home_options, "field 'homeOptions'", CustomRadioGroup2.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClick'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the bindings have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.place = null;
    target.mapLayout = null;
    target.homeOptions = null;
    target.search = null;
    target.container = null;

    viewMapLayout.setOnClickListener(null);
    viewMapLayout = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    this.target = null;
  }
}
