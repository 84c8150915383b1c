/*
 * Adapter for MasterDetailActivity's works grid. It reads items straight from the activity's
 * current detail, so each redraw shows whatever detail is loaded then. Each cell is inflated once
 * at a fixed size and reused through a WorkViewHolder stored as its tag. It is then filled with
 * the work's color, cover image, title and score.
 */
package tv.galsania.edu.art.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructMasterDetail.StructBean.DataBean.WorkBean;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class WorkListAdapter extends BaseAdapter {
    final MasterDetailActivity activity;

    WorkListAdapter(MasterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // With no detail or no parsed bean the grid is empty. The count is capped at four, so a
        // master with 7 works shows only the first 4.
        int count = (activity.detail != null && activity.detail.mBean != null)
                    ? activity.detail.mBean.data.works.size() : 0;
        return Math.min(count, 4);
    }

    @Override
    public final Object getItem(int position) {
        // Meant only for positions below getCount, which ensures detail and its bean are present.
        return activity.detail.mBean.data.works.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        WorkViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new WorkViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.yusi_iedu_master_work_item, parent, false);
            viewHolder.cover = (ImageView)convertView.findViewById(R.id.work_item_iv_cover);
            viewHolder.titleText = (TextView)convertView.findViewById(R.id.work_item_tv_title);
            viewHolder.colorText = (RoundCornerColorTextView)convertView.findViewById(R.id.work_item_tv_color);
            viewHolder.ratingBar = (RatingBar)convertView.findViewById(R.id.work_item_rb_score);

            // Sets the cell size from dimension resources after inflation, replacing the layout's
            // own width and height.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = activity.getResources().getDimensionPixelSize(R.dimen.yusi_iedu_dimen_263);
            params.height = activity.getResources().getDimensionPixelSize(R.dimen.yusi_iedu_dimen_212);
            convertView.setLayoutParams(params);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WorkViewHolder)convertView.getTag();
        }

        WorkBean work = (WorkBean)getItem(position);
        // picture_color is parsed as hexadecimal and given full alpha. For example, "336699"
        // becomes 0xff336699. Text that is not hex throws NumberFormatException.
        viewHolder.colorText.setColor(0xff000000 | Integer.valueOf(work.picture_color, 16));
        ImageLoaderUtil.displayImage(viewHolder.cover, work.picture, work.picture_color);

        viewHolder.titleText.setText(work.name);
        // The score sets how many stars are drawn, not the rating value.
        viewHolder.ratingBar.setNumStars(work.score);
        return convertView;
    }
}
