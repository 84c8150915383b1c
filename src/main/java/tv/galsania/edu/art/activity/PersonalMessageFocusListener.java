/*
 * Focus effect for notice rows: the row's selected state tracks focus, and gaining focus also
 * calls the activity's fetchAndUpdate. The row scales to 105% and back.
 */
package tv.galsania.edu.art.activity;

import android.view.View;

final class PersonalMessageFocusListener implements View.OnFocusChangeListener {
  final PersonalMessageAdapter adapter;

  PersonalMessageFocusListener(PersonalMessageAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    view.setSelected(hasFocus);

    if (hasFocus) {
      adapter.activity.fetchAndUpdate();
    }

    if (hasFocus) {
      view.animate().scaleX(1.05f).scaleY(1.05f).start();
    } else {
      view.animate().scaleX(1f).scaleY(1f).start();
    }
  }
}
