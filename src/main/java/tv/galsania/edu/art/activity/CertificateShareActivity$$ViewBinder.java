package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

/**
 * Binds the single wait view of CertificateShareActivity to R.id.wait, failing the bind if it is
 * missing, and clears it on unbind.
 */
public class CertificateShareActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.CertificateShareActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mWait =
                finder.castView((View) finder.findRequiredView(source, R.id.wait, "field 'mWait'"), R.id.wait,
                        "field 'mWait'");
    }

    @Override public void unbind(T target) {
        target.mWait = null;
    }
}
