/*
 * Fills in the BaseListActivity2 list screen with its layout, its struct and its adapter.
 * readIntent gives the struct the link's condition and order before it is used. Each result first
 * goes through the base class. After a successful load, the service's course types are then laid
 * out once as tappable labels. A tapped label reloads the same struct from its first page under
 * that type's condition. Rows bind CourseBeanNew items, and a tapped row opens CourseActivityNew.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.CourseBeanNew;
import tv.galsania.edu.art.struct.impl.StructFilterCourseNew;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The courses a link's condition picks ("jump_variable", a JSON map of request values), in the
 * link's order ("order_type") under its title; the service's course types stand above the list
 * as choices, each asking again with its own condition. A course opens its page.
 */
public class CourseFilterActivity extends BaseListActivity2 {
    /**
     * The one source for the list rows, the type labels and the row taps.
     */
    StructFilterCourseNew courses = new StructFilterCourseNew();
    LinearLayout types;

    @Override
    protected void readIntent() {
        // Without a "title" extra, the screen keeps its default title.
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        courses.setCondition(getIntent().getStringExtra("jump_variable"));
        // With no "order_type" extra, order type 0 is used.
        courses.setOrderType(getIntent().getIntExtra("order_type", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_filter;
    }

    @Override
    StructBase getStruct() {
        return courses;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FilterCourseAdapter();
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
        // The base handling runs first, so the list reacts before the type row is touched.
        super.onResult(caller, code, msg);
        types = (LinearLayout) findViewById(R.id.types);
        // The empty-row check means the labels are built only once. After a label tap, the
        // reload's success finds children already there, so nothing is added again. A failed first
        // load builds nothing.
        if (code == StructBase2.ResultCode.Success && types.getChildCount() == 0 && courses.type_list != null) {
            for (int i = 0; i < courses.type_list.size(); i++) {
                TextView type = new TextView(this);
                type.setText(courses.type_list.get(i).type_name);
                type.setFocusable(true);
                type.setBackgroundResource(R.drawable.bg_white_mask);
                // These paddings are raw pixels, not density-scaled units.
                type.setPadding(24, 12, 24, 12);
                // A final copy of the loop index, so each listener keeps its own type index.
                final int position = i;
                type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the type's index in type_list, then restarts paging from the
                        // first page.
                        courses.setCondition(position);
                        courses.requestFirst();
                    }
                });
                types.addView(type);
            }
        }
    }

    class FilterCourseAdapter extends RecyclerView.Adapter<CourseHolder> {
        @Override
        public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CourseHolder(LayoutInflater.from(CourseFilterActivity.this).inflate(R.layout.item_course, parent, false));
        }

        @Override
        public void onBindViewHolder(CourseHolder holder, int position) {
            CourseBeanNew item = (CourseBeanNew) courses.getItem(position);
            holder.name.setText(item.name);
            holder.teacher.setText(item.teacher_name);
            holder.watchers.setText(getString(R.string.course_mine_watchers, item.num_watch));
            // The price goes straight into the price format, with no free or discount case as in
            // CourseAdapter.
            holder.price.setText(getString(R.string.course_price_flag, item.price));
            ImageLoader.with(CourseFilterActivity.this)
                    .load(item.picture)
                    .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                    .placeholderColor(item.picture_color)
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            // Every course loaded so far.
            return courses.getCurrentTotalCount();
        }
    }

    class CourseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView name;
        final TextView teacher;
        final TextView watchers;
        final TextView price;

        CourseHolder(View itemView) {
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
            // The item is looked up at tap time by the row's current adapter position.
            CourseBeanNew item = (CourseBeanNew) courses.getItem(getAdapterPosition());
            Intent intent = new Intent(CourseFilterActivity.this, CourseActivityNew.class);
            intent.putExtra("id", item.tvid);
            intent.putExtra("title", item.name);
            startActivity(intent);
        }
    }
}
