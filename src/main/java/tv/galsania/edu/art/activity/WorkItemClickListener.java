/*
 * Opens WorkDetailActivity for the clicked work in MasterDetailActivity's grid and records the
 * visit with EventTracker.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.analytics.WorkFrom;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;

final class WorkItemClickListener implements AdapterView.OnItemClickListener {
    final MasterDetailActivity activity;

    WorkItemClickListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // detailAdapter must return WorkBean items for this cast to succeed.
        StructMasterDetail.StructBean.DataBean.WorkBean work =
                (StructMasterDetail.StructBean.DataBean.WorkBean) activity.detailAdapter.getItem(position);

        Intent intent = new Intent(activity, WorkDetailActivity.class);
        intent.putExtra("id", work.tvid);
        intent.putExtra("title", work.name);
        // Besides the work's id and title, the detail screen gets the whole master detail, its
        // position in the list and a fixed from value of 3.
        intent.putExtra("master", activity.detail);
        intent.putExtra("position", activity.position);
        intent.putExtra("from", 3);
        activity.startActivity(intent);
        EventTracker.trackEnterWorkDetail(activity, work.tvid, work.name, WorkFrom.FromMaster);
    }
}
