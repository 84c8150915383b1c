/*
 * Logs the user out: it sends the logout request, shows a toast and removes the saved session id
 * with a synchronous commit. It then resets the cached user detail, records an analytics event and
 * finishes the activity. The local session is cleared without waiting for the request's result.
 */
package tv.galsania.edu.art.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;

final class ProfileLogoutClickListener implements View.OnClickListener {
  final PersonalProfileActivity activity;

  ProfileLogoutClickListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.logout.request();
    Toast.makeText(activity, R.string.info_logout, Toast.LENGTH_SHORT).show();
    SharedPreferences.Editor editor = AppSettings.getInstance().userInfoPrefs.edit();
    editor.remove("user_sessionid");
    editor.commit();
    activity.userDetail.reset();
    com.umeng.analytics.MobclickAgent.onEvent(activity, "Logout");
    activity.finish();
  }
}
