/*
 * Connects the fragment's annotated view fields to views found by id under the source view,
 * casting each to its field type. Clicks on the cart panel, cart icon and pay button go to the
 * fragment's onClick through debouncing listeners. unbind nulls every field, detaches those three
 * listeners, and throws if called a second time.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class LiveCourseFragment_ViewBinding<T extends LiveCourseFragment> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * own fields are nulled.
   */
  private View buyedLayoutView;

  private View shoppingCarView;

  private View payView;

  @UiThread
  public LiveCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.buyedList = Utils.findRequiredViewAsType(source, R.id.buyedList, "field 'buyedList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.buyed_layout, "field 'buyedLayout' and method 'onClick'");
    target.buyedLayout = Utils.castView(view, R.id.buyed_layout, "field 'buyedLayout'", FrameLayout.class);
    buyedLayoutView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a rapid double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_car, "field 'shoppingCar' and method 'onClick'");
    target.shoppingCar = Utils.castView(view, R.id.shopping_car, "field 'shoppingCar'", ImageView.class);
    shoppingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", MaskTextView.class);
    target.totalPrices = Utils.findRequiredViewAsType(source, R.id.total_prices, "field 'totalPrices'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'onClick'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bottomView is kept as a plain View with no cast.
    target.bottomView = Utils.findRequiredView(source, R.id.buttom, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.buyedList = null;
    target.buyedLayout = null;
    target.shoppingCar = null;
    target.number = null;
    target.totalPrices = null;
    target.pay = null;
    target.bottomView = null;

    buyedLayoutView.setOnClickListener(null);
    buyedLayoutView = null;
    shoppingCarView.setOnClickListener(null);
    shoppingCarView = null;
    payView.setOnClickListener(null);
    payView = null;

    // The target is cleared last, so a repeat call fails at the guard above.
    this.target = null;
  }
}
