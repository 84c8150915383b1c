/*
 * Shows a paged list of study records fetched by one RequestStudyRecordList, set up from the gid
 * and uid intent extras and titled with the name extra. BaseListActivity gets a NetworkListImpl
 * whose request is that same recordRequest and whose adapter reads counts, load state and entries
 * straight from it. The request object is therefore the only state that list loading and display
 * share. While the request reports that more remains to load, the adapter adds one loading footer
 * row at the end.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestStudyRecordList;
import yusi.ui.base.BaseListActivity;

public class StudyRecordActivity extends BaseListActivity{

    /**
     * Created with the activity and handed out as-is by createRequest, so the list model and the
     * adapter see the same data and load state.
     */
    RequestStudyRecordList recordRequest = new RequestStudyRecordList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The params are set before super.onCreate, so any request the base class starts during
        // creation already carries gid and uid.
        recordRequest.setParams(getIntent().getStringExtra("gid"), getIntent().getStringExtra("uid"));
        super.onCreate(savedInstanceState);

        setTitleText(getIntent().getStringExtra("name") + "的学习记录");
    }


    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return recordRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new StudyRecordAdapter();
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_study_record;
    }

    // 视图类型：10 为加载中的底部项，11 为学习记录项
    class StudyRecordAdapter extends RecyclerView.Adapter{

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((StudyRecordViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        public StudyRecordViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            if (viewType == 10) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_loading,
                        parent, false);
            } else if (viewType == 11) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_study_record,
                        parent, false);
            }
            StudyRecordViewHolder viewHolder = new StudyRecordViewHolder(view, viewType);

            return viewHolder;
        }

        public void bindItem(StudyRecordViewHolder holder, int position) {
            if (getItemViewType(position) == 11) { // 执行数据绑定
                // Positions map straight onto list indexes because the footer, when present, is
                // always the last position, after every loaded entry.
                RequestStudyRecordList.ListEntity entity = recordRequest.getData().list.get(position);
                holder.titleView.setText(entity.title);
            }
        }

        @Override
        public int getItemCount() {
            int count = recordRequest.getItemCount();
            // Adds the footer row only while loading is unfinished and at least one item is in.
            // For example, 20 items with more to come gives 21, the same 20 after the last page
            // gives 20, and an empty request gives 0.
            return count + ((!recordRequest.isLoadFinished() && count != 0) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Only that extra last position is the footer: with 20 items and loading unfinished,
            // position 20 is type 10 and positions 0 to 19 are type 11.
            return (recordRequest.getItemCount() != 0
                    && !recordRequest.isLoadFinished()
                    && position == getItemCount() - 1 )
                    ? 10 : 11;
        }
    }

    class StudyRecordViewHolder extends RecyclerView.ViewHolder{

        TextView titleView;

        public StudyRecordViewHolder(View itemView, int viewType) {
            super(itemView);

            // Footer holders keep titleView null, and bindItem never reads it for them.
            if (viewType == 11) {
                titleView = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }
}
