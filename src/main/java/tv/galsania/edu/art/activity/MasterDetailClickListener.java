/*
 * Handles clicks on three views of MasterDetailActivity, and clicks on any other view do nothing.
 * The action button opens a ListDialog over the work grid when the grid has items. The root view
 * starts MasterPlayerActivity at the first work. The intro view shows the master's name and
 * introduction in a MessageDialog.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.ListDialog;
import tv.galsania.edu.art.dialog.MessageDialog;
import tv.galsania.edu.art.struct.impl.StructMasterDetail.StructBean.DataBean.WorkBean;
import tv.galsania.edu.art.util.AppSettings;

final class MasterDetailClickListener implements View.OnClickListener {
    final MasterDetailActivity activity;

    MasterDetailClickListener(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onClick(View v) {
        if (v == activity.actionButton) {
            if (activity.gridAdapter.getCount() > 0) {
                new ListDialog(activity, activity.gridAdapter, activity.dialogListener, 0).show();
            }

        } else if (v == activity.rootView) {
            // An empty works list only shows a toast; the get(0) below relies on this check.
            if (activity.detail.mBean.data.works.size() == 0) {
                Toast.makeText(activity, R.string.master_message_no_works, Toast.LENGTH_SHORT).show();
            } else {
                // Playback starts when the daily limit is not reached. Otherwise checkLogin
                // decides, and a false result starts nothing and tracks nothing.
                if (!AppSettings.getInstance().isDailyLimitReached() || activity.checkLogin()) {
                    Intent intent = new Intent(activity, MasterPlayerActivity.class);
                    // Index 0 matches the work tracked below. The player also gets the whole
                    // detail, the master list and this master's position, and its result comes
                    // back under request code 0.
                    intent.putExtra("index", 0);
                    intent.putExtra("data", activity.detail);
                    intent.putExtra("list", activity.masterList);
                    intent.putExtra("position", activity.position);
                    activity.startActivityForResult(intent, 0);

                    WorkBean work = activity.detail.mBean.data.works.get(0);
                    EventTracker.trackStartPlayMaster(activity,
                            activity.detail.mBean.data.info.uid, activity.detail.mBean.data.info.name,
                            work.tvid, work.name, 0);
                }
            }
        } else if (v == activity.introView) {
            MessageDialog dialog = new MessageDialog(activity,
                    activity.detail.mBean.data.info.name,
                    activity.detail.mBean.data.info.introduction);
            dialog.show();
        }
    }
}
