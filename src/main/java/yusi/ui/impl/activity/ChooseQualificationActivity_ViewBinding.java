/*
 * Connects ChooseQualificationActivity's annotated fields and click handlers to the views in its
 * layout. The constructor looks up each id in the source view, assigns the typed view to the
 * target's field, and attaches debounced listeners that call clickNext and clickTiaoguo. The two
 * clickable views are kept so unbind can detach their listeners, null the target's fields and drop
 * the target.
 */
package yusi.ui.impl.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import yusi.R;

public class ChooseQualificationActivity_ViewBinding<T extends ChooseQualificationActivity>
		implements Unbinder {
	protected T target;

	private View btnNextView;
	private View tiaoguoView;

	@UiThread
	public ChooseQualificationActivity_ViewBinding(final T target, View source) {
		this.target = target;

		target.num = Utils.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class);
		// One lookup serves both the btn_next field and its click handler, so the description
		// string names both uses for the error raised when the id is absent.
		View view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'clickNext'");
		target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
		btnNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickNext();
			}
		});
		target.content_image =
				Utils.findRequiredViewAsType(source, R.id.content_image, "field 'content_image'", ImageView.class);
		// The skip view is not stored on the target; tiaoguoView is the only reference kept so its
		// listener can be removed later.
		view = Utils.findRequiredView(source, R.id.tiaoguo, "method 'clickTiaoguo'");
		tiaoguoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clickTiaoguo();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind fails fast because the first one clears target at its end.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.num = null;
		target.btn_next = null;
		target.content_image = null;

		// Detaching the listeners stops the views from holding anonymous classes that reference
		// the target activity.
		btnNextView.setOnClickListener(null);
		btnNextView = null;
		tiaoguoView.setOnClickListener(null);
		tiaoguoView = null;

		this.target = null;
	}
}
