/*
 * Looks up the title text view and the report RecyclerView for WHBLearningReportListActivity by id
 * and assigns them to its fields. unbind nulls both fields and throws if it is called a second
 * time. No click listener is set here, so unbind has none to detach.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class WHBLearningReportListActivity_ViewBinding<T extends WHBLearningReportListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WHBLearningReportListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A missing or wrongly typed report_rv view fails here with a message naming the field.
    target.reportRv = Utils.findRequiredViewAsType(source, R.id.report_rv, "field 'reportRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.reportRv = null;
  }
}
