/*
 * Shows the courses of a paged struct whose items are CourseBean.ItemBean, cast at both bind and
 * click time. The price cell picks one of three texts in a fixed order: a running discount first,
 * then free, then the plain price. A tap reads the row's current adapter position and opens
 * CourseActivityNew with the course's tvid and name.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The rows of a paged course list: picture, name, teacher, learners and price (or the running
 * discount); a row opens its course.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.Holder> {
    private final Context context;
    /**
     * Owned by the caller, who loads its pages and must notify this adapter when they arrive; the
     * adapter only reads it.
     */
    private final PagedStructBase2 courses;

    public CourseAdapter(Context context, PagedStructBase2 courses) {
        this.context = context;
        this.courses = courses;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Any other item type in the struct would fail here with a ClassCastException.
        CourseBean.ItemBean item = (CourseBean.ItemBean) courses.getItem(position);
        holder.name.setText(item.name);
        holder.teacher.setText(item.teacher_name);
        holder.watchers.setText(context.getString(R.string.course_mine_watchers, item.num_watch));
        // The discount wins even over a price. With discount_timelimit_remain 3600 and price 50,
        // the discount text shows. With no discount and price 0, the free label shows.
        if (item.discount_timelimit_remain > 0) {
            holder.price.setText(context.getString(R.string.course_discount_remain, item.discount_desc, item.discount_timelimit_remain));
        } else if (item.price == 0) {
            holder.price.setText(R.string.course_free);
        } else {
            holder.price.setText(context.getString(R.string.course_price_flag, String.valueOf(item.price)));
        }
        // The row shows picture_color until the image loads, and the image is sized to the course
        // dimens.
        ImageLoader.with(context)
                .load(item.picture)
                .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                .placeholderColor(item.picture_color)
                .into(holder.image);
    }

    @Override
    public int getItemCount() {
        // Counts every item loaded so far, so the rows grow as pages come in.
        return courses.getCurrentTotalCount();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;
        final TextView teacher;
        final TextView watchers;
        final TextView price;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.title);
            teacher = (TextView) itemView.findViewById(R.id.teacher);
            watchers = (TextView) itemView.findViewById(R.id.info);
            price = (TextView) itemView.findViewById(R.id.price);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up again at tap time, so it matches the row as it now stands.
            CourseBean.ItemBean item = (CourseBean.ItemBean) courses.getItem(getAdapterPosition());
            Intent intent = new Intent(context, CourseActivityNew.class);
            intent.putExtra("id", item.tvid);
            intent.putExtra("title", item.name);
            context.startActivity(intent);
        }
    }
}
