/*
 * Saves the chosen skin from a radio group: the male button maps to 1, the female button to 2, and
 * any other id to 0. The value is committed under "skin" in the config preferences. Only then is
 * the activity told to refresh its theme and apply the new skin.
 */
package tv.galsania.edu.art.activity;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.AppSettings;

final class ProfileSkinListener implements RadioGroup.OnCheckedChangeListener {
  final PersonalProfileActivity activity;

  ProfileSkinListener(PersonalProfileActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCheckedChanged(RadioGroup group, int checkedId) {
    int skin;

    if (checkedId == R.id.radio_btn_male) {
      skin = 1;
    } else {
      skin = checkedId == R.id.radio_btn_female ? 2 : 0;
    }
    SharedPreferences.Editor editor = AppSettings.getInstance().configPrefs.edit();
    editor.putInt("skin", skin).commit();
    activity.onThemeRefreshed();
    activity.onThemeChanged(skin);
  }
}
