/*
 * Binds the close, image, title and ok views of ShareActivityDialog into its fields by id, and
 * clears them again in unbind. ButterKnife.bind(this, view) in that dialog's onViewCreated reaches
 * this binder through ButterKnife's $$ViewBinder naming.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class ShareActivityDialog$$ViewBinder<T extends tv.galsania.edu.art.dialog.ShareActivityDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when an id is missing from source and puts the quoted field
        // description in the message. castView casts the view to the field's declared type, so the
        // inflated layout must contain all four ids.
        target.mClose = finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'mClose'"), R.id.close, "field 'mClose'");
        target.mImage = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'");
        target.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
        target.mOk = finder.castView((View) finder.findRequiredView(source, R.id.ok, "field 'mOk'"), R.id.ok, "field 'mOk'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the references to the old views.
        target.mClose = null;
        target.mImage = null;
        target.mTitle = null;
        target.mOk = null;
    }
}
