/*
 * Focus effect for order rows: the selected state follows focus, and gaining focus refreshes the
 * activity's header. The row scales to 105% and back.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class PersonalOrderFocusListener implements View.OnFocusChangeListener {
  final PersonalOrderAdapter adapter;

  PersonalOrderFocusListener(PersonalOrderAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    view.setSelected(hasFocus);

    if (hasFocus) {
      adapter.activity.updateHeader();
    }

    if (hasFocus) {
      view.animate().scaleX(1.05f).scaleY(1.05f).start();
    } else {
      view.animate().scaleX(1f).scaleY(1f).start();
    }
  }
}
