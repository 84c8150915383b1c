/*
 * Shows recommended courses, all checked by default, and submits the ones the user leaves checked.
 * recommendRequest feeds the list through the NetworkListImpl from createListModel. MyAdapter
 * renders its rows, plus a trailing loading row while more data is expected. ItemHolder toggles
 * record unchecked adapter positions in unselectedPositions; onBindViewHolder reads that list to
 * restore check state, and onClick reads it to split the selection into tv and course ids.
 * commitRequest carries the submission, and its success in onResult opens the next screen.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.RoundedImageView;

import java.util.ArrayList;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestComitRecommendCourse;
import yusi.network.impl.RequestRecommendCourse;
import yusi.ui.base.BaseListActivity;
import yusi.ui.widget.ItemDecorations;
import media.util.ImageLoader;

public class RecommendActivity extends BaseListActivity implements BaseRequest.ResultListener {

    @BindView(R.id.start_study)
    TextView startTv;
    RequestRecommendCourse recommendRequest = new RequestRecommendCourse();
    RequestComitRecommendCourse commitRequest = new RequestComitRecommendCourse();
    /**
     * Unchecked adapter positions. Rows start checked, so an empty list submits every course.
     */
    ArrayList<Integer> unselectedPositions = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitleText(getString(R.string.recommend_course));
        // Undone by the d(this) call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // Only commitRequest reports to onResult here; the listener is removed again in onDestroy.
        commitRequest.addListener(this);
    }


    /**
     * Hides the loading indicator shown by onClick. On success, picks the next screen from the
     * launching intent. An "identify" extra of 4 opens ChooseQualificationActivity and forwards
     * "position" (default 0). Any other value, or no extra since the default is 1, opens
     * MainActivity as the root of a new task, clearing the back stack. Other result codes show
     * the error, if any.
     */
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String error) {
        listModel.hideStatusViews();
        if (resultCode == BaseRequest.ResultCode.Success) {
            if (getIntent().getIntExtra("identify", 1) == 4) {
                Intent intent = new Intent(this, ChooseQualificationActivity.class);
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        } else if (error != null) {
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes this screen on a MainActivity.RefreshEvent unless it is already finishing.
     */
    public void onEventMainThread(MainActivity.RefreshEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        commitRequest.removeListener(this);
    }


    /**
     * Does nothing until the recommendations have loaded. Checked rows with is_tv_or_live == 1
     * contribute their tvid, and all others their crid. For example, rows 0 (tv "a"), 1 (crid "b")
     * and 2 (tv "c") with position 2 unchecked give tvids [a] and crids [b].
     */
    @OnClick(R.id.start_study)
    public void onClick(View v) {
        if (!recommendRequest.hasData()) {
            return;
        }

        ArrayList<String> tvids = new ArrayList<>();
        ArrayList<String> crids = new ArrayList<>();

        RequestRecommendCourse.StructBean.DataBean dataBean;
        for (int i = 0; i < recommendRequest.items.size(); i++) {
            dataBean = (RequestRecommendCourse.StructBean.DataBean) recommendRequest.items.get(i);
            if (!unselectedPositions.contains(i)) {
                if (dataBean.is_tv_or_live == 1) {
                    tvids.add(dataBean.tvid);
                } else {
                    crids.add(dataBean.crid);
                }
            }

        }
        commitRequest.setIds(tvids);
        commitRequest.setCrids(crids);
        commitRequest.load();
        listModel.resetToLoading();
    }

    @Override
    public ListModel createListModel() {
        // recommendRequest is also the list model's data source, so the adapter and onClick read
        // the same dataList.
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return recommendRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MyAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        int position = parent.getChildAdapterPosition(view);
                        if (position > 0) {
                            outRect.set(0, 1, 0, 0);
                        }
                        if (position == parent.getAdapter().getItemCount() - 1) {
                            outRect.set(0, 0, 0, 100);
                        }
                    }

                    @Override
                    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                        // A new divider decoration is made on every draw pass and asked to draw
                        // over the rows.
                        ItemDecorations.SimpleDividerItemDecoration itemDecoration = new ItemDecorations.SimpleDividerItemDecoration();
                        itemDecoration.onDrawOver(c, parent, state);
                    }
                };
            }
        };
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_recommend;
    }

    class MyAdapter extends RecyclerView.Adapter {
        private int viewTypeLoading = 1;
        private int viewTypeItem = 2;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == viewTypeLoading) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                return new ItemHolder(view, viewType);
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recimmend_layout, parent, false);
                return new ItemHolder(view, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The loading row has nothing to bind. Check state is read from unselectedPositions,
            // not from the recycled view, so a reused holder shows its new row's state.
            if (viewTypeItem == getItemViewType(position)) {
                ItemHolder itemHolder = (ItemHolder) holder;
                RequestRecommendCourse.StructBean.DataBean dataBean = (RequestRecommendCourse.StructBean.DataBean) recommendRequest.items.get(position);
                itemHolder.title.setText(dataBean.name);
                itemHolder.name.setText(dataBean.teacher_name);
                ImageLoader.with(RecommendActivity.this).load(dataBean.teacher_icon).into(itemHolder.ivHead);
                itemHolder.recommend.setChecked(unselectedPositions.contains(position) ? false : true);
                itemHolder.recommend.setTextColor(itemHolder.recommend.isChecked() ? Color.parseColor("#ffffff") : Color.parseColor("#47D9BF"));
                itemHolder.recommend.setText(itemHolder.recommend.isChecked() ? "已关注" : "关注");
            }
        }

        @Override
        public int getItemCount() {
            // One loading row is added only for a non-empty, incomplete list. Ten items,
            // incomplete, give 11 rows; ten items, complete, give 10; zero items give 0.
            int count = recommendRequest.getItemCount();
            return count + (recommendRequest.isLoadFinished() || count == 0 ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last row of a non-empty, incomplete list is a loading row. With 10 items,
            // position 10 is loading and positions 0 to 9 are items.
            return recommendRequest.getItemCount() == 0 || recommendRequest.isLoadFinished() || position != getItemCount() - 1 ? viewTypeItem : viewTypeLoading;
        }


        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.iv_head)
            RoundedImageView ivHead;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.recommend)
            CheckedTextView recommend;

            ItemHolder(View itemView, int viewType) {
                super(itemView);
                // Loading rows lack these views, so their fields stay null and they get no click
                // listener.
                if (viewType == viewTypeItem) {
                    ButterKnife.bind(this, itemView);
                    recommend.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                recommend.setChecked(!recommend.isChecked());
                recommend.setTextColor(Color.parseColor(recommend.isChecked() ? "#ffffff" : "#47D9BF"));
                recommend.setText(recommend.isChecked() ? "已关注" : "关注");
                if (recommend.isChecked()) {
                    //取消
                    if (unselectedPositions.contains(getAdapterPosition())) {
                        // The Integer cast selects remove(Object), so the position value is
                        // removed rather than the element at that index.
                        unselectedPositions.remove((Integer) getAdapterPosition());
                    }
                } else {
                    //增加
                    unselectedPositions.add(getAdapterPosition());
                }
            }
        }

    }

}
