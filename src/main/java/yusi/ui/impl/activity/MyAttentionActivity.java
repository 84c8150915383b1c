/*
 * Shows the entries of one RequestAttentionList in a two-column grid, with a full-width loading
 * row added while more pages remain. createListModel wires together attentionRequest, MyAdapter
 * and a GridLayoutManager whose span lookup asks the adapter for each row's view type. Tapping a
 * live entry loads its ids into UserSession and LiveRoomConfig and opens LiveActivity, or sends a
 * logged-out user to LoginActivity instead. Tapping any other entry opens CourseDetailsActivity.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.RoundedImageView;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.impl.RequestAttentionList;
import yusi.ui.base.BaseListActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class MyAttentionActivity extends BaseListActivity{

    /**
     * View type codes. getSpanSize below matches them by their literal values 1 and 2, so changing
     * them requires changing it too.
     */
    private final int viewTypeLoading = 1;
    private final int viewTypeItem = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("我的关注");
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return attentionRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MyAdapter();
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context ctx) {
                GridLayoutManager layoutManager = new GridLayoutManager(MyAttentionActivity.this, 2);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The adapter is fetched from the list model's RecyclerView at layout
                        // time. A loading row (type 1) spans both columns and an item (type 2)
                        // spans one. For example, 5 items plus a loading row fill rows of 2, 2 and
                        // 1, then a full-width loading row.
                        RecyclerView.Adapter adapter = listModel.getRecyclerView().getAdapter();
                        int viewType = adapter.getItemViewType(position);
                        switch (viewType) {
                            case 1:
                                return 2;
                            case 2:
                                return 1;
                            default:
                                return 1;
                        }

                    }
                });
                return layoutManager;
            }
        };
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_attention;
    }

    class MyAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any view type other than the two known ones returns null; getItemViewType only
            // yields these two.
            if (viewType == viewTypeLoading) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
                ViewHolder holder = new ViewHolder(view,viewType);
                return holder;
            } else if (viewType == viewTypeItem) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_mode, parent, false);
                ViewHolder holder = new ViewHolder(view,viewType);
                return holder;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Only item rows are bound, because the loading row's holder has no bound views.
            if (viewTypeItem == getItemViewType(position)) {
                RequestAttentionList.ItemBean bean = (RequestAttentionList.ItemBean) attentionRequest.items.get(position);
                ViewHolder viewHolder = (ViewHolder)holder;
                // Concatenating with an empty string turns a null field into the text "null"
                // rather than passing null to setText.
                viewHolder.title.setText(bean.name + "");
                // Entries of type 1 show the teacher name and description. Other entries put the
                // teacher name in the price view and show the living marker only when is_on_live
                // is 2. The first branch hides the living view, and the second clears
                // teacherName.
                if(bean.is_tv_or_live==1){
                    viewHolder.teacherName.setText(bean.teacher_name + "");
                    viewHolder.price.setText(bean.desc + "");
                    viewHolder.living.setVisibility(View.INVISIBLE);
                }else {
                    viewHolder.teacherName.setText("");
                    viewHolder.price.setText(bean.teacher_name + "");
                    if (bean.is_on_live==2){
                        viewHolder.living.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.living.setVisibility(View.INVISIBLE);
                    }
                }
                ImageLoader.with(MyAttentionActivity.this).load(bean.picture).into(viewHolder.bgIv);
            }
        }

        @Override
        public int getItemCount() {
            int count = attentionRequest.getItemCount();
            // A loading row is counted only when the list is non-empty and not all pages are
            // loaded; for example, 4 items with more to come give 5 rows.
            return count + (!attentionRequest.isLoadFinished() && (count != 0) ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // This is getItemCount's test in negated form: every position is an item unless it is
            // the extra last row counted there.
            return ((attentionRequest.getItemCount() == 0) || attentionRequest.isLoadFinished() || (position != (getItemCount() - 1))) ? viewTypeItem : viewTypeLoading;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.bg_iv)
            RoundedImageView bgIv;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.teacher_name)
            TextView teacherName;
            @BindView(R.id.price)
            TextView price;
            @BindView(R.id.living)
            ImageView living;

            ViewHolder(View itemView, int viewType) {
                super(itemView);
                // Only item holders are bound and clickable; loading holders keep null view fields
                // and ignore taps.
                if (viewType == viewTypeItem) {
                    ButterKnife.bind(this, itemView);
                    itemView.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                Intent intent = null;
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The entry is looked up at click time by the current adapter position.
                RequestAttentionList.ItemBean itemBean = (RequestAttentionList.ItemBean) attentionRequest.items.get(pos);

                if (itemBean.is_tv_or_live==2){//标记是直播还是课
                    // For a logged-in user, the live session state and room config are set before
                    // the intent starts. csid goes through Integer.parseInt, which throws
                    // NumberFormatException for a non-numeric value.
                    if (!LoginUtil.isNotLoggedIn()) {
                        intent = new Intent(MyAttentionActivity.this, LiveActivity.class);
                        intent.putExtra("id_status", 0);
                        UserSession.getInstance().setStatus(0);
                        UserSession.getInstance().setLiveFlag(false);
                        LiveRoomConfig.setCrid(itemBean.crid);
                        LiveRoomConfig.setCsid(Integer.parseInt(itemBean.csid));
                        LiveRoomConfig.setTencentTid(itemBean.tencent_tid);
                        LiveRoomConfig.setRoomId(itemBean.room_id);
                    }else {
                        // A logged-out user is sent to LoginActivity with frommain set, and intent
                        // stays null so no second activity starts.
                        Intent intent1 = new Intent(MyAttentionActivity.this, LoginActivity.class);
                        intent1.putExtra("frommain",true);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                    }
                } else {
                    intent = new Intent(MyAttentionActivity.this, CourseDetailsActivity.class);
                    intent.putExtra("id", itemBean.tvid);
                }

                // the login branch has already started its own activity
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Declared after the methods but initialized along with the instance, so it exists before
     * onCreate and createListModel use it.
     */
    RequestAttentionList attentionRequest = new RequestAttentionList();
}
