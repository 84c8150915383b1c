/*
 * Lists up to four related courses from the activity's course detail. Each cell is inflated from
 * item_relative, given a fixed size and cached in a RelativeViewHolder stored as its tag. Binding
 * colours the tag from the course's picture_color, loads the cover, and sets the title and star
 * count.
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
import tv.galsania.edu.art.struct.impl.StructCourseDetail;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.widget.RoundCornerColorTextView;

final class RelativeCourseAdapter extends BaseAdapter {
    final CourseDetailActivity activity;

    RelativeCourseAdapter(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        int min;
        // Before the detail has loaded the list is empty, so getItem and getView are not reached
        // for it.
        if (this.activity.courseDetail == null || this.activity.courseDetail.mBean == null) {
            min = 0;
        } else {
            min = this.activity.courseDetail.mBean.data.relative.size();
        }
        // Caps the list at four: seven related courses show four, two show two.
        return Math.min(min, 4);
    }

    @Override
    public final Object getItem(int position) {
        // Expects a loaded detail; getCount guards the unloaded case.
        return this.activity.courseDetail.mBean.data.relative.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RelativeViewHolder holder;
        if (convertView == null) {
            holder = new RelativeViewHolder(this);
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.item_relative, parent, false);
            holder.coverView = (ImageView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.tagView = (RoundCornerColorTextView) convertView.findViewById(R.id.bg);
            holder.ratingView = (RatingBar) convertView.findViewById(R.id.rating);
            // The fixed width and height replace the layout's values once, at inflation; recycled
            // cells keep them.
            ViewGroup.LayoutParams params = convertView.getLayoutParams();
            params.width = this.activity.getResources().getDimensionPixelSize(R.dimen.detail_relative_width);
            params.height = this.activity.getResources().getDimensionPixelSize(R.dimen.detail_relative_height);
            convertView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (RelativeViewHolder) convertView.getTag();
        }
        // The tag colour below turns picture_color "ff8800" into 0xffff8800; a value that is not
        // hex throws NumberFormatException.
        StructCourseDetail.StructBean.DataBean.RelativeBean bean = (StructCourseDetail
                .StructBean.DataBean.RelativeBean) getItem(position);
        // picture_color is a hex RGB string; make it fully opaque
        holder.tagView.setColor(Integer.valueOf(bean.picture_color, 16).intValue() | 0xff000000);
        // The same picture_color string is passed to the image loader along with the picture.
        ImageLoaderUtil.displayImage(holder.coverView, bean.picture, bean.picture_color);
        holder.titleView.setText(bean.name);
        // The score sets how many stars the bar has, not a rating value.
        holder.ratingView.setNumStars(bean.score);
        return convertView;
    }
}
