/*
 * Connects WHBLearningReportActivity's annotated fields for the title, text, save button and text
 * scroll view to views found under a root view. The save button's clicks go to the activity's
 * OnClick. unbind nulls every field and detaches that listener, and a second unbind call throws
 * because target is already null.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class WHBLearningReportActivity_ViewBinding<T extends WHBLearningReportActivity> implements Unbinder {
  protected T target;

  private View saveView;

  @UiThread
  public WHBLearningReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", EditText.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", EditText.class);
    // Each lookup fails with a message naming the field, and for save also the method, when the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'OnClick'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    saveView = view;
    // The clicked view is passed through because the activity's OnClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.textScroll = Utils.findRequiredViewAsType(source, R.id.text_scroll, "field 'textScroll'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.text = null;
    target.save = null;
    target.textScroll = null;

    // saveView is used here because target.save has already been nulled, and the listener is
    // cleared so the button stops calling the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
