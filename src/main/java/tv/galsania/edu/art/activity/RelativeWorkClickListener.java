/*
 * Opens another work detail screen for a clicked related work. It forwards the current source,
 * work list, master detail and position so the new screen keeps the same context. Then it logs the
 * entry as coming from the related list.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.WorkFrom;
import tv.galsania.edu.art.struct.impl.StructWorkDetail;

final class RelativeWorkClickListener implements android.widget.AdapterView.OnItemClickListener {
    final WorkDetailActivity activity;

    RelativeWorkClickListener(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Position i is looked up in partAdapter, so that must be the adapter of the clicked view.
        StructWorkDetail.StructBean.DataBean.RelativeBean beanrelative = (StructWorkDetail.StructBean.DataBean.RelativeBean) activity.partAdapter.getItem(i);
        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("id", beanrelative.tvid);
        intent.putExtra("title", beanrelative.name);
        intent.putExtra("from", activity.fromSource);
        if (activity.workList != null) {
            intent.putExtra("list", activity.workList);
        }
        if (activity.masterDetail != null) {
            intent.putExtra("master", activity.masterDetail);
        }
        intent.putExtra("position", activity.position);
        // Plain startActivity: no result is expected back from this screen.
        activity.startActivity(intent);
        EventTracker.trackEnterWorkDetail(activity, beanrelative.tvid, beanrelative.name, WorkFrom.FromRelative);
    }
}
