/*
 * Shows the signed-in user's purchased video courses in a two-column grid, filled by a paged
 * network request, with a full-width loading row after the items while more pages remain.
 * createListModel builds a NetworkListImpl around the single RequestBuyedVideo field, and supplies
 * the adapter, grid layout and result handler. The adapter's row count and view types and the
 * grid's span lookup all use the same item count and load-finished flag. An empty result shows a
 * prompt that opens the course list. Tapping a course opens CourseDetailsActivity with its id, and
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
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestBuyedVideo;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.CourseDetailsActivity;
import yusi.ui.widget.EmptyView2;
import media.util.ImageLoader;
import media.util.LoginUtil;

public class BuyedVideoFragment extends BaseListFragment {


    private String TAG= BuyedVideoFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Shared by createRequest, the adapter, the span lookup and the click handler, so they all
     * read the same items and paging state.
     */
    RequestBuyedVideo request=new RequestBuyedVideo();
    @BindView(R.id.emptyView)
    EmptyView2 empty;
    private String mParam1;
    private String mParam2;
    /**
     * TYPE_LOADING marks the trailing footer row and TYPE_ITEM a course card; only item holders
     * bind child views.
     */
    static final int TYPE_LOADING =0;
    static final int TYPE_ITEM =1;
    public static BuyedVideoFragment newInstance(String param1, String param2) {
        BuyedVideoFragment fragment = new BuyedVideoFragment();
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
                // The field is returned, not a new request, so the items the adapter indexes are
                // the ones the model loads.
                return request;
            }


            @Override
            public RecyclerView.Adapter createAdapter() {
                return new VideoListAdapter();
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode code, String message) {
                super.onResult(request, code, message);
                // The request parameter shadows the field here, so the fragment's field is named
                // explicitly; the base onResult has already run.
                if (BuyedVideoFragment.this.request.getItemCount() == 0) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setErrReason("没有买过视频课");
                    empty.setmReatry("找课程");
                    empty.setmRetryClickListener(new EmptyView2.RetryListener() {
                        @Override
                        public void onRetry() {
                            Intent intent = new Intent(getActivity(), AllCourseActivity.class);
                            // The retry button opens AllCourseActivity with index "0" as a String
                            // extra, while the live fragment uses "1".
                            intent.putExtra("index", "0");
                            startActivity(intent);
                        }
                    });
                } else {
                    empty.setVisibility(View.GONE);
                }
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                GridLayoutManager layoutManager=new GridLayoutManager(getActivity(), 2,GridLayoutManager.VERTICAL,false);
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int i) {
                        int count=BuyedVideoFragment.this.request.getItemCount();
                        // Same row count as the adapter: 3 items with more pages pending gives 4,
                        // and 3 items finished gives 3.
                        int length=count+(BuyedVideoFragment.this.request.isLoadFinished() || count==0?0:1);
                        if(LoginUtil.isNotLoggedIn()){
                            // When logged out the adapter is empty, so length 0 means i == length
                            // - 1 never matches and every span is 1.
                            length=0;
                        }
                        // the loading footer takes the whole row
                        if(BuyedVideoFragment.this.request.getItemCount()!=0 && !BuyedVideoFragment.this.request.isLoadFinished()){
                            // Only the footer in the last position spans both columns; for
                            // example, with 3 unfinished items, position 3 gets span 2.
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
            class VideoListAdapter extends NetworkAdapter {
                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItem((VideoViewHolder) holder, position);
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemViewHolder(parent, viewType);
                }

                VideoListAdapter() {
                    // getItemId returns the position, so stable ids follow slots rather than
                    // courses.
                    setHasStableIds(true);
                }

                public VideoViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    if (viewType == TYPE_ITEM) {
                        return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false), viewType);
                    }else if (viewType == TYPE_LOADING) {
                        // The footer holder uses item_loading and skips all child lookups; unknown
                        // view types return null.
                        return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);

                    }

                    return null;
                }

                @Override
                public int getItemCount() {

                    // No rows at all while logged out, even if earlier data is still held by the
                    // request.
                    if (LoginUtil.isNotLoggedIn()) {

                        return 0;
                    }

                    int count=BuyedVideoFragment.this.request.getItemCount();
                    // No footer is added when there are no items, so an empty list never shows
                    // just a spinner.
                    return count+(BuyedVideoFragment.this.request.isLoadFinished() || count==0?0:1);
                }

                @Override
                public int getItemViewType(int position) {
                    // The footer is the last position only when items exist and loading is
                    // unfinished, matching getSpanSize.
                    if (BuyedVideoFragment.this.request.getItemCount() != 0 && !BuyedVideoFragment.this.request.isLoadFinished() && position==getItemCount()-1) {
                        return TYPE_LOADING;
                    }
                    return TYPE_ITEM;
                }

                public void bindItem(final VideoViewHolder holder, final int p) {
                    // Footer positions are skipped, since their holders have no title, teacherName
                    // or bgImage.
                    int type = getItemViewType(p);
                    if (type == TYPE_ITEM) {
                        final RequestBuyedVideo.StructBean.DataBean dataBean=(RequestBuyedVideo.StructBean.DataBean) request.items.get(p);
                        holder.title.setText(dataBean.name);
                        // The teacher_name view shows expire_desc for videos, not a teacher.
                        holder.teacherName.setText(dataBean.expire_desc);
                        ImageLoader.with(getActivity()).load(dataBean.picture).into(holder.bgImage);
                    }

                }

                @Override
                public long getItemId(int p) {
                    return p;
                }


                class VideoViewHolder extends RecyclerView.ViewHolder {
                    TextView title;
                    TextView teacherName;
                    ImageView bgImage;

                    public VideoViewHolder(View item, int type) {
                        super(item);
                        if(type==TYPE_ITEM){
                            title = (TextView) item.findViewById(R.id.title);
                            teacherName= (TextView) item.findViewById(R.id.teacher_name);
                            bgImage= (ImageView) item.findViewById(R.id.bg_iv);
                            item.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Guards against NO_POSITION, which is returned while the
                                    // holder is removed or waiting for layout, so items.get(-1) is
                                    // never called.
                                    int p=getAdapterPosition();
                                    if (p == RecyclerView.NO_POSITION) {
                                        return;
                                    }
                                    RequestBuyedVideo.StructBean.DataBean dataBean=(RequestBuyedVideo.StructBean.DataBean) request.items.get(p);
                                    Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                                    // Only the course id is passed on; CourseDetailsActivity gets
                                    // no other field from the bean.
                                    intent.putExtra("id",dataBean.id);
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
        // The list is reloaded each time the fragment resumes.
        listModel.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was not created through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyed_video;
    }


}
