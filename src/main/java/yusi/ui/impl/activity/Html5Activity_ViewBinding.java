/*
 * Binds the web view and progress bar of an Html5Activity to its fields by view id, and fails if
 * either required view is missing. unbind sets both fields and the target to null, so a second
 * unbind throws IllegalStateException.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;

public class Html5Activity_ViewBinding<T extends Html5Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Html5Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mProgress = null;

    this.target = null;
  }
}
