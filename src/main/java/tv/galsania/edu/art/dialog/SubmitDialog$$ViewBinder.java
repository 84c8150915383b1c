/*
 * Binds the submit, preview, record and close views of SubmitDialog into its fields by id, and
 * clears them in unbind. ButterKnife.bind(this, view) in that dialog's onViewCreated reaches this
 * binder.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class SubmitDialog$$ViewBinder<T extends tv.galsania.edu.art.dialog.SubmitDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Each id must exist in the inflated layout, or findRequiredView throws. castView casts
        // each view to the field's declared TextView or ImageView type.
        target.mSubmit = finder.castView((View) finder.findRequiredView(source, R.id.submit, "field 'mSubmit'"), R.id.submit, "field 'mSubmit'");
        target.mPreview = finder.castView((View) finder.findRequiredView(source, R.id.preview, "field 'mPreview'"), R.id.preview, "field 'mPreview'");
        target.mRecord = finder.castView((View) finder.findRequiredView(source, R.id.record, "field 'mRecord'"), R.id.record, "field 'mRecord'");
        target.mClose = finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'mClose'"), R.id.close, "field 'mClose'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the old views.
        target.mSubmit = null;
        target.mPreview = null;
        target.mRecord = null;
        target.mClose = null;
    }
}
