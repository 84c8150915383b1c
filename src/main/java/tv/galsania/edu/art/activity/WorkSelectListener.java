/*
 * Starts MasterPlayerActivity at the work chosen through OnItemChosen. It uses the same
 * daily-limit and login gate and the same extras as a root-view click, but with the chosen index.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;

import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.struct.impl.StructMasterDetail.StructBean.DataBean.WorkBean;
import tv.galsania.edu.art.util.AppSettings;

final class WorkSelectListener implements OnItemChosen {
    final MasterDetailActivity activity;

    WorkSelectListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChosen(int which) {
        // When the daily limit is reached, checkLogin decides; a false result starts nothing and
        // tracks nothing.
        if (!AppSettings.getInstance().isDailyLimitReached() || activity.checkLogin()) {
            Intent intent = new Intent(activity, MasterPlayerActivity.class);
            intent.putExtra("index", which);
            intent.putExtra("data", activity.detail);
            intent.putExtra("list", activity.masterList);
            intent.putExtra("position", activity.position);
            activity.startActivityForResult(intent, 0);

            // which must be a valid index into works, since it selects both the played work and
            // the tracked one.
            WorkBean work = activity.detail.mBean.data.works.get(which);
            EventTracker.trackStartPlayMaster(activity,
                    activity.detail.mBean.data.info.uid, activity.detail.mBean.data.info.name,
                    work.tvid, work.name, which);
        }
    }
}
