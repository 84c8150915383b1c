/*
 * Shows the signed-in user's purchased live courses in a two-column grid, filled by a paged
 * network request, with a full-width loading row after the items while more pages remain.
 * createListModel builds a NetworkListImpl around the single RequestBuyedLive field, and supplies
 * the adapter, grid layout manager and result handler. The adapter's count and view types and the
 * grid's span lookup all read the same item count and load-finished flag, so they agree on where
 * the footer sits. When a result arrives with no items, an empty view offers a way to the course
 * list. Tapping a course fills the live-room settings from its fields and opens LiveActivity, and
 * every onResume reloads the list.
 */
package yusi.ui.impl.fragment;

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

import yusi.R;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestBuyedLive;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.LiveActivity;
import yusi.ui.widget.EmptyView2;
import media.util.ImageLoader;
import media.util.LoginUtil;

/**
 * 已经购买了的直播课程
 */
public class BuyedLiveFragment extends BaseListFragment {
    private String TAG= BuyedLiveFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * One shared request: createRequest returns it, and the adapter, span lookup and click handler
     * read its items and paging flag, so all of them see the same loaded data.
     */
    RequestBuyedLive request=new RequestBuyedLive();
    @BindView(R.id.emptyView)
    EmptyView2 empty;
    private String mParam1;
    private String mParam2;
    /**
     * View types: TYPE_LOADING is the trailing footer, and TYPE_ITEM is a course card; only
     * TYPE_ITEM holders look up child views.
     */
    static final int TYPE_LOADING =0;
    static final int TYPE_ITEM =1;
    /**
     * Stores both strings in the arguments bundle, so onCreate can read them back after the system
     * recreates the fragment.
     */
    public static BuyedLiveFragment newInstance(String param1, String param2) {
        BuyedLiveFragment fragment = new BuyedLiveFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl(){

            @Override
            public ApiRequest createRequest() {
                // Hands back the field instead of a new instance, so the items the model loads are
                // the ones read later through BuyedLiveFragment.this.request.
                return request;
            }


            @Override
            public RecyclerView.Adapter createAdapter() {
                return new LiveListAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
                // The base handling runs first; the empty check then reads the item count as it
                // stands after that.
                super.onResult(request, code, message);
                // Qualified with the fragment, because the request parameter of this method
                // shadows the field.
                if (BuyedLiveFragment.this.request.getItemCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setErrReason("没有购买过直播课");
                    empty.setmReatry("找课程");
                    empty.setmRetryClickListener(new EmptyView2.RetryListener() {
                        @Override
                        public void onRetry() {
                            // The empty view's button opens AllCourseActivity with index "1"
                            // passed as a String extra; the video fragment passes "0".
                            Intent intent = new Intent(getActivity(), AllCourseActivity.class);
                            intent.putExtra("index", "1");
                            startActivity(intent);
                        }
                    });
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Two spans per row, vertical: ordinary items take one span each, so they sit two
                // to a row.
                GridLayoutManager layoutManager=new GridLayoutManager(getActivity(), 2,GridLayoutManager.VERTICAL,false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        int count=BuyedLiveFragment.this.request.getItemCount();
                        // Repeats the adapter's row count: items plus one footer when there are
                        // items and more pages are pending. For example, 5 items not finished
                        // gives 6 rows, and 5 items finished gives 5.
                        int length=count+(BuyedLiveFragment.this.request.isLoadFinished() || count==0?0:1);
                        if(LoginUtil.isNotLoggedIn()){
                            // Logged out means the adapter shows no rows, so the length is forced
                            // to 0. Then i == -1 can never match, and every span stays 1.
                            length=0;
                        }
                        // the loading footer takes the whole row
                        if(BuyedLiveFragment.this.request.getItemCount()!=0 && !BuyedLiveFragment.this.request.isLoadFinished()){
                            // With 5 unfinished items, length is 6 and position 5 is the footer,
                            // which takes both spans and fills the whole row; positions 0 to 4
                            // take one span each.
                            if(i==length-1){
                                return 2;
                            }
                        }else {
                            return 1;
                        }
                        return 1;

                    }
                });

                return layoutManager;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }
            class LiveListAdapter extends NetworkAdapter {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItem((LiveViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemViewHolder(parent, viewType);
                }

                LiveListAdapter() {
                    // Ids are just positions (see getItemId), so an id stays with a slot rather
                    // than with a particular course.
                    setHasStableIds(true);
                }

                /**
                 * Loading rows inflate item_loading and get a holder whose child views stay null.
                 * Any viewType other than the two constants returns null.
                 */
                public LiveViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_ITEM) {
                        return new LiveViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false), viewType);
                    }else if (viewType == TYPE_LOADING) {
                        return new LiveViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);

                    }

                    return null;
                }

                @Override
                public int getItemCount() {

                    // Logged-out users see an empty list no matter what the request has already
                    // loaded.
                    if (LoginUtil.isNotLoggedIn()) {

                        return 0;
                    }

                    int count=BuyedLiveFragment.this.request.getItemCount();
                    // With 0 items, no footer is added even while loading is unfinished, so a lone
                    // spinner is never shown; 4 unfinished items give 5 rows.
                    return count+(BuyedLiveFragment.this.request.isLoadFinished() || count==0?0:1);
                }

                @Override
                public int getItemViewType(int position) {
                    // The footer is only ever the last position, and only when items exist and
                    // more pages are pending; the same test is used in getSpanSize.
                    if (BuyedLiveFragment.this.request.getItemCount() != 0 && !BuyedLiveFragment.this.request.isLoadFinished() && position==getItemCount()-1) {
                        return TYPE_LOADING;
                    }
                    return TYPE_ITEM;
                }

                public void bindItem(final LiveViewHolder holder, final int p) {
                    // The type is checked again because a footer holder has no child views to
                    // fill.
                    int type = getItemViewType(p);
                    if (type == TYPE_ITEM) {
                        // Positions map straight onto request.items, because the footer always
                        // comes after the last item.
                        final RequestBuyedLive.StructBean.DataBean dataBean=(RequestBuyedLive.StructBean.DataBean) request.items.get(p);
                        ImageLoader.with(getActivity()).load(dataBean.pic).into(holder.bgImage);
                        holder.price.setText(dataBean.teacher_name);
                        holder.title.setText(dataBean.title);
                        // State 1 shows the lesson count "共N节", state 2 shows the live icon
                        // instead, and state 3 shows live_time. INVISIBLE keeps the hidden view's
                        // space in the card. Any other value changes neither view.
                        switch (dataBean.is_live_state){
                            case 1:
                                holder.teacherName.setVisibility(View.VISIBLE);
                                holder.teacherName.setText("共"+dataBean.live_num+"节");
                                holder.living.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                holder.living.setVisibility(View.VISIBLE);
                                holder.teacherName.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                holder.teacherName.setVisibility(View.VISIBLE);
                                holder.teacherName.setText(dataBean.live_time);
                                holder.living.setVisibility(View.INVISIBLE);
                                break;
                            default:
                                break;
                        }

                    }

                }

                @Override
                public long getItemId(int p) {
                    return p;
                }


                class LiveViewHolder extends RecyclerView.ViewHolder {
                    TextView title;
                    TextView teacherName;
                    ImageView bgImage;
                    TextView price;
                    ImageView living;

                    public LiveViewHolder(View item, int type) {
                        super(item);
                        // Child lookups and the click handler are set only for course cards; a
                        // footer holder gets neither.
                        if(type==TYPE_ITEM){
                            title = (TextView) item.findViewById(R.id.title);
                            teacherName= (TextView) item.findViewById(R.id.teacher_name);
                            bgImage= (ImageView) item.findViewById(R.id.bg_iv);
                            price= (TextView) item.findViewById(R.id.price);
                            living= (ImageView) item.findViewById(R.id.living);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // NO_POSITION is returned when the holder has been removed or
                                    // is waiting for layout; returning early avoids items.get(-1).
                                    int p=getAdapterPosition();
                                    if (p == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    RequestBuyedLive.StructBean.DataBean dataBean=(RequestBuyedLive.StructBean.DataBean) request.items.get(p);
                                    Intent intent = new Intent(getActivity(), LiveActivity.class);
                                    intent.putExtra("id_status", 0);
                                    // The session is marked with id status 0 and not active,
                                    // matching the id_status extra put on the intent above.
                                    UserSession.getInstance().setIdStatus(0);
                                    UserSession.getInstance().setActive(false);
                                    LiveRoomConfig.setTencentTid(dataBean.tencent_tid);
                                    // Integer.parseInt throws NumberFormatException if roomid,
                                    // crid or csid is null or is not a decimal integer, and the
                                    // activity is then not started.
                                    LiveRoomConfig.setRoomId(Integer.parseInt(dataBean.roomid));
                                    LiveRoomConfig.setCrid(Integer.parseInt(dataBean.crid));
                                    LiveRoomConfig.setCsid(Integer.parseInt(dataBean.csid));
                                    startActivity(intent);
                                }
                            });

                        }
                    }
                }
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment, not just the first time it is shown.
        listModel.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built without newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyed_live;
    }


}
