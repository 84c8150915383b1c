/*
 * Binds the withdraw form's spinner, text fields, layouts and the jilu text view to the activity.
 * It forwards clicks on jilu to clickJilu and clicks on the next button to clickNext. The next
 * button is only a click source and is not stored on the activity. unbind nulls every bound field,
 * detaches both listeners and drops the target, so it can run once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class DoWithdrawMoneyActivity_ViewBinding<T extends DoWithdrawMoneyActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach both listeners; for the next button this is the only reference kept.
   */
  private View jiluView;
  private View nextView;

  @UiThread
  public DoWithdrawMoneyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.banks = Utils.findRequiredViewAsType(source, R.id.banks, "field 'banks'", Spinner.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.kaihu = Utils.findRequiredViewAsType(source, R.id.kaihu, "field 'kaihu'", EditText.class);
    target.bankcardnum = Utils.findRequiredViewAsType(source, R.id.bankcardnum, "field 'bankcardnum'", EditText.class);
    target.rootR = Utils.findRequiredViewAsType(source, R.id.rootR, "field 'rootR'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.jilu, "field 'jilu' and method 'clickJilu'");
    target.jilu = Utils.castView(view, R.id.jilu, "field 'jilu'", TextView.class);
    // The debounced listener calls clickJilu without passing the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickJilu();
      }
    });
    this.jiluView = view;

    target.success_r = Utils.findRequiredViewAsType(source, R.id.success_r, "field 'success_r'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNext();
      }
    });
    this.nextView = view;

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banks = null;
    target.idcard = null;
    target.name = null;
    target.kaihu = null;
    target.bankcardnum = null;
    target.rootR = null;
    target.jilu = null;
    target.success_r = null;

    jiluView.setOnClickListener(null);
    jiluView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
