/*
 * Opens another course detail screen for a clicked related course. It passes the course's tvid and
 * name together with the current screen's homeData, listPosition and fromSource so the new screen
 * keeps the same context. The entry is tracked with CourseFrom.FromRelative.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tv.galsania.edu.art.analytics.CourseFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.struct.impl.StructCourseDetail;

final class RelativeCourseClickListener implements AdapterView.OnItemClickListener {
    final CourseDetailActivity activity;

    RelativeCourseClickListener(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        StructCourseDetail.StructBean.DataBean.RelativeBean bean = (StructCourseDetail.StructBean
                .DataBean.RelativeBean) this.activity.videoListAdapter.getItem(i);
        Intent intent = new Intent(this.activity, CourseDetailActivity.class);
        intent.putExtra("id", bean.tvid);
        intent.putExtra("title", bean.name);
        intent.putExtra("list", this.activity.homeData);
        intent.putExtra("position", this.activity.listPosition);
        intent.putExtra("from", this.activity.fromSource);
        // Started without a result, so this screen stays below the new one on the back stack.
        this.activity.startActivity(intent);
        EventTracker.trackEnterCourseDetail(this.activity, bean.tvid, bean.name, -1, CourseFrom.FromRelative);
    }
}
