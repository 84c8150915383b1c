/*
 * Butter Knife binding for WithdrawMoneyIndexActivity that binds its nine view fields from a root
 * view and wires the next button to clickNext. unbind nulls the fields, removes the click listener
 * and may run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class WithdrawMoneyIndexActivity_ViewBinding<T extends WithdrawMoneyIndexActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener after the target's btn_next field is cleared.
   */
  private View btnNextView;

  @UiThread
  public WithdrawMoneyIndexActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.can_withdraw = Utils.findRequiredViewAsType(source, R.id.can_withdraw, "field 'can_withdraw'", TextView.class);
    target.reality_tip = Utils.findRequiredViewAsType(source, R.id.reality_can_tip, "field 'reality_tip'", TextView.class);
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.tip3 = Utils.findRequiredViewAsType(source, R.id.tip3, "field 'tip3'", TextView.class);
    target.tip4 = Utils.findRequiredViewAsType(source, R.id.tip4, "field 'tip4'", TextView.class);
    target.tip5 = Utils.findRequiredViewAsType(source, R.id.tip5, "field 'tip5'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    // The button is looked up once as a plain view, then cast for the field while that same view
    // receives the listener.
    View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // fast double tap calls clickNext once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.can_withdraw = null;
    target.reality_tip = null;
    target.tip1 = null;
    target.tip2 = null;
    target.tip3 = null;
    target.tip4 = null;
    target.tip5 = null;
    target.editText = null;
    target.btn_next = null;

    // Removing the listener ends the view's link to the target through the anonymous class.
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    // Clearing target marks this binding as used.
    this.target = null;
  }
}
