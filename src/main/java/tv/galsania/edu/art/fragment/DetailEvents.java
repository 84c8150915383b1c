/*
 * Shows no request of its own: loadStruct returns the course already held by its CourseActivity
 * host, and StructListFragment redraws the one row when that course's request returns. The row is
 * filled from the course's info; its "more" button calls this fragment's onClick, which opens the
 * teacher screen.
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
import tv.galsania.edu.art.activity.CourseActivity;
import tv.galsania.edu.art.activity.TeacherActivity;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.impl.StructCourse;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;

/**
 * The detail page of the older course screen: when the course plays, whom it suits, its aims and
 * features, and its teacher, whose page opens from the row.
 */
public class DetailEvents extends StructListFragment implements View.OnClickListener {
    /**
     * Taken from the host in loadStruct; the cast needs the host to be a CourseActivity, else it
     * throws ClassCastException.
     */
    private StructCourse course;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    StructBase loadStruct() {
        course = ((CourseActivity) getActivity()).course;
        return course;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_detail_content, parent, false);
                // The listener is set once when the row is made, not on each bind; onClick reads
                // the course, not the row.
                row.findViewById(R.id.teacher_more).setOnClickListener(DetailEvents.this);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Every text and the photo come from the same info of the course's data.
                StructCourse.StructBean.DataBean.InfoBean info = course.mBean.data.info;
                View row = holder.itemView;
                ((TextView) row.findViewById(R.id.update_info)).setText(info.when_to_play);
                ((TextView) row.findViewById(R.id.suitable)).setText(info.for_crowd);
                ((TextView) row.findViewById(R.id.destination)).setText(ColorUtil.orDefault(info.purpose, ""));
                ((TextView) row.findViewById(R.id.feature)).setText(info.introduction);
                ((TextView) row.findViewById(R.id.name)).setText(info.teacher_name);
                ((TextView) row.findViewById(R.id.content)).setText(info.teacher_intro);
                // The teacher's photo shows the default face until it loads, and stays on it if
                // none comes.
                ImageLoader.with(getActivity()).load(info.teacher_photo).placeholder(R.drawable.face_default)
                        .into((ImageView) row.findViewById(R.id.face));
            }

            @Override
            public int getItemCount() {
                // The single row exists only while course.isNew() holds; otherwise the list is
                // empty and the info is never read for binding.
                return course.isNew() ? 1 : 0;
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The teacher's id and name from the course's info go to TeacherActivity as "id" and
        // "title".
        Intent intent = new Intent(getActivity(), TeacherActivity.class);
        intent.putExtra("id", course.mBean.data.info.teacher_id);
        intent.putExtra("title", course.mBean.data.info.teacher_name);
        startActivity(intent);
    }
}
