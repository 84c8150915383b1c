/*
 * On a grid click, stores the chosen avatar name face_<position> in the user-info preferences
 * under a key built from the current username. It reports a ChangeFace analytics event with the
 * position, then marks that cell checked so the adapter shows its label.
 */
package tv.galsania.edu.art.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import tv.galsania.edu.art.util.AppSettings;

//头像点击监听
final class FaceSelectListener implements AdapterView.OnItemClickListener {
    final PersonalProfileActivity activity;

    FaceSelectListener(PersonalProfileActivity personalprofileactivity) {
        activity = personalprofileactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        //按用户保存所选头像
        AppSettings appSettings = AppSettings.getInstance();
        // Example: position 2 stores "face_2".
        String face = "face_" + i;
        // Key is per account, so each user keeps their own face.
        String key = "face_" + appSettings.getUsername();
        SharedPreferences.Editor editor = appSettings.userInfoPrefs.edit();
        editor.putString(key, face);
        // commit writes synchronously, on whatever thread delivers the click.
        editor.commit();
        //统计头像更换事件
        HashMap<String, String> map = new HashMap<String, String>();
        // Map values are Strings, so the position is converted first.
        map.put("Face Position", String.valueOf(i));
        com.umeng.analytics.MobclickAgent.onEvent(activity, "ChangeFace", map);
        //设置对应头像被选中
        activity.courseGrid.setItemChecked(i, true);
    }
}
