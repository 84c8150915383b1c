/*
 * Wires the last row of the live introduction list. It stores the to_live button, text, image and
 * to_contract view in the holder, and sends taps on to_live and to_contract to the same
 * OnClick(View), which tells them apart by view id. Both taps pass through debouncing listeners
 * that ignore repeat taps in quick succession. unbind clears the four fields, detaches both
 * listeners and then rejects any further call.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class LiveIntroduceActivity$IntroduceAdapter$LastViewHolder_ViewBinding<T extends LiveIntroduceActivity.IntroduceAdapter.LastViewHolder> implements Unbinder {
  protected T target;

  private View toLiveView;

  private View toContractView;

  @UiThread
  public LiveIntroduceActivity$IntroduceAdapter$LastViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for both clickable views, so each is first saved in its own field;
    // unbind needs both references to remove their listeners.
    View view;
    view = Utils.findRequiredView(source, R.id.to_live, "field 'toLive' and method 'OnClick'");
    target.toLive = Utils.castView(view, R.id.to_live, "field 'toLive'", Button.class);
    toLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.to_contract, "field 'toContract' and method 'OnClick'");
    target.toContract = Utils.castView(view, R.id.to_contract, "field 'toContract'", TextView.class);
    toContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toLive = null;
    target.text = null;
    target.image = null;
    target.toContract = null;

    toLiveView.setOnClickListener(null);
    toLiveView = null;
    toContractView.setOnClickListener(null);
    toContractView = null;

    this.target = null;
  }
}
