/*
 * Shows recommended teachers in a list. createListModel hands teacherRequest, flagged for
 * recommendations, to a NetworkListImpl whose adapter reads rows from teacherRequest.items. Each
 * row shows a photo, name, description and up to three colored tag labels. Tapping a row opens
 * PersonalInfoActivity with that teacher's uid. newInstance stores two string arguments under
 * param1 and param2.
 */
package yusi.ui.impl.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestAllTeacherList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.PersonalInfoActivity;
import media.util.ImageLoader;
import media.util.ViewBackgroundHelper;

/**
 * 老师推荐
 */
public class TeacherRecommendFragment extends BaseListFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * One request per fragment instance is shared by createRequest, the adapter's count, binding
     * and the click handler.
     */
    RequestAllTeacherList teacherRequest = new RequestAllTeacherList();

    public static TeacherRecommendFragment newInstance(String param1, String param2) {
        TeacherRecommendFragment fragment = new TeacherRecommendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                teacherRequest.setIsRecommend(1);// 设置请求为老师推荐
                return teacherRequest;
            }
            @Override
            public RecyclerView.Adapter createAdapter() {
                return new TeacherAdapter();
            }



                // TeacherAdapter extends NetworkAdapter from NetworkListImpl; its row count comes
                // from teacherRequest.getItemCount while binding and clicks index
                // teacherRequest.items.
                class TeacherAdapter extends NetworkAdapter<TeacherAdapter.TeacherViewHolder> {

                    @Override
                    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_teacher_mode, parent, false);
                        TeacherViewHolder holder = new TeacherViewHolder(view);
                        return holder;
                    }

                    @Override
                    public void onBindViewHolder(TeacherViewHolder holder, int position) {
                        RequestAllTeacherList.StructBean.DataBean data = (RequestAllTeacherList.StructBean.DataBean) teacherRequest.items.get(position);
                        // ImageLoader loads the teacher photo from data.photo into the cover view.
                        ImageLoader.with(getActivity()).load(data.photo).into(holder.coverView);
                        holder.nameView.setText(data.name);
                        holder.descView.setText(data.desc);
                        // Tag visibility is set on every bind because holders are recycled;
                        // otherwise a row could keep tags from the teacher it showed before.
                        if (data.list != null) {
                            // Only three tag views exist; tags beyond the third are not shown.
                            for (int i = 0; i < data.list.size() && i < holder.tagViews.length; i++) {
                                holder.tagViews[i].setVisibility(View.VISIBLE);
                                holder.tagViews[i].setText(data.list.get(i).title);
                                // Each visible tag gets 3dp horizontal padding and no vertical
                                // padding.
                                int paddings = getResources()
                                        .getDimensionPixelSize(R.dimen.space_3dp);
                                // Rounded background with the gap_small radius. Normal and pressed
                                // fills both come from "#" plus the server color, so pressing does
                                // not change the color. Color.parseColor throws
                                // IllegalArgumentException for a string it cannot parse.
                                new ViewBackgroundHelper.ViewBackgroundBuilder()
                                        .setRadius(
                                                getResources().getDimensionPixelSize(
                                                        R.dimen.gap_small))
                                        .setFillColor(
                                                ColorStateList.valueOf(Color.parseColor("#"
                                                        + data.list.get(i).color)))
                                        .setPressedFillColor(
                                                ColorStateList.valueOf(Color.parseColor("#"
                                                        + data.list.get(i).color)))
                                        .setPaddings(paddings, 0, paddings, 0).applyTo(holder.tagViews[i]);
                            }
                            // Hides the unused slots, counting down from the third. For example, a
                            // list of 1 hides slots 2 and 1, an empty list hides all three, and 3
                            // or more tags hide none.
                            for (int i = 2; i >= data.list.size(); i--) {
                                holder.tagViews[i].setVisibility(View.GONE);
                            }
                        } else {
                            // A null tag list hides all three tag views.
                            for (TextView tagView : holder.tagViews) {
                                tagView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public int getItemCount() {
                        return teacherRequest.getItemCount();
                    }

                    class TeacherViewHolder extends RecyclerView.ViewHolder {

                        ImageView coverView;
                        TextView nameView;
                        TextView descView;
                        TextView tag1View;
                        TextView tag2View;
                        TextView tag3View;
                        /**
                         * The array lets binding reach the three tag views by index.
                         */
                        TextView tagViews[] = null;

                        public TeacherViewHolder(View itemView) {
                            super(itemView);
                            coverView = (ImageView) itemView.findViewById(R.id.image);
                            nameView = (TextView) itemView.findViewById(R.id.name);
                            descView = (TextView) itemView.findViewById(R.id.desc);
                            tag1View = (TextView) itemView.findViewById(R.id.tag1);
                            tag2View = (TextView) itemView.findViewById(R.id.tag2);
                            tag3View = (TextView) itemView.findViewById(R.id.tag3);
                            tagViews = new TextView[] { tag1View, tag2View, tag3View };
                            itemView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v) {
                                    // NO_POSITION comes back when the row has been removed or the
                                    // layout is not yet updated; the click is ignored in that
                                    // case.
                                    int postion = getAdapterPosition();
                                    if (postion == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    RequestAllTeacherList.StructBean.DataBean data = (RequestAllTeacherList.StructBean.DataBean) teacherRequest.items.get(postion);
                                    Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                                    // The teacher's uid is passed to PersonalInfoActivity under
                                    // the extra key "id".
                                    intent.putExtra("id", data.uid);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                }
        };


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_teacher;
    }
}
