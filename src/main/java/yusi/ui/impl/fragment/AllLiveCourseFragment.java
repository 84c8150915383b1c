/*
 * Shows a two-column grid of live courses loaded page by page through one shared RequestLiveList,
 * with three drop-down filter lists (major, type, order) above it. Filters come either from
 * numeric-string fragment arguments or from taps in the lists. Each change sets a field on the
 * request, resets it and notifies the list model. Each successful response refills the three
 * lists, turns any pending argument id into a row index and rebinds their click handlers. The
 * filter lists share one container, and panelOpen plus panelState record which one is up, so each
 * click method hides the others before showing its own. Tapping a course sends a signed-out user
 * to login, a user whose Tencent id matches the course to live settings, and anyone else into
 * LiveActivity.
 */
package yusi.ui.impl.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestLiveList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.LiveActivity;
import yusi.ui.impl.activity.LiveSettingActivity;
import yusi.ui.impl.activity.LoginActivity;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.Logger;

public class AllLiveCourseFragment extends BaseListFragment {
    /**
     * View types returned by getItemViewType: 0 marks the trailing loading row, added only while
     * more pages remain and at least one item is loaded.
     */
    static final int VIEW_TYPE_LOADING = 0;
    static final int VIEW_TYPE_VIDEO = 1;
    @BindView(R.id.text_quyu)
    TextView MajorText;
    @BindView(R.id.text_fenlei)
    TextView ProcessText;
    @BindView(R.id.cate_city_listview)
    android.widget.ListView cate1_listview;
    private String tag = AllLiveCourseFragment.class.getSimpleName();
    /**
     * The one request shared by the list model, the grid adapter, the span lookup and every filter
     * handler; its items and load state alone decide the grid's size and view types.
     */
    RequestLiveList liveListRequest = new RequestLiveList();
    /**
     * Set by each show method so closePanel knows which view to slide out and which arrow to
     * reset; they stay null until a panel is first shown.
     */
    View currentPanel = null;
    ImageView currentArrow = null;
    /**
     * Read before panelState by the three click methods: when false, the stored panelState is
     * ignored and the chosen panel opens from scratch.
     */
    boolean panelOpen = false;
    //0为没开 1是专业 2是类型 3是排序
    int panelState = 2;
    @BindView(R.id.cate2_img)
    ImageView cate2_img = null;
    @BindView(R.id.cate1_r)
    LinearLayout cate1_r = null;
    @BindView(R.id.cate1_img)
    ImageView cate1_img = null;
    @BindView(R.id.cate2_listview)
    ListView cate2_listView = null;
    @BindView(R.id.cate3_listview)
    ListView cate3_listview = null;
    @BindView(R.id.cate2_r)
    RelativeLayout cate2_r = null;
    @BindView(R.id.cate2_rr)
    RelativeLayout cate2_rr = null;
    @BindView(R.id.line_tip)
    ImageView line_tip;
    /**
     * Checked row in each filter list, restored after every successful response because each
     * response gives the lists new adapters.
     */
    int majorIndex = 0;
    int processIndex = 0;
    int orderIndex = 0;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String majorArg;

