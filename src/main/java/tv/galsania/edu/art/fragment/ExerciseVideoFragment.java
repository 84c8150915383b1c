/*
 * Lists the video parts of the course held by its host, which may be CourseActivity or
 * CourseActivityNew; count, title and rate each check the host's type and read data.video_list or
 * datas.video_list to match. While resumed the page is on the default EventBus: a
 * ChapterSelectEvent moves the checked row, a ChapterProgressEvent redraws the rows, and a tapped
 * row posts a MediaController.PlayRequestEvent with its position. Which row is checked lives only
 * in selected, so the screen must post a select event for the check to move.
 */
package tv.galsania.edu.art.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CourseActivity;
import tv.galsania.edu.art.activity.CourseActivityNew;
import tv.galsania.edu.art.player.MediaController;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.widget.CircleStatusView;

/**
 * The parts of the course its course screen shows (the "目录" page): each with how far it was
 * watched, the one playing checked; a part picked asks the screen to play it. The screen tells
 * the pages which part plays and which part's progress changed (ChapterSelectEvent,
 * ChapterProgressEvent).
 */
public class ExerciseVideoFragment extends StructListFragment {
    /**
     * -1 checks no row, since positions start at 0; only a ChapterSelectEvent changes it.
     */
    private int selected = -1;

    /**
     * Its position is carried but not used here: any progress event redraws every row.
     */
    public static class ChapterProgressEvent {
        public final int position;

        public ChapterProgressEvent(int position) {
            this.position = position;
        }
    }

    /**
     * Position of the part now playing; it becomes selected.
     */
    public static class ChapterSelectEvent {
        public final int position;

        public ChapterSelectEvent(int position) {
            this.position = position;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    StructBase loadStruct() {
        // Any host that is not a CourseActivity is cast to CourseActivityNew.
        if (getActivity() instanceof CourseActivity) {
            return ((CourseActivity) getActivity()).course;
        }
        return ((CourseActivityNew) getActivity()).course;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause; events posted while paused do not reach
        // the page, so selected can lag until the next select event.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods of this name on the main thread, so adapter updates here are on the
     * UI thread.
     */
    public void onEventMainThread(ChapterProgressEvent event) {
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(ChapterSelectEvent event) {
        // For example, a ChapterSelectEvent with position 2 sets selected to 2; on redraw row 2's
        // title and toggle are checked and every other row's are cleared.
        selected = event.position;
        adapter.notifyDataSetChanged();
    }

    /** The parts' titles ("2. name") and watched rates, of either kind of course. */
    private int count() {
        if (getActivity() instanceof CourseActivity) {
            CourseActivity host = (CourseActivity) getActivity();
            // No parts are listed until isNew holds for the host's course.
            return host.course.isNew() ? host.course.mBean.data.video_list.size() : 0;
        }
        CourseActivityNew host = (CourseActivityNew) getActivity();
        return host.course.isNew() ? host.course.mBean.datas.video_list.size() : 0;
    }

    private String title(int i) {
        if (getActivity() instanceof CourseActivity) {
            CourseActivity host = (CourseActivity) getActivity();
            // The title joins the part's episode number and name, so episode 3 named "Intro" reads
            // "3. Intro".
            return host.course.mBean.data.video_list.get(i).curr_episode + ". " + host.course.mBean.data.video_list.get(i).name;
        }
        CourseActivityNew host = (CourseActivityNew) getActivity();
        return host.course.mBean.datas.video_list.get(i).curr_episode + ". " + host.course.mBean.datas.video_list.get(i).name;
    }

    /**
     * The part's learn_progress_rate, read from whichever host kind is present.
     */
    private int rate(int i) {
        if (getActivity() instanceof CourseActivity) {
            return ((CourseActivity) getActivity()).course.mBean.data.video_list.get(i).learn_progress_rate;
        }
        return ((CourseActivityNew) getActivity()).course.mBean.datas.video_list.get(i).learn_progress_rate;
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new RecyclerView.Adapter<PartHolder>() {
            @Override
            public PartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PartHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_course_directory_free, parent, false));
            }

            @Override
            public void onBindViewHolder(PartHolder holder, int position) {
                holder.title.setText(title(position));
                holder.title.setChecked(position == selected);
                holder.toggle.setChecked(position == selected);
                int rate = rate(position);
                // Rate 100 or above draws full, 0 or below empty, anything between half; a rate of
                // 45 draws half.
                holder.progress.setStatus(rate >= 100 ? CircleStatusView.STATUS_FULL : rate <= 0 ? CircleStatusView.STATUS_EMPTY : CircleStatusView.STATUS_HALF);
            }

            @Override
            public int getItemCount() {
                return count();
            }
        };
    }

    class PartHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final CheckedTextView toggle;
        final CheckedTextView title;
        final CircleStatusView progress;

        PartHolder(View itemView) {
            super(itemView);
            toggle = (CheckedTextView) itemView.findViewById(R.id.toggle);
            title = (CheckedTextView) itemView.findViewById(R.id.title);
            progress = (CircleStatusView) itemView.findViewById(R.id.progress);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time and the second argument is null; the row's check
            // does not move here but only when a ChapterSelectEvent comes back.
            de.greenrobot.event.EventBus.getDefault().post(new MediaController.PlayRequestEvent(getAdapterPosition(), null));
        }
    }
}
