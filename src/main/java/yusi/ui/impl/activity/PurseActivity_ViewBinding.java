/*
 * Binds the wallet screen's five amount and count text views into the activity and sends taps on
 * seven rows to the activity's single `click` method. Each row listener passes the tapped view,
 * and `click` switches on its id. Every clickable row is also kept in a field of this binder,
 * which is what lets `unbind` remove the listeners. `unbind` clears the activity fields, detaches
 * all seven listeners and drops `target`. Calling it twice throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class PurseActivity_ViewBinding<T extends PurseActivity> implements Unbinder {
  protected T target;

  /**
   * These seven fields exist only so `unbind` can reach the rows. The activity has no fields for
   * them, because it learns about a row only through the view argument of `click`.
   */
  private View viewTixian;

  private View viewChongzhi;

  private View viewExchange;

  private View viewIncome;

  private View viewCost;

  private View viewXueyou;

  private View viewTongji;

  @UiThread
  public PurseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.jingbi = Utils.findRequiredViewAsType(source, R.id.jingbi, "field 'jingbi'", TextView.class);
    target.dongjie = Utils.findRequiredViewAsType(source, R.id.dongjie, "field 'dongjie'", TextView.class);
    target.can_tixian = Utils.findRequiredViewAsType(source, R.id.can_tixian, "field 'can_tixian'", TextView.class);
    target.xia_num = Utils.findRequiredViewAsType(source, R.id.xia_num, "field 'xia_num'", TextView.class);
    target.xiaxia_num = Utils.findRequiredViewAsType(source, R.id.xiaxia_num, "field 'xiaxia_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixian_r, "method 'click'");
    viewTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The view is forwarded unchanged because `click` decides where to go from `v.getId()`.
        // The debouncing listener drops a repeated tap that arrives before the previous one has
        // been handled.
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhi_r, "method 'click'");
    viewChongzhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_r, "method 'click'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.income_r, "method 'click'");
    viewIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cost_r, "method 'click'");
    viewCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xueyou_rr, "method 'click'");
    viewXueyou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tongji_r, "method 'click'");
    viewTongji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The binder keeps its own reference to the activity, and once that reference is null the
    // bindings count as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jingbi = null;
    target.dongjie = null;
    target.can_tixian = null;
    target.xia_num = null;
    target.xiaxia_num = null;

    // The listeners hold `target`, so they are removed from each row before the row reference is
    // dropped. This keeps later taps from reaching the activity after unbinding.
    viewTixian.setOnClickListener(null);
    viewTixian = null;
    viewChongzhi.setOnClickListener(null);
    viewChongzhi = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewIncome.setOnClickListener(null);
    viewIncome = null;
    viewCost.setOnClickListener(null);
    viewCost = null;
    viewXueyou.setOnClickListener(null);
    viewXueyou = null;
    viewTongji.setOnClickListener(null);
    viewTongji = null;

    this.target = null;
  }
}
