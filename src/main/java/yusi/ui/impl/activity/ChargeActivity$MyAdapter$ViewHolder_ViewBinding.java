/*
 * Connects one charge-grid cell to its holder: the constructor finds the amount text, the tappable
 * cell root and the icon by id and stores them on the holder, and unbind sets them back to null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class ChargeActivity$MyAdapter$ViewHolder_ViewBinding<T extends ChargeActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChargeActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the cell layout or the view has
    // another type, and names the field in its message.
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.item_view, "field 'rootView'");
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.number = null;
    target.rootView = null;
    target.iv = null;

    this.target = null;
  }
}
