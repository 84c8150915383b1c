/*
 * Connects WHBComitDocActivity's fields to the views found in a source view and routes the two
 * picker icons to choiceDoc and choiceDoc2. The constructor looks up every required view and
 * assigns it to the target's field, then installs debounced click listeners. unbind nulls the same
 * fields, detaches both listeners and clears the target, so it can run once per binding.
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
import yusi.ui.widget.ColorArcProgressBar;
import yusi.ui.widget.LoadingProgress;

public class WHBComitDocActivity_ViewBinding<T extends WHBComitDocActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View choiceDocView1;

  private View choiceDocView2;

  @UiThread
  public WHBComitDocActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name identifies the failing binding in the error.
    target.tip1 = Utils.findRequiredViewAsType(source, R.id.tip1, "field 'tip1'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.wait = Utils.findRequiredViewAsType(source, R.id.wait, "field 'wait'", LoadingProgress.class);
    target.choiceDocLayout1 = Utils.findRequiredViewAsType(source, R.id.choice_doc_layout1, "field 'choiceDocLayout1'", LinearLayout.class);
    target.desc1 = Utils.findRequiredViewAsType(source, R.id.desc_tv1, "field 'desc1'", TextView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'progressBar1'", ColorArcProgressBar.class);
    target.result1 = Utils.findRequiredViewAsType(source, R.id.result1, "field 'result1'", TextView.class);
    target.size1 = Utils.findRequiredViewAsType(source, R.id.size1, "field 'size1'", TextView.class);
    target.comitView2 = Utils.findRequiredView(source, R.id.comit_layout2, "field 'comitView2'");
    target.choiceDocLayout2 = Utils.findRequiredViewAsType(source, R.id.choice_doc_layout2, "field 'choiceDocLayout2'", LinearLayout.class);
    target.desc2 = Utils.findRequiredViewAsType(source, R.id.desc_tv2, "field 'desc2'", TextView.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'progressBar2'", ColorArcProgressBar.class);
    target.result2 = Utils.findRequiredViewAsType(source, R.id.result2, "field 'result2'", TextView.class);
    target.size2 = Utils.findRequiredViewAsType(source, R.id.size2, "field 'size2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choice_doc_iv1, "method 'choiceDoc'");
    choiceDocView1 = view;
    // ButterKnife's debouncing listener suppresses rapid repeat taps, so one burst opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choiceDoc(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_doc_iv2, "method 'choiceDoc2'");
    choiceDocView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.choiceDoc2(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tip1 = null;
    target.tip2 = null;
    target.wait = null;
    target.choiceDocLayout1 = null;
    target.desc1 = null;
    target.progressBar1 = null;
    target.result1 = null;
    target.size1 = null;
    target.comitView2 = null;
    target.choiceDocLayout2 = null;
    target.desc2 = null;
    target.progressBar2 = null;
    target.result2 = null;
    target.size2 = null;

    // Removing the listeners leaves the views with no reference to the activity through the click
    // handlers.
    choiceDocView1.setOnClickListener(null);
    choiceDocView1 = null;
    choiceDocView2.setOnClickListener(null);
    choiceDocView2 = null;

    this.target = null;
  }
}
