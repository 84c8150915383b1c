/*
 * Shows the course list through StructListFragment: loadStruct takes the list from the service
 * locator, and the adapter reads rows only through count and item, so a subclass can show another
 * set by overriding those two, as RecommendCourseFragment does with the recommended courses. A
 * tapped row opens CourseActivityNew with the course's tvid as "id" and its name as "title".
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CourseActivityNew;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructCourseList;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The course library's page of all courses, page by page: picture, name, teacher, learners and
 * price; a course opens its page.
 */
public class CourseListFragment extends StructListFragment {
    /**
     * Set in loadStruct, which StructListFragment calls in onViewCreated before it makes the
     * adapter; count and item read it, so they work only once the view is made.
     */
    StructCourseList courses;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    StructBase loadStruct() {
        // The list is looked up by its class; requestFirst runs only while isLazy holds, so a list
        // that is not lazy is shown as it stands, with no new request.
        courses = ServiceLocator.get(getActivity(), StructCourseList.class);
        if (courses.isLazy()) {
            courses.requestFirst();
        }
        return courses;
    }

    /**
     * Rows are the list's current total count, the items loaded so far; it grows as later pages
     * arrive.
     */
    int count() {
        return courses.getCurrentTotalCount();
    }

    StructCourseList.StructBean.DataBean.ItemBean item(int position) {
        // Positions are not checked against count here; the cast holds because every row of this
        // list is read as an ItemBean.
        return (StructCourseList.StructBean.DataBean.ItemBean) courses.getItem(position);
    }

    /**
     * Binding reads each row through item(position) and sizing through count(), never from courses
     * directly, so overrides of those two change both.
     */
    @Override
    RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<CourseHolder>() {
            @Override
            public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CourseHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course, parent, false));
            }

            @Override
            public void onBindViewHolder(CourseHolder holder, int position) {
                StructCourseList.StructBean.DataBean.ItemBean course = item(position);
                holder.name.setText(course.name);
                holder.teacher.setText(course.teacher_name);
                holder.watchers.setText(getString(R.string.course_mine_watchers, course.num_watch));
                holder.price.setText(getString(R.string.course_price_flag, course.price));
                // The picture is sized to the course image dimensions and shows the course's own
                // picture_color until it loads.
                ImageLoader.with(getActivity()).load(course.picture)
                        .resizeDimen(R.dimen.course_image_width, R.dimen.course_image_height)
                        .placeholderColor(course.picture_color)
                        .into(holder.image);
            }

            @Override
            public int getItemCount() {
                return count();
            }
        };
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
            // getAdapterPosition is read at tap time, so the course is the one now at that row
            // even after the list has grown.
            StructCourseList.StructBean.DataBean.ItemBean course = item(getAdapterPosition());
            startActivity(new Intent(getActivity(), CourseActivityNew.class).putExtra("id", course.tvid).putExtra("title", course.name));
        }
    }
}
