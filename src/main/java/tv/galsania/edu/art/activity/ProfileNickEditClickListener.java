/*
 * Switches the nickname from display to editing. The shown nick is copied into the edit field with
 * the cursor at its end, and the text view is hidden. The edit field takes focus before the soft
 * keyboard is requested for it. ProfileNickFocusListener reverses the swap when that focus is
 * lost.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ProfileNickEditClickListener implements View.OnClickListener {
  final PersonalProfileActivity activity;

  ProfileNickEditClickListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.nickEdit.setText(activity.nickText.getText());

    // Place the cursor at the end of the copied nick.
    CharSequence charSequence = activity.nickEdit.getText();
    if (charSequence instanceof Spannable) {
      Selection.setSelection((Spannable) charSequence, charSequence.length());
    }

    activity.nickText.setVisibility(View.INVISIBLE);
    activity.nickEdit.setVisibility(View.VISIBLE);
    activity.nickEdit.requestFocus();

    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(activity.nickEdit, 0);
  }
}
