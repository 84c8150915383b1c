/*
 * Binds OdeumFragment's upload TextView and calls clickUpload() on a debounced click of it. unbind
 * nulls the field, detaches the listener and clears the target, so calling it twice throws
 * IllegalStateException.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class OdeumFragment_ViewBinding<T extends OdeumFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the clicked view so unbind can still remove its listener after the target's btn_upload
   * field has been cleared.
   */
  private View btnUploadView;

  @UiThread
  public OdeumFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btn_upload' and method 'clickUpload'");
    target.btn_upload = Utils.castView(view, R.id.btn_upload, "field 'btn_upload'", TextView.class);
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpload();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_upload = null;

    btnUploadView.setOnClickListener(null);
    btnUploadView = null;

    this.target = null;
  }
}
