/*
 * Binds three clickable images and a container onto a SecondViewHolder. Each image's click is
 * routed to the holder's OnClick with the tapped view, so OnClick must tell them apart by id. The
 * views are also kept in private fields. This lets unbind detach the listeners it set as well as
 * clear the holder fields.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class FindClassNormalFragment$FindClassAdapter$SecondViewHolder_ViewBinding<T extends FindClassNormalFragment.FindClassAdapter.SecondViewHolder> implements Unbinder {
  protected T target;

  /**
   * These three fields keep the clicked views after the holder's own fields are nulled, so unbind
   * can still reach them to remove listeners.
   */
  private View second1View;

  private View second2View;

  private View second3View;

  @UiThread
  public FindClassNormalFragment$FindClassAdapter$SecondViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    // The view is fetched untyped first so that one lookup serves both the typed field and the
    // click listener. castView then throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.second_1, "field 'second1' and method 'OnClick'");
    target.second1 = Utils.castView(view, R.id.second_1, "field 'second1'", ImageView.class);
    second1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_2, "field 'second2' and method 'OnClick'");
    target.second2 = Utils.castView(view, R.id.second_2, "field 'second2'", ImageView.class);
    second2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_3, "field 'second3' and method 'OnClick'");
    target.second3 = Utils.castView(view, R.id.second_3, "field 'second3'", ImageView.class);
    second3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.second1 = null;
    target.second2 = null;
    target.second3 = null;
    target.layout = null;

    // The listeners are removed before the references are dropped. Otherwise each view would keep
    // its listener, and through it the holder, alive.
    second1View.setOnClickListener(null);
    second1View = null;
    second2View.setOnClickListener(null);
    second2View = null;
    second3View.setOnClickListener(null);
    second3View = null;

    this.target = null;
  }
}
