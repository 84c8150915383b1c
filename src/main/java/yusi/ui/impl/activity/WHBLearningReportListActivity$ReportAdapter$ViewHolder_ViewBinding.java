/*
 * Connects the row views of WHBLearningReportListActivity's report list holder and routes taps on
 * the row layout to the holder's onClick. The constructor finds and casts each required view under
 * the item view. unbind nulls the holder's fields and detaches the listener, throwing if it is
 * called a second time. Each view holder has its own binding instance, so every row's listener
 * calls its own holder.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class WHBLearningReportListActivity$ReportAdapter$ViewHolder_ViewBinding<T extends WHBLearningReportListActivity.ReportAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View layoutView;

  @UiThread
  public WHBLearningReportListActivity$ReportAdapter$ViewHolder_ViewBinding(final T target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.result, "field 'result'", TextView.class);
    // The row layout serves both as a field and as the click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.layout, "field 'layout'", LinearLayout.class);
    layoutView = view;
    // Repeated taps are debounced before the holder opens the report editor.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.report = null;
    target.result = null;
    target.layout = null;

    // The layout view is cleared here through layoutView because target.layout was already nulled
    // above.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
