/*
 * Binds the send button, reply field and root layout of the reply screen to SendReplyActivity's
 * fields, and clears them on unbind. A second unbind throws.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.BarrageLayout;

public class SendReplyActivity_ViewBinding<T extends SendReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws with an error naming the field, before the
    // activity's onCreate uses these views.
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'mSend'", TextView.class);
    target.mReplyContent = Utils.findRequiredViewAsType(source, R.id.reply, "field 'mReplyContent'", EditText.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", BarrageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSend = null;
    target.mReplyContent = null;
    target.mRoot = null;

    this.target = null;
  }
}
