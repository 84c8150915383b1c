/*
 * Copies views from the inflated dialog layout into the eleven annotated fields of a
 * WorksUploadDialog, and clears them again. ButterKnife.bind(this, view) in the dialog's
 * onViewCreated reaches bind here. Each view is looked up by id through the Finder and then cast
 * to its field's type, while the two fields declared as plain View are stored without a cast.
 * unbind sets every one of those fields back to null.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class WorksUploadDialog$$ViewBinder<T extends WorksUploadDialog> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the id is absent from
		// the layout, so a renamed or removed id in dialog_works_upload stops binding here instead
		// of leaving a null field.
		view = (View) finder.findRequiredView(source, R.id.status, "field 'mStatus'");
		target.mStatus = finder.castView(view, R.id.status, "field 'mStatus'");
		view = (View) finder.findRequiredView(source, R.id.close, "field 'mClose'");
		target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
		view = (View) finder.findRequiredView(source, R.id.content, "field 'mContent'");
		target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
		view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
		target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
		view = (View) finder.findRequiredView(source, R.id.duration, "field 'mDuration'");
		target.mDuration = finder.castView(view, R.id.duration, "field 'mDuration'");
		view = (View) finder.findRequiredView(source, R.id.share, "field 'mShare'");
		target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
		view = (View) finder.findRequiredView(source, R.id.upload, "field 'mUpload'");
		// mUpload and mComplete are declared as View, so the found view needs no castView check.
		target.mUpload = view;
		view = (View) finder.findRequiredView(source, R.id.complete, "field 'mComplete'");
		target.mComplete = view;
		view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm'");
		target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
		view = (View) finder.findRequiredView(source, R.id.btn_continue, "field 'mBtnContinue'");
		target.mBtnContinue = finder.castView(view, R.id.btn_continue, "field 'mBtnContinue'");
		view = (View) finder.findRequiredView(source, R.id.btn_view, "field 'mBtnView'");
		target.mBtnView = finder.castView(view, R.id.btn_view, "field 'mBtnView'");
	}

	@Override
	public void unbind(T target) {
		// After unbind the dialog holds no view references, and a method call on any of these
		// fields throws NullPointerException.
		target.mStatus = null;
		target.mClose = null;
		target.mContent = null;
		target.mTitle = null;
		target.mDuration = null;
		target.mShare = null;
		target.mUpload = null;
		target.mComplete = null;
		target.mBtnConfirm = null;
		target.mBtnContinue = null;
		target.mBtnView = null;
	}
}
