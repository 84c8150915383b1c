/*
 * Fills a group-title holder's group field from its row view; the lookup throws, quoting field
 * 'group', when the id is absent or the view is not a TextView. unbind nulls the field and rejects
 * a second call.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class JoinMatchActivity$GroupAdapter$TitleHolder_ViewBinding<T extends JoinMatchActivity.GroupAdapter.TitleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JoinMatchActivity$GroupAdapter$TitleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.group = Utils.findRequiredViewAsType(source, R.id.group, "field 'group'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.group = null;

    this.target = null;
  }
}
