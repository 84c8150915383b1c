/*
 * Butter Knife binding that fills DownloadActivity's five annotated view fields from the source
 * view and nulls them again on unbind.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.MaskTextView;

public class DownloadActivity_ViewBinding<T extends DownloadActivity> implements Unbinder
{
	protected T target;

	@UiThread
	public DownloadActivity_ViewBinding(T target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
		// quoted field name appears in that error.
		target.mAll = Utils.findRequiredViewAsType(source, R.id.all, "field 'mAll'", MaskTextView.class);
		target.mOk = Utils.findRequiredViewAsType(source, R.id.ok, "field 'mOk'", MaskTextView.class);
		target.mBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'mBottom'", LinearLayoutCompat.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
		target.mClarity = Utils.findRequiredViewAsType(source, R.id.clarity, "field 'mClarity'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		T target = this.target;
		// The target is cleared at the end of unbind, so calling unbind a second time throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mAll = null;
		target.mOk = null;
		target.mBottom = null;
		target.mToolbar = null;
		target.mClarity = null;

		this.target = null;
	}
}
