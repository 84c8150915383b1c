/*
 * Binds a words row's text view and its RelativeLayout container onto a WordsViewHolder, and
 * unbind nulls both fields so the holder drops the views. A binding may be unbound only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$WordsViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.WordsViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$WordsViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.wordsText = Utils.findRequiredViewAsType(source, R.id.words_text, "field 'wordsText'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null, so this check throws on any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wordsText = null;
    target.layout = null;

    this.target = null;
  }
}
