/*
 * Binds the upload-picture activity's views and click handlers. The constructor looks up each
 * required view in source and stores the two image views and the wait view in the target's fields.
 * It routes clicks through debouncing listeners to clickView or clickNext. unbind reverses this by
 * clearing those fields and listeners, and it may run only once per binding.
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

public class UploadPictureActivity_ViewBinding<T extends UploadPictureActivity> implements Unbinder {
  protected T target;

  private View addIdcardView;

  private View addMorecardView;

  private View btnNextView;

  @UiThread
  public UploadPictureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error thrown when the view is absent from the layout,
    // naming the field and method that need it.
    view = Utils.findRequiredView(source, R.id.add_idcard, "field 'add_idcard' and method 'clickView'");
    target.add_idcard = Utils.castView(view, R.id.add_idcard, "field 'add_idcard'", ImageView.class);
    addIdcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_morecard, "field 'add_morecard' and method 'clickView'");
    target.add_morecard = Utils.castView(view, R.id.add_morecard, "field 'add_morecard'", ImageView.class);
    addMorecardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.mWait = Utils.findRequiredView(source, R.id.wait, "field 'mWait'");
    // The next button is kept here only so its listener can be cleared in unbind; the target has
    // no field for it.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.add_idcard = null;
    target.add_morecard = null;
    target.mWait = null;

    // Listeners are detached before the references are dropped, so no click can reach the target
    // after unbinding.
    addIdcardView.setOnClickListener(null);
    addIdcardView = null;
    addMorecardView.setOnClickListener(null);
    addMorecardView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;

    this.target = null;
  }
}
