/*
 * Connects MasterClassSignupActivity to its layout. bind looks up the bottom bar and the "need"
 * text view by id and stores them in the target's fields, then routes clicks on the ok button
 * through a debouncing listener to onClickOk. unbind clears the two fields.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class MasterClassSignupActivity$$ViewBinder<T extends MasterClassSignupActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mBottomBar = finder.findRequiredView(source, R.id.bottombar, "field 'mBottomBar'");
    target.mNeed = finder.castView((View) finder.findRequiredView(source, R.id.need, "field 'mNeed'"), R.id.need, "field 'mNeed'");
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(
      new SignupOkClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mBottomBar = null;
    target.mNeed = null;
  }

  /**
   * As a ButterKnife DebouncingOnClickListener, it drops a second tap that arrives right after the
   * first instead of calling onClickOk twice.
   */
  class SignupOkClickListener extends DebouncingOnClickListener {
    private T target;
    public SignupOkClickListener(MasterClassSignupActivity$$ViewBinder<T> binder, T target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickOk();
    }


  }
}
