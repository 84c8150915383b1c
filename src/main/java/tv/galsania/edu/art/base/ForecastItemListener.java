/*
 * Sends an analytics event with the forecast id, course name and teacher each time a slide item
 * becomes selected; deselection sends nothing.
 */
package tv.galsania.edu.art.base;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.widget.ItemSelectListener;

final class ForecastItemListener implements ItemSelectListener {
    final ForecastFragment f;

    ForecastItemListener(ForecastFragment fragment) {
        f = fragment;
    }

    @Override
    public final void onItemSelected(int position, boolean selected) {
        if (selected) {
            // position indexes the struct's course list directly, the same list the slide view was
            // given in refreshState.
            StructForcast.StructBean.CourseBean course = f.forecastStruct.mBean.courses
                    .get(position);
            FragmentActivity activity = f.getActivity();
            String courseId = course.cf_id;
            String courseName = course.cf_name;
            String teacherName = course.cf_teacher;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("Forcast Id", courseId);
            map.put("Course Name", courseName);
            map.put("Teacher Name", teacherName);
            MobclickAgent.onEvent(activity, "ViewForcast", map);
        }
    }
}
