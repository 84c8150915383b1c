/*
 * Finds the required web and wait views in the source and casts them into the target's mWebView
 * and mWait. The quoted field names label any error if one is missing. unbind drops both
 * references.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

/**
 * Binds the page and the wait of Html5Activity.
 */
public class Html5Activity$$ViewBinder<T extends Html5Activity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.web, "field 'mWebView'");
		target.mWebView = finder.castView(view, R.id.web, "field 'mWebView'");
		view = (View) finder.findRequiredView(source, R.id.wait, "field 'mWait'");
		target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
	}

	@Override
	public void unbind(T target) {
		target.mWebView = null;
		target.mWait = null;
	}
}