    private String processArg;
    /**
     * Type ids from the arguments, -1 when unset; onResult turns a matching typeid into majorIndex
     * or processIndex and then sets the id back to -1.
     */
    int pendingMajorId = -1;
    int pendingProcessId = -1;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param major   Parameter 1.
     * @param process Parameter 2.
     * @return A new instance of fragment AllLiveCourseFragment.
     */
    public static AllLiveCourseFragment newInstance(String major, String process) {
        // Both filters travel as strings in the arguments Bundle; onCreate parses them as
        // integers.
        AllLiveCourseFragment fragment = new AllLiveCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, major);
        args.putString(ARG_PARAM2, process);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read from the Bundle here, since the framework re-creates a fragment from
        // its Bundle alone.
        if (getArguments() != null) {
            majorArg = getArguments().getString(ARG_PARAM1);
            processArg = getArguments().getString(ARG_PARAM2);
        }
        // A missing or blank value leaves the filter unset; any other text must be a decimal
        // integer or Integer.parseInt throws NumberFormatException. For example "12" sets protype
        // 12 and leaves pendingMajorId at 12 until a response maps it to a row.
        if (majorArg != null && majorArg.trim().length() > 0) {
            pendingMajorId = Integer.parseInt(majorArg);
            liveListRequest.setProtype(pendingMajorId);
            // Every filter setter in this class is followed by reset and then a notice to the list
            // model, so the new filter takes effect from the first page.
            liveListRequest.reset();
            listModel.onStateChanged(null);
        }
        // Same handling for the type filter; with both arguments present the request is reset and
        // the model notified twice.
        if (processArg != null && processArg.trim().length() > 0) {
            pendingProcessId = Integer.parseInt(processArg);
            liveListRequest.setContype(pendingProcessId);
            liveListRequest.reset();
            listModel.onStateChanged(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public ListModel createListModel() {
        // The list model pulls pages through liveListRequest and renders them with LiveListAdapter
        // in a two-span vertical grid.
        return new NetworkListImpl() {

            @Override
            public ApiRequest createRequest() {
                return liveListRequest;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new LiveListAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Two spans per row, and each course takes one, so courses sit in pairs.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // count repeats LiveListAdapter.getItemCount. With 7 items loaded and more
                        // to come, count is 8 and position 7 takes both spans; once loading is
                        // finished count is 7 and every position takes one span.
                        int count = liveListRequest.getItemCount() + ((liveListRequest.isLoadFinished() || liveListRequest.getItemCount() == 0) ? 0 : 1);
                        // the trailing loading item spans the full row
                        if (liveListRequest.getItemCount() != 0 && !liveListRequest.isLoadFinished() && position == count - 1)
                            return 2;
                        return 1;
                    }
                });
                return gridLayoutManager;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            // Holds no list of its own: every count, view type and bind reads liveListRequest
            // directly, with an optional loading row after the last item.
            class LiveListAdapter extends RecyclerView.Adapter {
                LiveListAdapter() {
                    // Stable ids go with getItemId below, which returns the position itself.
                    setHasStableIds(true);
                }

                /**
                 * Inflates the loading layout or the course layout by view type; another type
                 * would give a null holder, but getItemViewType returns only these two.
                 */
                public VideoHolder createHolder(ViewGroup parent, int viewType) {
                    VideoHolder holder = null;
                    if (viewType == VIEW_TYPE_LOADING) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false);
                        holder = new VideoHolder(view, viewType);
                    } else if (viewType == VIEW_TYPE_VIDEO) {
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false);
                        holder = new VideoHolder(view, viewType);
                    }
                    return holder;
                }

                //VideoHolder 每一个item的控件
                class VideoHolder extends RecyclerView.ViewHolder {
                    /**
                     * These views are looked up only for course rows; on a loading holder they
                     * stay null, and bindHolder never touches them for loading positions.
                     */
                    ImageView coverImage;
                    ImageView liveBadge;
                    TextView titleView;
                    TextView priceView;
                    TextView teacherView;

