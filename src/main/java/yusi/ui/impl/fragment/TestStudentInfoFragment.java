/*
 * Lists examinees loaded by one RequesTestStudent and opens AddExamineeActivity to add or edit
 * them. The list model always returns the same request. ExamineeAdapter reads its rows from that
 * request's items and appends a loading row while more pages remain. A tap on an examinee row
 * starts the activity with the row's can_edit, eid and name and action 2. The add button, wired
 * through TestStudentInfoFragment_ViewBinding, starts it with action 1 only.
 */
package yusi.ui.impl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import com.makeramen.RoundedImageView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import media.util.ImageLoader;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequesTestStudent;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.AddExamineeActivity;

public class TestStudentInfoFragment extends BaseListFragment {

    RequesTestStudent request = new RequesTestStudent();
    /**
     * Row types 10 and 11: examinee rows and the loading footer.
     */
    private int itemViewType = 10;
    private int footerViewType = itemViewType + 1;

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                return request;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new ExamineeAdapter();
            }


            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return super.createItemDecoration();
            }

            class ExamineeAdapter extends NetworkAdapter {
                @Override

                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItemViewHolder((ExamineeViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemViewHolder(parent, viewType);
                }

                /**
                 * Any view type other than the examinee type gets the loading layout.
                 */
                public ExamineeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    View itemView = null;
                    if (viewType == itemViewType) {

                        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_examinee_mode, parent, false);
                    } else {
                        itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false);
                    }
                    return new ExamineeViewHolder(itemView, viewType);
                }

                public void bindItemViewHolder(ExamineeViewHolder holder, int position) {
                    if (getItemViewType(position) == itemViewType) {
                        // The position maps directly to request.items, which holds because the
                        // footer, when present, is only ever the last row.
                        RequesTestStudent.StructBean.DataBean item = (RequesTestStudent.StructBean.DataBean) request.items.get(position);
                        ImageLoader.with(getActivity()).load(item.photo).into(holder.avatarView);
                        holder.nameView.setText(item.truename);
                    }
                }

                @Override
                public int getItemCount() {
                    // A footer is added only when at least one item is loaded and loading has not
                    // finished: 20 items still loading give 21 rows, 0 items give 0 rows and no
                    // spinner, and 20 finished items give 20 rows.
                    int itemCount = request.getItemCount();
                    boolean addTail = itemCount != 0 && !request.isLoadFinished();
                    return itemCount + (addTail ? 1 : 0);
                }

                @Override
                public int getItemViewType(int position) {
                    // Repeats the getItemCount condition so the footer type lands exactly on the
                    // extra row.
                    return request.getItemCount() != 0 && !request.isLoadFinished() && position == getItemCount() - 1 ? footerViewType : itemViewType;
                }


                class ExamineeViewHolder extends RecyclerView.ViewHolder {
                    RoundedImageView avatarView;
                    TextView nameView;
                    RequesTestStudent.StructBean.DataBean examinee;

                    public ExamineeViewHolder(View itemView, int viewType) {
                        super(itemView);
                        // Footer holders get no views and no listener.
                        if (viewType == itemViewType) {
                            avatarView = (RoundedImageView) itemView.findViewById(R.id.iv_head);
                            nameView = (TextView) itemView.findViewById(R.id.name);
                            // The click listener is attached only if the data list is non-null
                            // when this holder is created; a holder created earlier stays
                            // unclickable even when it is recycled later.
                            if (request.getData().list != null) {
                                itemView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Reads the examinee at the holder's adapter position at
                                        // click time, not the one it had at bind time.
                                        examinee = (RequesTestStudent.StructBean.DataBean) request.items.get(getAdapterPosition());
                                        Intent intent = new Intent(getActivity(), AddExamineeActivity.class);
                                        intent.putExtra("can_edit", examinee.can_edit);
                                        intent.putExtra("eid", examinee.eid);
                                        intent.putExtra("name", examinee.truename);
                                        intent.putExtra("action", 2);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_student_info;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.add)
    public void add() {

        // Sends action 1 with no examinee extras, unlike the action 2 row click.
        Intent intent = new Intent(getActivity(), AddExamineeActivity.class);
        intent.putExtra("action", 1);
        startActivity(intent);
    }

}
