/*
 * Binds the views of an AllVideoCourseFragment layout to the fragment's fields and routes four
 * clickable views to fragment methods, then undoes all of it in unbind. The constructor finds each
 * view under source by resource id. It uses Butter Knife's required-view helpers, which throw if a
 * view is missing or has the wrong type. The four clickable views are also kept in this object's
 * own fields so that unbind can detach their listeners after the fragment's fields are cleared.
 * Only the first unbind call succeeds, because it nulls target at the end.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class AllVideoCourseFragment_ViewBinding<T extends AllVideoCourseFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the cate2_r view, which is both a bound field on the fragment and the click target for
   * close(), so unbind can remove its listener.
   */
  private View cate2ClickView;

  /**
   * btn_scope, btn_cate and btn_order are stored only here; the fragment has no field for them, so
   * these references are the only way unbind can reach their listeners.
   */
  private View scopeButton;

  private View cateButton;

  private View orderButton;

  @UiThread
  public AllVideoCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused scratch variable for each view that needs a listener as well as, or instead of, a
    // typed field.
    View view;
    target.cate2_img = Utils.findRequiredViewAsType(source, R.id.cate2_img, "field 'cate2_img'", ImageView.class);
    target.cate1_r = Utils.findRequiredViewAsType(source, R.id.cate1_r, "field 'cate1_r'", LinearLayout.class);
    target.cate1_img = Utils.findRequiredViewAsType(source, R.id.cate1_img, "field 'cate1_img'", ImageView.class);
    target.cate2_listView = Utils.findRequiredViewAsType(source, R.id.cate2_listview, "field 'cate2_listView'", ListView.class);
    target.cate3_listview = Utils.findRequiredViewAsType(source, R.id.cate3_listview, "field 'cate3_listview'", ListView.class);
    // Looked up untyped first because the same view is needed twice: once cast for the field and
    // once kept for its click listener.
    view = Utils.findRequiredView(source, R.id.cate2_r, "field 'cate2_r' and method 'close'");
    target.cate2_r = Utils.castView(view, R.id.cate2_r, "field 'cate2_r'", RelativeLayout.class);
    cate2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.cate2_rr = Utils.findRequiredViewAsType(source, R.id.cate2_rr, "field 'cate2_rr'", RelativeLayout.class);
    target.line_tip = Utils.findRequiredViewAsType(source, R.id.line_tip, "field 'line_tip'", ImageView.class);
    target.cate1_listview = Utils.findRequiredViewAsType(source, R.id.cate_city_listview, "field 'cate1_listview'", ListView.class);
    target.MajorText = Utils.findRequiredViewAsType(source, R.id.text_quyu, "field 'MajorText'", TextView.class);
    target.ProcessText = Utils.findRequiredViewAsType(source, R.id.text_fenlei, "field 'ProcessText'", TextView.class);
    // Bound only for its click, so no cast is made and the view is kept just in cate-free form for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_scope, "method 'clickMojor'");
    scopeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMojor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate, "method 'clickProcess'");
    cateButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'clickOrder'");
    orderButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all field clearing act on the same reference.
    T target = this.target;
    // A second unbind call reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cate2_img = null;
    target.cate1_r = null;
    target.cate1_img = null;
    target.cate2_listView = null;
    target.cate3_listview = null;
    target.cate2_r = null;
    target.cate2_rr = null;
    target.line_tip = null;
    target.cate1_listview = null;
    target.MajorText = null;
    target.ProcessText = null;

    // Each listener is removed before its reference is dropped; the views may outlive this
    // binding, and this keeps them from calling back into a detached fragment.
    cate2ClickView.setOnClickListener(null);
    cate2ClickView = null;
    scopeButton.setOnClickListener(null);
    scopeButton = null;
    cateButton.setOnClickListener(null);
    cateButton = null;
    orderButton.setOnClickListener(null);
    orderButton = null;
    // Clearing target last is what makes any later unbind call hit the exception above.
    this.target = null;
  }
}
