/*
 * Binds the four injected views of CertificateImagesActivity to their layout ids and clears them
 * on unbind. Each lookup goes through findRequiredView, so a missing grid, ok, example or wait
 * view fails the bind with the named field in the message.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class CertificateImagesActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.CertificateImagesActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mGrid =
                finder.castView((View) finder.findRequiredView(source, R.id.grid, "field 'mGrid'"), R.id.grid,
                        "field 'mGrid'");
        target.mOk =
                finder.castView((View) finder.findRequiredView(source, R.id.ok, "field 'mOk'"), R.id.ok,
                        "field 'mOk'");
        target.mImage =
                finder.castView((View) finder.findRequiredView(source, R.id.example, "field 'mImage'"), R.id.example,
                        "field 'mImage'");
        target.mWait =
                finder.castView((View) finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait,
                        "field 'mWait'");
    }

    /**
     * Nulls every bound view so the activity no longer holds references to the old hierarchy.
     */
    @Override public void unbind(T target) {
        target.mGrid = null;
        target.mOk = null;
        target.mImage = null;
        target.mWait = null;
    }
}
