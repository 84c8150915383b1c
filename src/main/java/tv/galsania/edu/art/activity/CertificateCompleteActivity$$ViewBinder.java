/*
 * Binds the certificate form's seven views into the activity's fields: the name, phone and intro
 * inputs, the area and ok texts, the banner image and the loading view. Each view is cast to its
 * field's type, and binding fails if the layout lacks any of the ids. unbind sets all seven fields
 * back to null so the activity stops holding those views.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class CertificateCompleteActivity$$ViewBinder<T extends tv.galsania.edu.art.activity.CertificateCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = finder.castView(view, R.id.name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.area, "field 'mArea'");
    target.mArea = finder.castView(view, R.id.area, "field 'mArea'");
    view = finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.intro, "field 'mIntro'");
    target.mIntro = finder.castView(view, R.id.intro, "field 'mIntro'");
    view = finder.findRequiredView(source, R.id.ok, "field 'mOk'");
    target.mOk = finder.castView(view, R.id.ok, "field 'mOk'");
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override public void unbind(T target) {
    target.mName = null;
    target.mArea = null;
    target.mPhone = null;
    target.mIntro = null;
    target.mOk = null;
    target.mBanner = null;
    target.mWait = null;
  }
}
