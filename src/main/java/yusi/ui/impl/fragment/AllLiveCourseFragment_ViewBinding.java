/*
 * Binds an AllLiveCourseFragment to its layout. The constructor uses ButterKnife's Utils to find
 * each required view in the source view, cast it and store it in the fragment's fields. It also
 * attaches debounced click listeners that pass taps on four views to the fragment's close,
 * clickMojor, clickProcess and clickOrder methods. unbind undoes this in reverse: it nulls the
 * fragment fields, detaches the listeners and drops the target, so a second unbind throws
 * IllegalStateException.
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

/**
 * Keeps the target and each view that received a listener, because unbind needs both to clear
 * fields and remove listeners.
 */
public class AllLiveCourseFragment_ViewBinding<T extends AllLiveCourseFragment> implements Unbinder {
  protected T target;

  /**
   * These four view fields exist only so unbind can detach their click listeners. The fragment's
   * own cate2_r field is cleared separately.
   */
  private View viewCate2R;

  private View viewBtnScope;

  private View viewBtnCate;

  private View viewBtnOrder;

  @UiThread
  public AllLiveCourseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cate2_img = Utils.findRequiredViewAsType(source, R.id.cate2_img, "field 'cate2_img'", ImageView.class);
    target.cate1_r = Utils.findRequiredViewAsType(source, R.id.cate1_r, "field 'cate1_r'", LinearLayout.class);
    target.cate1_img = Utils.findRequiredViewAsType(source, R.id.cate1_img, "field 'cate1_img'", ImageView.class);
    target.cate2_listView = Utils.findRequiredViewAsType(source, R.id.cate2_listview, "field 'cate2_listView'", ListView.class);
    target.cate3_listview = Utils.findRequiredViewAsType(source, R.id.cate3_listview, "field 'cate3_listview'", ListView.class);
    // cate2_r is both a field and a click target. It is therefore found once with findRequiredView
    // and then cast, not fetched with findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.cate2_r, "field 'cate2_r' and method 'close'");
    target.cate2_r = Utils.castView(view, R.id.cate2_r, "field 'cate2_r'", RelativeLayout.class);
    viewCate2R = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on the
    // dimmed area calls close once.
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
    // btn_scope, btn_cate and btn_order have no field in the fragment. Only their listeners are
    // bound, and the views are held here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_scope, "method 'clickMojor'");
    viewBtnScope = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMojor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cate, "method 'clickProcess'");
    viewBtnCate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProcess();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'clickOrder'");
    viewBtnOrder = view;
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
    T target = this.target;
    // A null target marks bindings that were already cleared, because the last step of unbind sets
    // it.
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

    // Removing each listener releases the anonymous listener's hold on the fragment through its
    // captured target.
    viewCate2R.setOnClickListener(null);
    viewCate2R = null;
    viewBtnScope.setOnClickListener(null);
    viewBtnScope = null;
    viewBtnCate.setOnClickListener(null);
    viewBtnCate = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;

    this.target = null;
  }
}
