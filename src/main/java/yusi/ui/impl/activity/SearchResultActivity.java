/*
 * Shows search results in two grids, live sessions and courses, each in its own section with a
 * count label. onCreate sets up both grids, passes the "search" extra to searchRequest, starts
 * loading, registers as listener and shows a progress dialog. onResult closes the dialog. It then
 * shows the no-results text, or fills each non-empty section through its adapter's setItems. The
 * two inner adapters share one cell layout and differ in backgrounds and click targets. Live cells
 * open LiveActivity or LoginActivity, and course cells open CourseDetailsActivity.
 */
package yusi.ui.impl.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import yusi.R;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestSearchResult;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.InnerRecyclerView;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class SearchResultActivity extends BaseActivity implements BaseRequest.ResultListener {
    @BindView(R.id.none_search)
    TextView noneSearch;
    @BindView(R.id.teacher_number)
    TextView teacherNumber;
    @BindView(R.id.recommend_teacher_vp)
    ViewPager recommendTeacherVp;
    @BindView(R.id.teacher)
    LinearLayout teacher;
    @BindView(R.id.live_number)
    TextView liveNumber;
    @BindView(R.id.live_rv)
    InnerRecyclerView liveRv;
    @BindView(R.id.live)
    LinearLayout live;
    @BindView(R.id.video_number)
    TextView videoNumber;
    @BindView(R.id.video_rv)
    InnerRecyclerView videoRv;
    @BindView(R.id.video)
    LinearLayout video;
    /**
     * This is the only request whose results are read; onResult matches it by identity.
     */
    RequestSearchResult searchRequest=new RequestSearchResult();
    private ProgressDialog progressDialog;
    /**
     * These lists start as the adapters' own backing lists. onResult later points the fields at
     * the server lists, while each adapter keeps its first list and copies into it.
     */
    private List<RequestSearchResult.StructBean.RecommendLiveBean.ListBean>  liveItems=new ArrayList<>();
    private List<RequestSearchResult.StructBean.RecommendCourseBean.ListBean>  courseItems=new ArrayList<>();
    private StreamLiveAdapter liveAdapter;
    private StreamCourseAdapter courseAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches this activity from searchRequest. The dialog is dismissed only if it is still
        // showing, since onResult may already have closed it.
        searchRequest.removeListener(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("搜索结果");
        // Both adapters must exist before any result arrives, because onResult calls setItems on
        // them.
        setupRecyclerViews();
        String search = getIntent().getStringExtra("search");
        Log.d("tag","xxxx"+search);
        // The query from the "search" extra is null when the extra is absent. It is handed to the
        // request before load is called.
        searchRequest.onError(search);
        searchRequest.load();
        searchRequest.addListener(this);
        // The dialog stays up until onResult or onDestroy dismisses it; a touch outside it does
        // not close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在搜索...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void setupRecyclerViews() {

        courseAdapter=new StreamCourseAdapter(courseItems);
        // Two columns, with both scroll directions switched off, so this grid never scrolls by
        // itself inside its section.
        videoRv.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        videoRv.setAdapter(courseAdapter);

        liveAdapter=new StreamLiveAdapter(liveItems);
        liveRv.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        liveRv.setAdapter(liveAdapter);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String data) {
        // The dialog is dismissed for every result, whatever its result code and whichever request
        // sent it.
        progressDialog.dismiss();
        if(request == searchRequest) {
            RequestSearchResult.StructBean result = searchRequest.getData();
            // The null check comes first, so the list fields are read only when a result exists.
            // A missing list counts as empty here, as in the per-section checks below.
            if(result==null||(result.recommend_live.list==null||result.recommend_live.list.isEmpty())&&(result.recommend_course.list==null||result.recommend_course.list.isEmpty())){
                // Nothing to show: all three sections are hidden and only the no-results text
                // remains.
                live.setVisibility(View.GONE);
                teacher.setVisibility(View.GONE);
                video.setVisibility(View.GONE);
                noneSearch.setVisibility(View.VISIBLE);
            }else {
                noneSearch.setVisibility(View.GONE);
                // Each section is shown only when its own list has at least one item. A result
                // with courses but no lives shows only the course section.
                if(result.recommend_live.list!=null&&!result.recommend_live.list.isEmpty()){
                    live.setVisibility(View.VISIBLE);
                    Log.d("tag","xxxxx"+liveItems.size());
                    liveItems=result.recommend_live.list;
                    // The count comes from total_count, not from the list size, plus the suffix;
                    // for example, total_count 12 gives "12个".
                    liveNumber.setText(result.recommend_live.total_count+"个");
                    liveAdapter.setItems(liveItems);
                }else {
                    live.setVisibility(View.GONE);
                }
                if(result.recommend_course.list!=null&&!result.recommend_course.list.isEmpty()){
                    video.setVisibility(View.VISIBLE);
                    courseItems=result.recommend_course.list;
                    // The course count text is used exactly as sent in num_desc, unlike the live
                    // count, which is built here.
                    videoNumber.setText(result.recommend_course.num_desc);
                    courseAdapter.setItems(courseItems);
                }else {
                    video.setVisibility(View.GONE);
                }

            }
        }else{
            // Results from any other request are only logged.
            Log.d("tag","xxxxxx"+data);
        }
    }
    /**
     * Binds live-session items into the shared cell layout. items is the list given to the
     * constructor, and setItems changes it in place.
     */
    class StreamLiveAdapter extends RecyclerView.Adapter {
        List<RequestSearchResult.StructBean.RecommendLiveBean.ListBean> items;

        class TypeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.stream_1_title)
            TextView stream1Title;
            @BindView(R.id.stream_1_content)
            TextView stream1Content;
            @BindView(R.id.stream_1_name)
            TextView stream1Name;
            @BindView(R.id.stream_1_avatar)
            RoundedImageView stream1Avatar;
            @BindView(R.id.stream_1)
            RelativeLayout stream1;

            public TypeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public TypeViewHolder createHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the cell to the parent itself.
            return new TypeViewHolder(LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_find_class_stream_item_1, parent, false));
        }

        public void bindHolder(TypeViewHolder holder, int position) {
            final RequestSearchResult.StructBean.RecommendLiveBean.ListBean item = items.get(position);
            holder.stream1Content.setText(item.desc);
            holder.stream1Title.setText(item.title);
            holder.stream1Name.setText(item.intro);
            // Backgrounds cycle every three cells. Positions 0, 3, 6 get the first, 1, 4, 7 the
            // second, and 2, 5, 8 the third; for example, position 4 gives 4 % 3 = 1, the second.
            switch (position % 3) {
                case 0:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_1);
                    break;
                case 1:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_2);
                    break;
                case 2:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_3);
                    break;
            }
            ImageLoader.with(SearchResultActivity.this).load(item.icon).into(holder.stream1Avatar);
            // A fresh listener is set on each bind, so a recycled cell opens the item it now
            // shows, captured through the final item.
            holder.stream1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isNotLoggedIn returns false, the session and LiveRoomConfig values are
                    // set before startActivity. Otherwise the login screen opens in a new task
                    // with frommain true.
                    if(!LoginUtil.isNotLoggedIn()) {
                        Intent intent= new Intent(SearchResultActivity.this,LiveActivity.class);
                        intent.putExtra("id_status",0);
                        UserSession.getInstance().setIdStatus(0);
                        UserSession.getInstance().setActive(false);
                        LiveRoomConfig.setTencentTid(item.tencent_tid);
                        LiveRoomConfig.setRoomId(Integer.valueOf(item.room_id)); //设置直播间
                        LiveRoomConfig.setCsid(Integer.valueOf(item.csid));
                        LiveRoomConfig.setCrid(Integer.valueOf(item.crid));
                        startActivity(intent);
                    }else {
                        Intent intentLogin = new Intent(SearchResultActivity.this,LoginActivity.class);
                        intentLogin.putExtra("frommain", true);
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentLogin);
                    }
                }
            });
        }

        public StreamLiveAdapter(List<RequestSearchResult.StructBean.RecommendLiveBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because createHolder is the only source of holders and always builds
            // a TypeViewHolder.
            bindHolder((TypeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The list is cleared before newItems is copied in, so newItems must be a different list
         * object; passing the adapter's own list would leave it empty. An empty newItems empties
         * the grid.
         */
        public void setItems(List<RequestSearchResult.StructBean.RecommendLiveBean.ListBean> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
    /**
     * Same structure as StreamLiveAdapter, but it uses the vector backgrounds and its click opens
     * course details with no login check.
     */
    class StreamCourseAdapter extends RecyclerView.Adapter {
        List<RequestSearchResult.StructBean.RecommendCourseBean.ListBean> items;

        class TypeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.stream_1_title)
            TextView stream1Title;
            @BindView(R.id.stream_1_content)
            TextView stream1Content;
            @BindView(R.id.stream_1_name)
            TextView stream1Name;
            @BindView(R.id.stream_1_avatar)
            RoundedImageView stream1Avatar;
            @BindView(R.id.stream_1)
            RelativeLayout stream1;

            public TypeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        public TypeViewHolder createHolder(ViewGroup parent, int viewType) {
            return new TypeViewHolder(LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_find_class_stream_item_1, parent, false));
        }

        public void bindHolder(TypeViewHolder holder, int position) {
            final RequestSearchResult.StructBean.RecommendCourseBean.ListBean item = items.get(position);
            holder.stream1Content.setText(item.desc);
            holder.stream1Title.setText(item.title);
            holder.stream1Name.setText(item.intro);
            // The same three-step cycle as the live grid; for example, position 5 gives 5 % 3 = 2,
            // the third background.
            switch (position % 3) {
                case 0:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_vector_1);
                    break;
                case 1:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_vector_2);
                    break;
                case 2:
                    holder.stream1.setBackgroundResource(R.drawable.bg_find_class_second_vector_3);
                    break;
            }
            ImageLoader.with(SearchResultActivity.this).load(item.icon).into(holder.stream1Avatar);
            holder.stream1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchResultActivity.this,CourseDetailsActivity.class);
                    Log.d("xxxxxxxxxxxxx","id"+item.id);
                    // The id is sent as a string; for example, id 57 becomes "57".
                    intent.putExtra("id",""+item.id);
                    startActivity(intent);
                }
            });
        }

        public StreamCourseAdapter(List<RequestSearchResult.StructBean.RecommendCourseBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TypeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * As in the live adapter, clear runs before addAll, so newItems must not be this adapter's
         * own items list.
         */
        public void setItems(List<RequestSearchResult.StructBean.RecommendCourseBean.ListBean> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }
}
