/*
 * Binds a module header's colour block and its two text views onto a ModuleViewHolder, and clears
 * them again in unbind. The constructor must complete before unbind, and unbind can succeed only
 * once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$ModuleViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.ModuleViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$ModuleViewHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // The colour lump is fetched with no type check and stored as a plain View, so any widget with
    // this id is accepted.
    target.titleColorLump = Utils.findRequiredView(source, R.id.title_color_lump, "field 'titleColorLump'");
    target.titleTitle = Utils.findRequiredViewAsType(source, R.id.title_title, "field 'titleTitle'", TextView.class);
    target.titleMore = Utils.findRequiredViewAsType(source, R.id.title_more, "field 'titleMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind; the fields below are cleared only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleColorLump = null;
    target.titleTitle = null;
    target.titleMore = null;

    this.target = null;
  }
}