                    public VideoHolder(View itemView, int viewType) {
                        super(itemView);
                        // Only course rows get a click listener, so tapping the loading row does
                        // nothing.
                        if (viewType == VIEW_TYPE_VIDEO) {
                            coverImage = (ImageView) itemView.findViewById(R.id.bg_iv);
                            liveBadge = (ImageView) itemView.findViewById(R.id.living);
                            titleView = (TextView) itemView.findViewById(R.id.title);
                            priceView = (TextView) itemView.findViewById(R.id.price);
                            teacherView = (TextView) itemView.findViewById(R.id.teacher_name);
                            //item的单击事件
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The position is read when the tap happens, not at bind time.
                                    // It indexes liveListRequest.items directly because the
                                    // loading row is always last and has no listener.
                                    int index = getAdapterPosition();
                                    RequestLiveList.StructBean.DataBean dataBean = (RequestLiveList.StructBean.DataBean) liveListRequest.items.get(index);
                                    // A signed-out user goes to LoginActivity with frommain set,
                                    // and the course is not opened.
                                    if (LoginUtil.isNotLoggedIn()) {
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        intent.putExtra("frommain", true);
                                        startActivity(intent);
                                        return;
                                    }
                                    // When the course's Tencent id equals the session's,
                                    // LiveSettingActivity opens instead of the viewer screen.
                                    if (dataBean.tencent_tid.equals(UserSession.getInstance().getTencentTid())) {
                                        Intent intent = new Intent(getActivity(), LiveSettingActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Viewer path: the session is set to id status 0 and
                                        // non-host, and the room's ids are stored in
                                        // LiveRoomConfig before LiveActivity starts. roomid, crid
                                        // and csid arrive as strings and must parse as integers,
                                        // or the tap throws NumberFormatException.
                                        Intent intent = new Intent(getActivity(), LiveActivity.class);
                                        intent.putExtra("id_status", 0);
                                        UserSession.getInstance().setIdStatus(0);
                                        UserSession.getInstance().setHost(false);
                                        LiveRoomConfig.setTencentTid(dataBean.tencent_tid);
                                        LiveRoomConfig.setRoomId(Integer.parseInt(dataBean.roomid));
                                        LiveRoomConfig.setCrid(Integer.parseInt(dataBean.crid));
                                        LiveRoomConfig.setCsid(Integer.parseInt(dataBean.csid));
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }


                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createHolder(parent, viewType);
                }

                //加载每一个的view
                public void bindHolder(VideoHolder viewHolder, int position) {
                    // Loading rows carry no data, so only course rows are filled.
                    if (getItemViewType(position) == VIEW_TYPE_VIDEO) {
                        RequestLiveList.StructBean.DataBean videoItem = (RequestLiveList.StructBean.DataBean) liveListRequest.items.get(position);
                        // The cover comes from the item's pic field through ImageLoader.
                        ImageLoader.with(getActivity()).load(videoItem.pic).into(viewHolder.coverImage);
                        viewHolder.priceView.setText(videoItem.teacher_name);
                        viewHolder.titleView.setText(videoItem.title);
                        // is_live_state picks the footer: 1 shows the lesson count from live_num
                        // and hides the live badge, 2 shows the badge and hides the footer, 3
                        // shows live_time. Any other value changes neither view, so a recycled
                        // holder keeps what its previous item left there.
                        switch (videoItem.is_live_state) {
                            case 1:
                                viewHolder.teacherView.setVisibility(View.VISIBLE);
                                viewHolder.teacherView.setText("共" + videoItem.live_num + "节");
                                viewHolder.liveBadge.setVisibility(View.INVISIBLE);
                                break;
                            case 2:
                                viewHolder.liveBadge.setVisibility(View.VISIBLE);
                                viewHolder.teacherView.setVisibility(View.INVISIBLE);
                                break;
                            case 3:
                                viewHolder.teacherView.setVisibility(View.VISIBLE);
                                viewHolder.teacherView.setText(videoItem.live_time);
                                viewHolder.liveBadge.setVisibility(View.INVISIBLE);
                                break;
                        }
                    }
                }

                @Override
                public int getItemCount() {
                    // Example: 10 items with more pages to come gives 11 rows, the last a loading
                    // row; once finished it gives 10. With no items it gives 0 whatever the load
                    // state, so an empty list shows no loading row.
                    int count = liveListRequest.getItemCount();
                    return count + ((liveListRequest.isLoadFinished() || liveListRequest.getItemCount() == 0) ? 0 : 1);
                }

                @Override
                public int getItemViewType(int position) {
                    // The last position is the loading row under the same condition getItemCount
                    // uses to add it; every other position is a course.
                    int v = (liveListRequest.getItemCount() != 0 && !liveListRequest.isLoadFinished() && position == getItemCount() - 1) ? VIEW_TYPE_LOADING : VIEW_TYPE_VIDEO;
                    return v;
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // The cast holds because onCreateViewHolder only creates VideoHolder
                    // instances.
                    bindHolder((VideoHolder) holder, position);
                }

                @Override
                public long getItemId(int position) {
                    // Ids equal positions, so an item's id changes whenever rows before it are
                    // added or removed.
                    return position;
                }
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {
                // Base handling runs first; the rest runs only for a successful response to this
                // fragment's request, so a failure leaves the filter lists as they were.
                super.onResult(request, resultCode, message);
                if (request == liveListRequest && resultCode == BaseRequest.ResultCode.Success) {

                    // Each success builds new adapters from the response's profession,
                    // teachcontent and order_by lists; the checked rows are then set again from
                    // the saved indexes below.
                    cate1_listview.setAdapter(new CategoryAdapter(getActivity(), liveListRequest.getData().profession));
                    cate2_listView.setAdapter(new CategoryAdapter(getActivity(), liveListRequest.getData().teachcontent));
                    cate3_listview.setAdapter(new CategoryAdapter(getActivity(), liveListRequest.getData().order_by));
                    RequestLiveList.StructBean structBean= liveListRequest.getData();
                    // A pending argument id is matched by typeid. The loop does not stop at a
                    // match, so if several rows share the id the last one wins; with no match the
                    // id stays pending and is tried again on the next response.
                    if (pendingMajorId!=-1) {

                        for(int i=0;i<structBean.profession.size();i++) {
                            if(structBean.profession.get(i).typeid==pendingMajorId)
                            {
                                majorIndex=i;
                                pendingMajorId=-1;
                            }
                        }
                    }
                    if(pendingProcessId!=-1){
                        for(int i=0;i<structBean.teachcontent.size();i++) {
                            if(structBean.teachcontent.get(i).typeid==pendingProcessId)
                            {
                                processIndex=i;
                                pendingProcessId=-1;
                            }
                        }
                    }
                    // An index past the end of the new list checks row 0 and leaves the label
                    // unchanged. Row 0 always shows the default label rather than its own title.
                    if(majorIndex< liveListRequest.getData().profession.size()) {
                        cate1_listview.setItemChecked(majorIndex, true);
                        if (majorIndex != 0)
                            MajorText.setText(liveListRequest.getData().profession.get(majorIndex).title);
                        else
                            MajorText.setText("专业");
                    } else { cate1_listview.setItemChecked(0, true);}
                    if(processIndex<structBean.teachcontent.size()){
                        cate2_listView.setItemChecked(processIndex,true);
                        if (processIndex != 0)
                            ProcessText.setText(structBean.teachcontent.get(processIndex).title);
                        else
                            ProcessText.setText("类型");
                    }
                    else{
                        cate2_listView.setItemChecked(0,true);
                    }
                    // The order index gets no range test and sets no header label.
                    cate3_listview.setItemChecked(orderIndex, true);
                    // Listeners are rebound on every success and read the current response when
                    // tapped, so row i maps to the typeid in whichever list is now shown. Each
                    // hides its panel directly instead of through closePanel, so it clears
                    // panelOpen and panelState itself.
                    cate1_listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                            int protypeId = (int) liveListRequest.getData().profession.get(i).typeid;
                            if (i != 0)
                                MajorText.setText(liveListRequest.getData().profession.get(i).title);
                            else
                                MajorText.setText("专业");
                            liveListRequest.setProtype(protypeId);
                            liveListRequest.reset();
                            listModel.onStateChanged(null);
                            hideMajorPanel();
                            panelState = 0;
                            panelOpen = false;
                            majorIndex = i;
                        }
                    });
                    cate2_listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                            int contypeId = (int) liveListRequest.getData().teachcontent.get(i).typeid;
                            if (i != 0)
                                ProcessText.setText(liveListRequest.getData().teachcontent.get(i).title);
                            else
                                ProcessText.setText("类型");
                            liveListRequest.setContype(contypeId);
                            liveListRequest.reset();
                            listModel.onStateChanged(null);
                            hideProcessPanel();
                            panelState = 0;
                            panelOpen = false;
                            processIndex = i;
                        }
                    });
                    cate3_listview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
                            // Unlike the other two lists, an order choice updates no header label.
                            int orderTypeId = (int) liveListRequest.getData().order_by.get(i).typeid;
                            liveListRequest.setOrderBy(orderTypeId);
                            liveListRequest.reset();
                            listModel.onStateChanged(null);
                            hideOrderPanel();
                            panelState = 0;
                            panelOpen = false;
                            orderIndex = i;
                        }
                    });


                }

            }
        };

    }

    @OnClick(R.id.lay_specialty)
    public void clickMojor() {
        // From closed, the type and order lists are hidden at once with their animations cleared
        // and the type arrow turned down, then the major panel slides in.
        if (panelOpen == false) {
            showMajorPanel();
            cate3_listview.setVisibility(View.GONE);
            cate2_listView.setVisibility(View.GONE);
            // clearAnimation drops any fillAfter transform still held by a hidden list, so it does
            // not linger when that list is shown again.
            cate2_listView.clearAnimation();
            cate3_listview.clearAnimation();
            cate2_img.setImageResource(R.drawable.ic_more_down);
            panelOpen = true;
            panelState = 1;
            Logger.debug("消息", "打开一号");
        } else {
            // Tapping the open major header closes it. From state 2 or 3 the lists swap with no
            // close animation: state 2 hides the type list, turns its arrow down and shows major,
            // leaving state 1.
            if (panelState == 1) {
                hideMajorPanel();
                panelState = 0;
                Logger.debug("消息", "关闭一号");
                panelOpen = false;
            } else if (panelState == 2) {
                Logger.debug("消息", "打开一号");
                cate2_listView.setVisibility(View.GONE);
                cate2_listView.clearAnimation();
                cate2_img.setImageResource(R.drawable.ic_more_down);
                showMajorPanel();
                panelOpen = true;
                panelState = 1;
            } else if (panelState == 3) {
                cate3_listview.setVisibility(View.GONE);
                cate3_listview.clearAnimation();
                showMajorPanel();
                panelOpen = true;
                panelState = 1;
            }
        }
    }

    @OnClick(R.id.lay_type)
    public void clickProcess() {
        // Works like clickMojor for the type list: from closed, the major panel cate1_r and the
        // order list are hidden first and the major arrow is turned down.
        if (panelOpen == false) {
            cate1_r.setVisibility(View.GONE);
            cate3_listview.setVisibility(View.GONE);
            cate1_r.clearAnimation();
            cate3_listview.clearAnimation();
            showProcessPanel();
            cate1_img.setImageResource(R.drawable.ic_more_down);
            panelOpen = true;
            panelState = 2;
        } else if (panelState == 2) {
            hideProcessPanel();
            panelOpen = false;
            panelState = 0;
            Logger.debug("消息", "关闭二号");
        } else if (panelState == 1) {
            Logger.debug("消息", "打开二号");
            showProcessPanel();
            cate1_r.setVisibility(View.GONE);
            cate1_r.clearAnimation();
            cate1_img.setImageResource(R.drawable.ic_more_down);
            panelOpen = true;
            panelState = 2;
        } else if (panelState == 3) {
            showProcessPanel();
            cate3_listview.setVisibility(View.GONE);
            cate3_listview.clearAnimation();
            panelOpen = true;
            panelState = 2;
        }
    }

    @OnClick(R.id.lay_pai)
    public void clickOrder() {
        // Both arrows are turned down because showOrderPanel records cate2_img as its arrow
        // without changing its image.
        if (panelOpen == false) {
            cate1_r.setVisibility(View.GONE);
            cate2_listView.setVisibility(View.GONE);
            cate1_r.clearAnimation();
            cate2_listView.clearAnimation();
            showOrderPanel();
            cate2_img.setImageResource(R.drawable.ic_more_down);
            cate1_img.setImageResource(R.drawable.ic_more_down);
            panelOpen = true;
            panelState = 3;
        } else {
            if (panelState == 3) {
                hideOrderPanel();
                panelOpen = false;
                panelState = 0;
            } else if (panelState == 1) {
                showOrderPanel();
                cate1_r.setVisibility(View.GONE);
                cate1_r.clearAnimation();
                cate1_img.setImageResource(R.drawable.ic_more_down);
                panelOpen = true;
                panelState = 3;
            } else if (panelState == 2) {
                showOrderPanel();
                cate2_listView.setVisibility(View.GONE);
                cate2_listView.clearAnimation();
                cate2_img.setImageResource(R.drawable.ic_more_down);
                panelOpen = true;
                panelState = 3;
            }
        }
    }

    /**
     * Taps on cate2_r, the view every hide method fades, close whichever panel is open.
     */
    @OnClick(R.id.cate2_r)
    public void close() {
        closePanel();
    }
    /**
     * The shared container cate2_rr is made visible first so the list inside it can appear;
     * fillAfter keeps the list where the slide-in ends. currentPanel and currentArrow are recorded
     * for closePanel, and line_tip switches to the type indicator.
     */
    public void showProcessPanel(){

        cate2_rr.setVisibility(View.VISIBLE);
        cate2_listView.setVisibility(View.VISIBLE);

        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei);
        tanslateIn.setFillAfter(true);
        cate2_listView.startAnimation(tanslateIn);
        cate2_img.setImageResource(R.drawable.ic_more_top);
        currentPanel = cate2_listView;

        currentArrow = cate2_img;
        line_tip.setImageResource(R.drawable.process_line);

    }
    /**
     * Slides the list out and fades cate2_r, then hides the container 200 ms later so the
     * animations can be seen before it goes. panelOpen and panelState are left to the caller.
     */
    public void hideProcessPanel(){
        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei_in);
        cate2_listView.startAnimation(tanslateIn);
        AlphaAnimation alphIn = (AlphaAnimation)  AnimationUtils.loadAnimation(getActivity(),R.anim.alpha_cate_r);
        cate2_r.startAnimation(alphIn);
        // new Handler() binds to the calling thread's looper, here the main thread that delivers
        // the click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cate2_rr.setVisibility(View.GONE);
            }
        }, 200);

        cate2_img.setImageResource(R.drawable.ic_more_down);
        line_tip.setImageResource(R.drawable.default_line);
    }
    /**
     * Same steps as showProcessPanel, for the major panel cate1_r with cate1_img as its arrow.
     */
    public void showMajorPanel(){
        cate2_rr.setVisibility(View.VISIBLE);
        cate1_r.setVisibility(View.VISIBLE);

        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei);
        tanslateIn.setFillAfter(true);
        cate1_r.startAnimation(tanslateIn);
        cate1_img.setImageResource(R.drawable.ic_more_top);
        currentPanel = cate1_r;
        currentArrow = cate1_img;
        line_tip.setImageResource(R.drawable.major_line);



    }
    /**
     * Counterpart of hideProcessPanel for cate1_r, also turning cate1_img down.
     */
    public void hideMajorPanel(){
        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei_in);
        cate1_r.startAnimation(tanslateIn);
        AlphaAnimation alphIn = (AlphaAnimation)  AnimationUtils.loadAnimation(getActivity(),R.anim.alpha_cate_r);
        cate2_r.startAnimation(alphIn);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cate2_rr.setVisibility(View.GONE);
            }
        }, 200);
        cate1_img.setImageResource(R.drawable.ic_more_down);
        line_tip.setImageResource(R.drawable.default_line);
    }
    /**
     * Records cate2_img as the arrow but does not turn it up, so closePanel only ever sets it back
     * down.
     */
    public void showOrderPanel(){
        cate2_rr.setVisibility(View.VISIBLE);
        cate3_listview.setVisibility(View.VISIBLE);

        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei);
        tanslateIn.setFillAfter(true);
        cate3_listview.startAnimation(tanslateIn);
        currentPanel = cate3_listview;

        currentArrow = cate2_img;
        line_tip.setImageResource(R.drawable.shaixuan_line);

    }
    /**
     * Unlike the other hide methods, this one leaves both arrows as they are.
     */
    public void hideOrderPanel(){
        TranslateAnimation tanslateIn;
        tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei_in);
        cate3_listview.startAnimation(tanslateIn);
        AlphaAnimation alphIn = (AlphaAnimation)  AnimationUtils.loadAnimation(getActivity(),R.anim.alpha_cate_r);
        cate2_r.startAnimation(alphIn);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cate2_rr.setVisibility(View.GONE);
            }
        }, 200);
        line_tip.setImageResource(R.drawable.default_line);
    }

    /**
     * Does nothing unless a panel is open. panelOpen becomes true only right after a show method
     * runs, so currentPanel and currentArrow are set here. panelState is not reset, which the
     * click methods tolerate because they test panelOpen first.
     */
    public void closePanel()
    {
        if(panelOpen)
        {
            TranslateAnimation tanslateIn;
            tanslateIn = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(),R.anim.translate_cate_fenlei_in);
            // fillAfter keeps the view at its slid-out position until the next show method starts
            // a new animation on it.
            tanslateIn.setFillAfter(true);
            currentPanel.startAnimation(tanslateIn);

            AlphaAnimation alphIn = (AlphaAnimation)  AnimationUtils.loadAnimation(getActivity(),R.anim.alpha_cate_r);
            cate2_r.startAnimation(alphIn);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cate2_rr.setVisibility(View.GONE);
                }
            }, 200);

            currentArrow.setImageResource(R.drawable.ic_more_down);


            panelOpen = false;
            line_tip.setImageResource(R.drawable.default_line);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_live_course;
    }

    /**
     * Lists the titles of one response category in a filter panel. Rows are told apart by position
     * only: getItemId is 0 for every row, and the click handlers look up the typeid by index.
     */
    public class CategoryAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<RequestLiveList.StructBean.Bean> items;

        public CategoryAdapter(Context context,List<RequestLiveList.StructBean.Bean> itemList){
            this.context=context;
            inflater=LayoutInflater.from(this.context);
            this.items = itemList;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Caches the title view so a recycled row skips findViewById.
         */
        private class TitleHolder
        {
            TextView titleView ;
            public TitleHolder(View view)
            {
                titleView = (TextView)view.findViewById(R.id.title);
            }

            public void setTitle(String title)
            {
                titleView.setText(title);
            }
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            TitleHolder titleHolder = null;

            // A new row is inflated and tagged with its holder; a recycled row takes the holder
            // back from its tag, and both get the title for position i.
            if(convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_tvtype_mode, viewGroup, false);

                titleHolder = new TitleHolder(convertView);
                convertView.setTag(titleHolder);
            }else {
                titleHolder = (TitleHolder)convertView.getTag();
            }
            titleHolder.setTitle(items.get(i).title);

            return convertView;
        }
    }
}
