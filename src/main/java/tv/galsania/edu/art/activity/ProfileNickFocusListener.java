/*
 * Ends a nickname edit when the edit field loses focus. The keyboard is hidden on every focus
 * change, and then the text view takes the edit field's place again.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ProfileNickFocusListener implements View.OnFocusChangeListener {
  final PersonalProfileActivity activity;

  ProfileNickFocusListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    ((InputMethodManager) activity
        .getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(activity.nickEdit.getWindowToken(), 0);

    if (!hasFocus) {
      activity.nickEdit.setVisibility(View.INVISIBLE);
      activity.nickText.setVisibility(View.VISIBLE);
      String nick = activity.nickEdit.getText().toString();

      // An empty or unchanged entry restores the nick from the loaded user detail and sends
      // nothing. A new nick is kept in pendingValue and shown before the server answers, then sent
      // through the modify request.
      if (nick.isEmpty() || nick.equals(activity.userDetail.mBean.data.nick)) {
        activity.nickText.setText(activity.userDetail.mBean.data.nick);
      } else {
        activity.pendingValue = nick;
        activity.nickText.setText(nick);
        activity.modifyUserInfo.setNick(nick);
        activity.modifyUserInfo.request();
        com.umeng.analytics.MobclickAgent.onEvent(activity, "ChangeNick");
      }
    }
  }
}
