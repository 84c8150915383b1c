/*
 * Wires MasterClassSignupAddActivity to its layout. bind finds the name and phone fields and the
 * root view by id and stores them on the target, and sends clicks on the ok button through a
 * debouncing listener to onClickOk. unbind sets all three fields back to null.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import tv.galsania.edu.art.R;

public class MasterClassSignupAddActivity$$ViewBinder<T extends MasterClassSignupAddActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
    target.mPhone = finder.castView((View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'"), R.id.phone, "field 'mPhone'");
    target.mRoot = finder.findRequiredView(source, R.id.root, "field 'mRoot'");
    View view;
    view = finder.findRequiredView(source, R.id.ok, "method 'onClickOk'");
    view.setOnClickListener(
      new SignupAddOkClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mName = null;
    target.mPhone = null;
    target.mRoot = null;
  }

  /**
   * Drops rapid repeat taps, so onClickOk, which returns a result and closes the screen, runs once
   * per burst of taps.
   */
  class SignupAddOkClickListener extends DebouncingOnClickListener {
    private T target;
    public SignupAddOkClickListener(MasterClassSignupAddActivity$$ViewBinder<T> binder, T target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onClickOk();
    }


  }
}
