/*
 * Connects ChooseTagActivity's two tag grids and its commit button to the layout. The constructor
 * assigns the grids found by id to the target's fields and attaches a debounced click listener to
 * btn_commit that calls btnCommmit. unbind clears the fields, detaches that listener and drops the
 * target, and throws if it runs twice.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;
import yusi.ui.widget.NoScrollGridView;

public class ChooseTagActivity_ViewBinding<T extends ChooseTagActivity> implements Unbinder {
	protected T target;

	private View commitView;

	@UiThread
	public ChooseTagActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.gridView_major = Utils.findRequiredViewAsType(source, R.id.taglist1, "field 'gridView_major'", NoScrollGridView.class);
		target.gridView_process =
				Utils.findRequiredViewAsType(source, R.id.taglist2, "field 'gridView_process'", NoScrollGridView.class);
		// Only the listener uses this view, so commitView is the reference kept to detach it in
		// unbind.
		View view = Utils.findRequiredView(source, R.id.btn_commit, "method 'btnCommmit'");
		commitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.btnCommmit();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.gridView_major = null;
		target.gridView_process = null;

		commitView.setOnClickListener(null);
		commitView = null;

		this.target = null;
	}
}
