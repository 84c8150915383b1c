/*
 * Binds views from a layout root into an AllTeacherFragment's fields and forwards clicks on four
 * views to the fragment's handlers. The constructor looks up each view by id and casts it to the
 * field's type, and it keeps the four clickable views so unbind can detach their listeners. unbind
 * nulls the fragment's view fields and listeners, then drops the target, so a second call throws.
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

public class AllTeacherFragment_ViewBinding<T extends AllTeacherFragment> implements Unbinder {
  /**
   * Stays set until unbind; null here is how unbind tells that bindings were already cleared.
   */
  protected T target;

  /**
   * The four view fields below hold the clickable views so their listeners can be removed in
   * unbind.
   */
  private View viewCate2R;

  private View viewBtnScope;

  private View viewBtnCate;

  private View viewBtnOrder;

  @UiThread
  public AllTeacherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cate2_img = Utils.findRequiredViewAsType(source, R.id.cate2_img, "field 'cate2_img'", ImageView.class);
    target.cate1_r = Utils.findRequiredViewAsType(source, R.id.cate1_r, "field 'cate1_r'", LinearLayout.class);
    target.cate1_img = Utils.findRequiredViewAsType(source, R.id.cate1_img, "field 'cate1_img'", ImageView.class);
    target.cate2_listView = Utils.findRequiredViewAsType(source, R.id.cate2_listview, "field 'cate2_listView'", ListView.class);
    target.cate3_listview = Utils.findRequiredViewAsType(source, R.id.cate3_listview, "field 'cate3_listview'", ListView.class);
    // cate2_r is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.cate2_r, "field 'cate2_r' and method 'close'");
    target.cate2_r = Utils.castView(view, R.id.cate2_r, "field 'cate2_r'", RelativeLayout.class);
    viewCate2R = view;
    // The debouncing listener ignores a rapid second tap, so close runs once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.cate2_rr = Utils.findRequiredViewAsType(source, R.id.cate2_rr, "field 'cate2_rr'", RelativeLayout.class);
    target.line_tip = Utils.findRequiredViewAsType(source, R.id.line_tip, "field 'line_tip'", ImageView.class);
    target.cate1_listview = Utils.findRequiredViewAsType(source, R.id.cate_city_listview, "field 'cate1_listview'", ListView.class);
    target.MajorText = Utils.findRequiredViewAsType(source, R.id.text_quyu, "field 'MajorText'", TextView.class);
    target.ProcessText = Utils.findRequiredViewAsType(source, R.id.text_fenlei, "field 'ProcessText'", TextView.class);
    // The fragment has no field for btn_scope, btn_cate or btn_order, so only this binding keeps a
    // reference to them.
    view = Utils.findRequiredView(source, R.id.btn_scope, "method 'clickMojor'");
    viewBtnScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMojor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate, "method 'clickProcess'");
    viewBtnCate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'clickOrder'");
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrder();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since this.target is nulled at the end.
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

    // Detaching the listeners stops these views from calling the fragment's handlers after unbind.
    viewCate2R.setOnClickListener(null);
    viewCate2R = null;
    viewBtnScope.setOnClickListener(null);
    viewBtnScope = null;
    viewBtnCate.setOnClickListener(null);
    viewBtnCate = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;

    // Cleared last so the null check above catches a second call.
    this.target = null;
  }
}
