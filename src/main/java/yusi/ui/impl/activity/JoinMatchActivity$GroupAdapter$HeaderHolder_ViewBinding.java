/*
 * Binds a header row holder. image_1 is only stored. image_2 is stored and also routed to the
 * holder's OnClick through a debouncing listener that drops repeat taps in quick succession.
 * unbind nulls both fields, detaches that listener and then rejects any further call.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class JoinMatchActivity$GroupAdapter$HeaderHolder_ViewBinding<T extends JoinMatchActivity.GroupAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  private View image2View;

  @UiThread
  public JoinMatchActivity$GroupAdapter$HeaderHolder_ViewBinding(final T target, View source) {
    this.target = target;

    target.image1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'image1'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.image_2, "field 'image2' and method 'OnClick'");
    target.image2 = Utils.castView(view, R.id.image_2, "field 'image2'", ImageView.class);
    // The binding keeps its own reference to the clickable view, so unbind can still remove the
    // listener after target.image2 has been nulled.
    image2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image1 = null;
    target.image2 = null;

    image2View.setOnClickListener(null);
    image2View = null;

    this.target = null;
  }
}
