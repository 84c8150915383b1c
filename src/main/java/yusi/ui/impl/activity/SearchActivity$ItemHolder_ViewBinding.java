/*
 * Wires the three row views of a hot-search item holder. The constructor finds each view by id
 * inside the inflated row, casts it to its declared class and stores it on the holder. unbind
 * nulls those fields and drops the holder. If a view is missing or has the wrong type, the lookup
 * fails with an exception that names the field.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class SearchActivity$ItemHolder_ViewBinding<T extends SearchActivity.ItemHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.hotSearchItemNumber = Utils.findRequiredViewAsType(source, R.id.hot_search_item_number, "field 'hotSearchItemNumber'", MaskTextView.class);
    target.hotSearchItemContent = Utils.findRequiredViewAsType(source, R.id.hot_search_item_content, "field 'hotSearchItemContent'", TextView.class);
    target.hotSearchItem = Utils.findRequiredViewAsType(source, R.id.hot_search_item, "field 'hotSearchItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.hotSearchItemNumber = null;
    target.hotSearchItemContent = null;
    target.hotSearchItem = null;

    this.target = null;
  }
}
