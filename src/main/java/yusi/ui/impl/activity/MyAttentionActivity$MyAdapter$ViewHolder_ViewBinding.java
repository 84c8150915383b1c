/*
 * Connects MyAttentionActivity.MyAdapter.ViewHolder's annotated fields to the views of an item
 * layout, as ButterKnife.bind in that holder requests. The constructor looks up each id in source
 * and casts it, using the field name in the error when a view is missing or of the wrong type.
 * unbind clears the fields and the target once.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class MyAttentionActivity$MyAdapter$ViewHolder_ViewBinding<T extends MyAttentionActivity.MyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyAttentionActivity$MyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.teacherName = Utils.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.living = Utils.findRequiredViewAsType(source, R.id.living, "field 'living'", ImageView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bgIv = null;
    target.title = null;
    target.teacherName = null;
    target.living = null;
    target.price = null;

    this.target = null;
  }
}
