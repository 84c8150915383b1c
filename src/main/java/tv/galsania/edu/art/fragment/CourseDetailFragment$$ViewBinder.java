/*
 * Fills the fragment's mWebView field on bind with the required view whose id is webView, cast to
 * the field's type, and sets the field back to null on unbind.
 */
package tv.galsania.edu.art.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class CourseDetailFragment$$ViewBinder<T extends CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
