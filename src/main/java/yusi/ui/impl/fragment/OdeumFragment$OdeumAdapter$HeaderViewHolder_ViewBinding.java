/*
 * Wires a header row's views into HeaderViewHolder: a header image, two buttons, their enclosing
 * layout and an "other" image. Clicks on both buttons and the other image all go to the holder's
 * single onClick(View), which must tell them apart by the clicked view. Debouncing listeners
 * suppress rapid repeat clicks. unbind clears the holder's fields, detaches the three listeners
 * and drops the target, so it can run only once.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class OdeumFragment$OdeumAdapter$HeaderViewHolder_ViewBinding<T extends OdeumFragment.OdeumAdapter.HeaderViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's fields because unbind nulls those first but still needs these
   * views to remove their listeners.
   */
  private View button1View;

  private View button2View;

  private View otherView;

  @UiThread
  public OdeumFragment$OdeumAdapter$HeaderViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ImageView.class);
    // One lookup serves both the button1 field and its click listener; the message names both so a
    // missing view reports which binding failed.
    view = Utils.findRequiredView(source, R.id.button_1, "field 'button1' and method 'onClick'");
    target.button1 = Utils.castView(view, R.id.button_1, "field 'button1'", Button.class);
    button1View = view;
    // The listener captures target, so the view keeps the holder reachable until unbind removes
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_2, "field 'button2' and method 'onClick'");
    target.button2 = Utils.castView(view, R.id.button_2, "field 'button2'", Button.class);
    button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only stored, with no click handling attached.
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'buttonLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onClick'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", ImageView.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throwing here makes a repeated unbind fail loudly instead of dereferencing the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header = null;
    target.button1 = null;
    target.button2 = null;
    target.buttonLayout = null;
    target.other = null;

    // Detaching listeners releases the listeners' reference to the holder before the stored views
    // are dropped.
    button1View.setOnClickListener(null);
    button1View = null;
    button2View.setOnClickListener(null);
    button2View = null;
    otherView.setOnClickListener(null);
    otherView = null;

    this.target = null;
  }
}
