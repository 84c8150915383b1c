/*
 * Connects CompetitionWorkActivity to its layout: the sort tabs, the entries and winners switches
 * (both clicks go to clickCheck), their labels and the sort arrow.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

/**
 * Sets the target's view fields in the constructor and clears them in unbind. The two clickable
 * rows are also kept in compView and winView so their listeners can be removed later.
 */
public class CompetitionWorkActivity_ViewBinding<T extends CompetitionWorkActivity> implements Unbinder {
  protected T target;

  private View compView;

  private View winView;

  @UiThread
  public CompetitionWorkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequiredView calls throw when the id is absent from the source layout, naming the
    // field in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sort_tab, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.comp_work_r, "field 'comp_r' and method 'clickCheck'");
    target.comp_r = Utils.castView(view, R.id.comp_work_r, "field 'comp_r'", RelativeLayout.class);
    compView = view;
    // Both rows call the same clickCheck, which gets the tapped row as its argument to tell them
    // apart. The debouncing listener ignores clicks that follow the first too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.win_work_r, "field 'win_r' and method 'clickCheck'");
    target.win_r = Utils.castView(view, R.id.win_work_r, "field 'win_r'", RelativeLayout.class);
    winView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck(p0);
      }
    });
    target.comp_text = Utils.findRequiredViewAsType(source, R.id.cansai_work, "field 'comp_text'", TextView.class);
    target.win_text = Utils.findRequiredViewAsType(source, R.id.jiang_work, "field 'win_text'", TextView.class);
    target.work_sort_img = Utils.findRequiredViewAsType(source, R.id.work_sort_img, "field 'work_sort_img'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.comp_r = null;
    target.win_r = null;
    target.comp_text = null;
    target.win_text = null;
    target.work_sort_img = null;

    // Clearing the listeners drops the anonymous click handlers, which each hold a reference to
    // the target.
    compView.setOnClickListener(null);
    compView = null;
    winView.setOnClickListener(null);
    winView = null;

    this.target = null;
  }
}
