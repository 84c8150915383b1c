/*
 * Binds the title, time and content TextViews of a list row holder. Each lookup throws and names
 * its field when the id is absent or of another view type, so a layout lacking any of the three
 * cannot bind.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class JoinMatchActivity$GroupAdapter$ViewHolder_ViewBinding<T extends JoinMatchActivity.GroupAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public JoinMatchActivity$GroupAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throwing here turns a repeated unbind into an error instead of a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.time = null;
    target.content = null;

    this.target = null;
  }
}
