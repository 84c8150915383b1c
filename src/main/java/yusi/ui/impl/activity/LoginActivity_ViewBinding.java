/*
 * Connects LoginActivity's layout to its fields and click handlers. The constructor looks up the
 * phone, password, tip and wait views by id into the target's fields, and wires the login, WeChat,
 * register and find-password buttons to the matching target methods. unbind undoes both. The
 * constructor needs the content view already set, and unbind may run only once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.LoadingProgress;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginView;

  private View loginWeixinView;

  private View registerView;

  private View findPasswordView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws when the layout lacks the id or the view has another type; the
    // quoted text names the field or method in that error.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTip'", TextView.class);
    target.mWait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'mWait'", LoadingProgress.class);
    view = Utils.findRequiredView(source, R.id.login, "method 'clickLogin'");
    loginView = view;
    // The debouncing listener drops a further click that comes before the main thread's next pass,
    // so a double tap sends one login request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'clickLoginWeixin'");
    loginWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginWeixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'clickRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.find_password, "method 'clickFindPassword'");
    findPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFindPassword();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind has nothing left to clear and is refused with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPhone = null;
    target.mPassword = null;
    target.mTip = null;
    target.mWait = null;

    // The clicked views are kept in fields so their listeners can be removed here; removing them
    // drops each listener's hold on the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    loginWeixinView.setOnClickListener(null);
    loginWeixinView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findPasswordView.setOnClickListener(null);
    findPasswordView = null;

    this.target = null;
  }
}
