/*
 * Looks up the single keyword text view in a suggestion row and stores it on its holder. unbind
 * clears that field and the holder reference, so calling unbind again throws because target is
 * then null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class SearchActivity$KeywordsAdapter$ItemViewHolder_ViewBinding<T extends SearchActivity.KeywordsAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity$KeywordsAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.keywordsSearch = Utils.findRequiredViewAsType(source, R.id.keywords_search, "field 'keywordsSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keywordsSearch = null;

    this.target = null;
  }
}
