/*
 * Finds each welcome-screen view by id through the ButterKnife finder and stores it in the
 * matching field of the target activity, while unbind sets the same six fields back to null. The
 * activity's onCreate uses these fields directly, so bind has to have run on the target first.
 */
package tv.galsania.edu.art.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.widget.LoadingProgress;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure.
    view = finder.findRequiredView(source, R.id.image, "field 'mImage'");
    target.mImage = finder.castView(view, R.id.image, "field 'mImage'");
    view = finder.findRequiredView(source, R.id.skip, "field 'mSkip'");
    target.mSkip = finder.castView(view, R.id.skip, "field 'mSkip'");
    view = finder.findRequiredView(source, R.id.login, "field 'mLogin'");
    // login, register and area_weixin are stored without castView because their fields are plain
    // View.
    target.mLogin = view;
    view = finder.findRequiredView(source, R.id.register, "field 'mRegister'");
    target.mRegister = view;
    view = finder.findRequiredView(source, R.id.area_weixin, "field 'mWeixin'");
    target.mWeixin = view;
    view = finder.findRequiredView(source, R.id.wait, "field 'mWait'");
    target.mWait = finder.castView(view, R.id.wait, "field 'mWait'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields stops the activity from holding on to the views after unbind.
    target.mImage = null;
    target.mSkip = null;
    target.mLogin = null;
    target.mRegister = null;
    target.mWeixin = null;
    target.mWait = null;
  }
}
