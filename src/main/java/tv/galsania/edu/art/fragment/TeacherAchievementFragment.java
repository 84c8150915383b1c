/*
 * Lists a teacher's achievements as two-line rows read from the StructTeacher instance that
 * ServiceLocator returns for the activity. onViewCreated binds the views, registers this fragment
 * as a result listener and attaches the adapter. Each result then redraws the whole list.
 * onDestroyView undoes these steps before calling super: it removes the listener, detaches the
 * adapter and unbinds the views.
 */
package tv.galsania.edu.art.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.locator.ServiceLocator;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructTeacher;
import tv.galsania.edu.art.widget.DividerDecoration;

public class TeacherAchievementFragment extends Fragment implements StructBase2.OnResultListener {

    @Bind(R.id.list)
    RecyclerView mList;

    AchievementAdapter adapter;

    StructTeacher teacher;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        teacher = ServiceLocator.get(getActivity(), StructTeacher.class);
        // Paired with removeOnResultListener in onDestroyView, so results do not reach a fragment
        // whose views are gone.
        teacher.addOnResultListener(this);

        adapter = new AchievementAdapter();
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mList.addItemDecoration(new DividerDecoration(getActivity(), 1, getResources().getDimensionPixelSize(R.dimen.gap_min)));
        mList.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        teacher.removeOnResultListener(this);
        // The adapter is detached before unbind clears mList, while the list reference is still
        // valid.
        mList.setAdapter(null);
        ButterKnife.unbind(this);
        super.onDestroyView();
    }


    @Override
    public void onResult(StructBase2 host, StructBase2.ResultCode resultCode, String params) {
        // Any result code, failure included, redraws every row from the struct's current data.
        adapter.notifyDataSetChanged();
    }

    class AchievementAdapter extends RecyclerView.Adapter<AchievementViewHolder> {

        AchievementAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they follow the row slot rather than the achievement.
            return position;
        }

        @Override
        public AchievementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AchievementViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_teacher_achievement, parent, false));
        }

        @Override
        public void onBindViewHolder(AchievementViewHolder holder, int position) {
            try {
                // Texts are cleared first, so if the lookup below throws, the recycled row shows
                // blanks instead of an earlier row's text.
                holder.title.setText("");
                holder.subtitle.setText("");
                List<String> item = teacher.mBean.info.antecedent.get(position);
                // Each entry holds the title at index 0 and the subtitle at index 1; an entry with
                // one element throws at get(1) after the title is set, so the subtitle stays
                // blank.
                holder.title.setText(item.get(0));
                holder.subtitle.setText(item.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // Rows are shown only when isNew returns true; otherwise the list is empty.
            return teacher.isNew() ? teacher.mBean.info.antecedent.size() : 0;
        }
    }

    class AchievementViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView subtitle;

        public AchievementViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.text1);
            subtitle = (TextView) itemView.findViewById(R.id.text2);
        }
    }

}
