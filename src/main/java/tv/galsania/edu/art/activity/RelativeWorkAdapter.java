/*
 * Shows up to four related works from the activity's work detail, reading the data live from the
 * activity. Each cell gets a fixed size from dimension resources when first inflated. It gets a
 * color parsed from the item's hex color string, and its image is loaded with that same color
 * string passed along. It also gets the title and a star count taken from the score.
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
import tv.galsania.edu.art.struct.impl.StructWorkDetail;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class RelativeWorkAdapter extends BaseAdapter {
    final WorkDetailActivity activity;

    RelativeWorkAdapter(WorkDetailActivity workdetailactivity) {
        activity = workdetailactivity;
    }

    public final int getCount() {
        int i;
        if (activity.workDetail == null || activity.workDetail.mBean == null)
            i = 0;
        else
            i = activity.workDetail.mBean.data.relative.size();
        // Caps at four: a work with 7 related items shows 4, one with 2 shows 2.
        return Math.min(i, 4);
    }

    public final Object getItem(int i) {
        // Positions above 3 are never requested because getCount caps at four.
        return activity.workDetail.mBean.data.relative.get(i);
    }

    public final long getItemId(int i) {
        return (long) i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup) {
        RelativeWorkViewHolder relativeworkviewholder;
        if (view == null) {
            relativeworkviewholder = new RelativeWorkViewHolder(this);
            view = LayoutInflater.from(activity).inflate(R.layout.item_workdetail_relativework, viewgroup, false);
            relativeworkviewholder.icon = (ImageView) view.findViewById(R.id.icon);
            relativeworkviewholder.title = (TextView) view.findViewById(R.id.title);
            relativeworkviewholder.colorTextView = (RoundCornerColorTextView) view.findViewById(R.id.color_text_view);
            relativeworkviewholder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            // Size is set only when a cell is inflated, and recycled cells keep it; inflating with
            // the parent supplies the layout params this line modifies.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = activity.getResources().getDimensionPixelSize(R.dimen.home_workdetail_relativework_w_l);
            layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.home_workdetail_relativework_h_l);
            view.setLayoutParams(layoutParams);
            view.setTag(relativeworkviewholder);
        } else {
            relativeworkviewholder = (RelativeWorkViewHolder) view.getTag();
        }
        StructWorkDetail.StructBean.DataBean.RelativeBean item = (StructWorkDetail.StructBean.DataBean.RelativeBean) getItem(i);
        // picture_color is parsed as base 16 and ORed with 0xff000000 to force full opacity, e.g.
        // "3366cc" becomes 0xff3366cc; a string that is not valid hex throws
        // NumberFormatException.
        relativeworkviewholder.colorTextView.setColor(0xff000000 | Integer.valueOf(item.picture_color, 0x10).intValue());
        ImageLoaderUtil.displayImage(relativeworkviewholder.icon, item.picture, item.picture_color);
        relativeworkviewholder.title.setText(item.name);
        // setNumStars sets how many stars are drawn, not the rating, so the score becomes the star
        // count.
        relativeworkviewholder.ratingBar.setNumStars(item.score);
        return view;
    }
}
