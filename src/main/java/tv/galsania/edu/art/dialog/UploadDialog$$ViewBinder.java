/*
 * Binds the progress bar, status text and close button of UploadDialog into its fields by id, and
 * clears them in unbind. ButterKnife.bind(this, view) in that dialog's onViewCreated reaches this
 * binder.
 */
package tv.galsania.edu.art.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class UploadDialog$$ViewBinder<T extends tv.galsania.edu.art.dialog.UploadDialog> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView throw with the quoted field name, before
        // UploadDialog registers any listener or starts any work.
        target.mProgress = finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
        target.mStatus = finder.castView((View) finder.findRequiredView(source, R.id.status, "field 'mStatus'"), R.id.status, "field 'mStatus'");
        target.mClose = finder.castView((View) finder.findRequiredView(source, R.id.close, "field 'mClose'"), R.id.close, "field 'mClose'");
    }

    @Override
    public void unbind(T target) {
        target.mProgress = null;
        target.mStatus = null;
        target.mClose = null;
    }
}
