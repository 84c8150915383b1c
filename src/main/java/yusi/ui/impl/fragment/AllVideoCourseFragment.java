/*
 * Shows a two-column grid of video courses, loaded page by page through one shared
 * RequestVideoList, above three drop-down filter lists for major, process and sort order. A
 * successful result fills all three filter lists, selects the stored choices, and wires their
 * clicks. Each click sets a filter on the request, invalidates it and tells the list model to
 * reload. The three click handlers and the show/hide helpers together keep at most one drop-down
 * on screen, tracked by menuOpen and openedMenu. newInstance arguments become the starting major
 * and process filters in onCreate.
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
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestVideoList;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.CourseDetailsActivity;
import media.util.Logger;
import media.util.ImageLoader;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AllVideoCourseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AllVideoCourseFragment extends BaseListFragment {
    /**
     * View types for the grid: a full-width loading footer or a video card; bindHolder and
     * VideoViewHolder only fill views for VIEW_TYPE_VIDEO.
     */
    static final int VIEW_TYPE_LOADING = 0;
    static final int VIEW_TYPE_VIDEO = 1;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * The single request behind the grid data, the filter lists, the span lookup and the click
     * handlers; filters are set on it and it is invalidated to reload.
     */
    RequestVideoList request = new RequestVideoList();
    /**
     * The drop-down and arrow icon most recently opened by a show method, which closeMenu animates
     * out and resets without knowing which menu it was.
     */
    View currentView = null;
    ImageView currentArrow = null;
    /**
     * True while a drop-down is shown; every click handler checks this before openedMenu, so a
     * stale openedMenu is harmless while it is false.
     */
    boolean menuOpen = false;
    // which menu is open: 1 major, 2 process, 3 order, 0 none
    int openedMenu = 2;
    /**
     * Arrow icon on the process button; showOrderMenu also uses it as the current arrow, so it
     * serves two menus.
     */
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
    /**
     * cate2_r gets the fade-out animation on every hide, and cate2_rr is the outer container shown
     * by every show method and hidden 200 ms after a hide.
     */
    @BindView(R.id.cate2_r)
    RelativeLayout cate2_r = null;
    @BindView(R.id.cate2_rr)
    RelativeLayout cate2_rr = null;
    @BindView(R.id.cate_city_listview)
    ListView cate1_listview;
    @BindView(R.id.line_tip)
    ImageView line_tip; //线，专业习题和类型出现在哪里，线就出现在哪里
    @BindView(R.id.text_quyu)
    TextView MajorText;//这个是按钮上的图里面的文字
    @BindView(R.id.text_fenlei)
    TextView ProcessText;
    /**
     * Positions last chosen in the major, process and order lists, reapplied as checked items each
     * time a result arrives.
     */
    int majorIndex = 0, processIndex = 0, orderIndex = 0;
    /**
     * Category ids from the fragment arguments, waiting to be turned into list positions once the
     * categories load; -1 means none pending.
     */
    int pendingMajorId = -1, pendingProcessId = -1;
    private String param1;
    private String param2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_video_course;
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return request;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new VideoListAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                // Two columns, vertical, not reversed; every cell spans one column except the
                // loading footer.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);

                // the loading footer spans both columns
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Repeats the adapter's count rule so the last position is the footer
                        // exactly when the adapter adds one. For example, 5 loaded items and more
                        // to come give 6 positions, and position 5 spans 2. With 0 items, or
                        // loading finished, every position spans 1.
                        int itemCount = request.getItemCount();
                        itemCount += request.isLoadFinished() || itemCount == 0 ? 0 : 1;
                        if (request.getItemCount() == 0 || request.isLoadFinished() || position != itemCount - 1) {
                            return 1;
                        }
                        return 2;
                    }
                });
                return manager;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            @Override
            public void onResult(BaseRequest source, BaseRequest.ResultCode resultCode, String failReason) {
                // The base handling runs first, then the filter lists are rebuilt only for a
                // successful answer to this fragment's own request.
                super.onResult(source, resultCode, failReason);
                if (source == request && resultCode == BaseRequest.ResultCode.Success) {
                    RequestVideoList.StructBean videoTypeObject = request.getData();
                    //设置datasource
                    cate1_listview.setAdapter(new VideoTypeAdapter(getActivity(), videoTypeObject.profession));
                    cate2_listView.setAdapter(new VideoTypeAdapter(getActivity(), videoTypeObject.teachcontent));
                    cate3_listview.setAdapter(new VideoTypeAdapter(getActivity(), videoTypeObject.order_by));
                    //mark the selected on listview,and cate buttons

                    if (pendingMajorId != -1) {
                        for (int i = 0; i < videoTypeObject.profession.size(); i++) {
                            if (videoTypeObject.profession.get(i).typeid == pendingMajorId) {
                                majorIndex = i;
                                pendingMajorId = -1;
                            }
                        }
                    }
                    if (pendingProcessId != -1) {
                        for (int i = 0; i < videoTypeObject.teachcontent.size(); i++) {
                            if (videoTypeObject.teachcontent.get(i).typeid == pendingProcessId) {
                                processIndex = i;
                                pendingProcessId = -1;
                            }
                        }
                    }
                    // Position 0 keeps the fixed default label on the button, and any other
                    // position shows that category's title. If the stored index is past the end of
                    // a shorter list, item 0 is checked but the index and label are left as they
                    // were.
                    if (majorIndex < videoTypeObject.profession.size()) {
                        cate1_listview.setItemChecked(majorIndex, true);
                        if (majorIndex != 0) {

                            MajorText.setText(videoTypeObject.profession.get(majorIndex).title);
                        } else {

                            MajorText.setText("专业");
                        }
                    } else {
                        cate1_listview.setItemChecked(0, true);
                    }
                    // Same rule as the major list: the default label at 0, the category title
                    // otherwise, and item 0 checked when processIndex is out of range.
                    if (processIndex < videoTypeObject.teachcontent.size()) {
                        cate2_listView.setItemChecked(processIndex, true);
                        if (processIndex != 0) {
                            ProcessText.setText(videoTypeObject.teachcontent.get(processIndex).title);
                        } else {
                            ProcessText.setText("类型");
                        }
                    } else {
                        cate2_listView.setItemChecked(0, true);
                    }
                    // The order list has no range check; orderIndex only comes from a click on
                    // that list.
                    cate3_listview.setItemChecked(orderIndex, true);
                    // set listeners
                    cate1_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int protype = (int) request.getData().profession.get(position).typeid;
                            if (position != 0) {

                                MajorText.setText(request.getData().profession.get(position).title);
                            } else {
                                MajorText.setText("专业");
                            }
                            request.setProtype(protype);
                            request.invalidate();
                            listModel.onStateChanged(null);
                            hideMajorMenu();
                            openedMenu = 0;
                            menuOpen = false;
                            majorIndex = position;
                        }
                    });
                    // Same flow as the major list, but the item's typeid goes to setContype and
                    // the process button label is updated.
                    cate2_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int contype = (int) request.getData().teachcontent.get(position).typeid;
                            if (position != 0) {

                                ProcessText.setText(request.getData().teachcontent.get(position).title);
                            } else {
                                ProcessText.setText("类型");
                            }
                            request.setContype(contype);
                            request.invalidate();
                            listModel.onStateChanged(null);
                            hideProcessMenu();
                            openedMenu = 0;
                            menuOpen = false;
                            processIndex = position;
                        }
                    });
                    // The sort choice changes no button text; it only sets orderBy and reloads.
                    cate3_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            int orderby = (int) request.getData().order_by.get(position).typeid;
                            request.setOrderBy(orderby);
                            request.invalidate();
                            listModel.onStateChanged(null);
                            hideOrderMenu();
                            openedMenu = 0;
                            menuOpen = false;
                            orderIndex = position;
                        }
                    });
                }
            }

            // Stable ids are switched on, and getItemId returns the position itself.
            class VideoListAdapter extends RecyclerView.Adapter<VideoViewHolder> {
                VideoListAdapter() {
                    setHasStableIds(true);
                }

                @Override
                public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createHolder(parent, viewType);
                }

                @Override
                public void onBindViewHolder(VideoViewHolder holder, int position) {
                    bindHolder(holder, position);
                }

                /**
                 * Inflates the loading layout or the video card by view type; any other type
                 * yields null, but getItemViewType returns only these two.
                 */
                public VideoViewHolder createHolder(ViewGroup parent, int viewType) {
                    if (viewType == VIEW_TYPE_LOADING) {
                        return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, parent, false), viewType);
                    }
                    if (viewType == VIEW_TYPE_VIDEO) {
                        return new VideoViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_video_mode, parent, false), viewType);
                    }
                    return null;
                }

                public void bindHolder(VideoViewHolder holder, int position) {
                    int viewType = getItemViewType(position);
                    if (viewType == VIEW_TYPE_VIDEO) {
                        // Only video positions reach here, and each is below
                        // request.getItemCount(), so the index into request.items lines up with
                        // the loaded items.
                        RequestVideoList.StructBean.DataBean videoItem = (RequestVideoList.StructBean.DataBean) request.items.get(position);
                        ImageLoader.with(getActivity()).load(videoItem.picture).into(holder.cover);
                        holder.price.setText("￥" + videoItem.nowprice);
                        holder.title.setText(videoItem.name);
                        holder.teacherName.setText(videoItem.teacher_name);
                    }
                }

                @Override
                public int getItemCount() {
                    // Adds one footer row while more pages remain and at least one item is loaded.
                    // For example, 10 items and not finished give 11, and 10 items and finished
                    // give 10.
                    int itemCount = request.getItemCount();
                    return itemCount + (request.isLoadFinished() || itemCount == 0 ? 0 : 1);
                }

                @Override
                public int getItemViewType(int position) {
                    // The footer is the last position, and only under the same conditions
                    // getItemCount uses to add it.
                    if ( request.getItemCount() != 0 && !request.isLoadFinished() && position == getItemCount() - 1) {
                        return VIEW_TYPE_LOADING;
                    }
                    return VIEW_TYPE_VIDEO;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

            }

            class VideoViewHolder extends RecyclerView.ViewHolder {
                ImageView cover;
                TextView title;
                TextView price;
                TextView teacherName;

                /**
                 * Loading footers skip the lookups and get no click listener, so only video cards
                 * open details.
                 */
                public VideoViewHolder(final View itemview, int viewType) {
                    super(itemview);
                    if (viewType == VIEW_TYPE_VIDEO) {
                        cover = (ImageView) itemview.findViewById(R.id.bg_iv);
                        title = (TextView) itemview.findViewById(R.id.title);
                        price = (TextView) itemview.findViewById(R.id.price);
                        teacherName = (TextView) itemview.findViewById(R.id.teacher_name);
                        itemview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read when clicked rather than when bound, so it
                                // matches request.items after the data changes.
                                int position = getAdapterPosition();
                                RequestVideoList.StructBean.DataBean item = (RequestVideoList.StructBean.DataBean) request.items.get(position);
                                Intent i = new Intent(getActivity(), CourseDetailsActivity.class);
                                // Only the item id is passed; the details screen must load the
                                // rest itself.
                                i.putExtra("id", item.id);
                                startActivity(i);
                            }
                        });
                    }
                }
            }
        };
    }

    /**
     * Toggles the major drop-down. When closed, it opens major and hides the other two lists. When
     * major is open, it closes it. When process or order is open, it hides that list without
     * animation and opens major in its place.
     */
    @OnClick(R.id.text_quyu)
    public void clickMojor() {
        if (!menuOpen) {
            showMajorMenu();
            // clearAnimation stops any fill-after translation left on the hidden lists, so they do
            // not keep an old offset.
            cate3_listview.setVisibility(View.GONE);
            cate2_listView.setVisibility(View.GONE);
            cate2_listView.clearAnimation();
            cate3_listview.clearAnimation();
            cate2_img.setImageResource(R.drawable.ic_more_down);
            menuOpen = true;
            openedMenu = 1;
            Logger.log("消息", "打开一号");
        } else {
            if (openedMenu == 1) {
                hideMajorMenu();
                openedMenu = 0;
                Logger.log("消息", "关闭一号");
                menuOpen = false;
            } else if (openedMenu == 2) {
                Logger.log("消息", "打开一号");
                cate2_listView.setVisibility(View.GONE);
                cate2_listView.clearAnimation();
                cate2_img.setImageResource(R.drawable.ic_more_down);
                showMajorMenu();
                menuOpen = true;
                openedMenu = 1;
            }else if (openedMenu == 3){
                cate3_listview.setVisibility(View.GONE);
                cate3_listview.clearAnimation();
                showMajorMenu();
                menuOpen = true;
                openedMenu = 1;
            }
        }
    }

    /**
     * Toggles the process drop-down with the same three cases as clickMojor: open from closed,
     * close itself, or swap in from menu 1 or 3.
     */
    @OnClick(R.id.text_fenlei)
    public void clickProcess() {
        if (!menuOpen) {
            cate1_r.setVisibility(View.GONE);
            cate3_listview.setVisibility(View.GONE);
            cate1_r.clearAnimation();
            cate3_listview.clearAnimation();
            showProcessMenu();
            cate1_img.setImageResource(R.drawable.ic_more_down);
            menuOpen = true;
            openedMenu = 2;
        } else {
            if (openedMenu == 2) {
                hideProcessMenu();
                menuOpen = false;
                openedMenu = 0;
                Logger.log("消息", "关闭二号");
            }else if(openedMenu==1){
                Logger.log("消息", "打开二号");
                showProcessMenu();
                cate1_r.setVisibility(View.GONE);
                cate1_r.clearAnimation();
                cate1_img.setImageResource(R.drawable.ic_more_down);
                menuOpen = true;
                openedMenu = 2;
            }else if (openedMenu==3){
                showProcessMenu();
                cate3_listview.setVisibility(View.GONE);
                cate3_listview.clearAnimation();
                menuOpen = true;
                openedMenu = 2;
            }
        }
    }

    /**
     * Toggles the sort drop-down. Opening from closed resets both arrow icons, because order
     * shares cate2_img with the process menu.
     */
    @OnClick(R.id.text_paixu)
    public void clickOrder() {
        if(!menuOpen){
            cate1_r.setVisibility(View.GONE);
            cate2_listView.setVisibility(View.GONE);
            cate1_r.clearAnimation();
            cate2_listView.clearAnimation();
            showOrderMenu();
            cate2_img.setImageResource(R.drawable.ic_more_down);
            cate1_img.setImageResource(R.drawable.ic_more_down);
            menuOpen = true;
            openedMenu = 3;
        }else{
            if(openedMenu==3){
                hideOrderMenu();
                menuOpen = false;
                openedMenu = 0;
            }else if (openedMenu==1){
                showOrderMenu();
                cate1_r.setVisibility(View.GONE);
                cate1_r.clearAnimation();
                cate1_img.setImageResource(R.drawable.ic_more_down);
                menuOpen = true;
                openedMenu = 3;
            }else if (openedMenu==2){
                showOrderMenu();
                cate2_listView.setVisibility(View.GONE);
                cate2_listView.clearAnimation();
                cate2_img.setImageResource(R.drawable.ic_more_down);
                menuOpen = true;
                openedMenu = 3;
            }
        }
    }

    /**
     * The close icon closes whichever drop-down is open through closeMenu, and does nothing when
     * none is open.
     */
    @OnClick(R.id.shutdown_img)
    public void close() {
        closeMenu();
    }


    /**
     * Shows the outer container and the process list, slides the list in with fill-after so it
     * stays in place, flips the arrow up and records the list and arrow for closeMenu.
     */
    public void showProcessMenu() {
        cate2_rr.setVisibility(View.VISIBLE);
        cate2_listView.setVisibility(View.VISIBLE);
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
        animation.setFillAfter(true);
        cate2_listView.startAnimation(animation);
        cate2_img.setImageResource(R.drawable.ic_more_top);
        currentView = cate2_listView;
        currentArrow = cate2_img;
        // The line image under the buttons marks which filter is active; every hide method sets it
        // back to default_line.
        line_tip.setImageResource(R.drawable.process_line);
    }

    /**
     * Slides the process list out and fades cate2_r, then hides the shared container 200 ms later
     * so both animations play while it is still visible. The delay is fixed and not tied to the
     * animation resources.
     */
    public void hideProcessMenu() {
        TranslateAnimation translate = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
        cate2_listView.startAnimation(translate);
        AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
        cate2_r.startAnimation(alpha);
        // The Handler is created on the calling thread; these methods run from click and result
        // callbacks.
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
     * Shows the major panel cate1_r in the shared container with the same slide-in as the other
     * menus, and records it and cate1_img for closeMenu.
     */
    public void showMajorMenu() {
        cate2_rr.setVisibility(View.VISIBLE);
        cate1_r.setVisibility(View.VISIBLE);
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
        animation.setFillAfter(true);
        cate1_r.startAnimation(animation);
        cate1_img.setImageResource(R.drawable.ic_more_top);
        currentView = cate1_r;
        currentArrow = cate1_img;
        line_tip.setImageResource(R.drawable.major_line);
    }

    /**
     * Same delayed teardown as hideProcessMenu, applied to the major panel and its arrow.
     */
    public void hideMajorMenu() {
        TranslateAnimation translate = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
        cate1_r.startAnimation(translate);
        AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
        cate2_r.startAnimation(alpha);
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
     * Slides in the sort list. The arrow image is not changed here, but cate2_img is recorded as
     * the current arrow.
     */
    public void showOrderMenu() {
        cate2_rr.setVisibility(View.VISIBLE);
        cate3_listview.setVisibility(View.VISIBLE);
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei);
        animation.setFillAfter(true);
        cate3_listview.startAnimation(animation);
        currentView = cate3_listview;
        currentArrow = cate2_img;
        line_tip.setImageResource(R.drawable.shaixuan_line);
    }

    /**
     * Slides the sort list out and hides the container after 200 ms; no arrow image is changed
     * here.
     */
    public void hideOrderMenu() {
        TranslateAnimation translate = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
        cate3_listview.startAnimation(translate);
        AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
        cate2_r.startAnimation(alpha);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cate2_rr.setVisibility(View.GONE);
            }
        }, 200);
        line_tip.setImageResource(R.drawable.default_line);
    }

    /**
     * Animates out whatever the last show method recorded. It relies on menuOpen being true only
     * after a show method has set currentView and currentArrow. openedMenu is left unchanged,
     * which is fine because the next click handler sees menuOpen false first.
     */
    public void closeMenu() {
        if (menuOpen) {
            TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.translate_cate_fenlei_in);
            animation.setFillAfter(true);
            currentView.startAnimation(animation);

            AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.alpha_cate_r);
            cate2_r.startAnimation(alpha);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cate2_rr.setVisibility(View.GONE);
                }
            }, 200);
            currentArrow.setImageResource(R.drawable.ic_more_down);
            menuOpen = false;
            line_tip.setImageResource(R.drawable.default_line);
        }
    }

    public AllVideoCourseFragment() {
        // Required empty public constructor
    }


    /**
     * param1 and param2 are read in onCreate as integer category ids; blank or null strings leave
     * that filter unset.
     */
    public static AllVideoCourseFragment newInstance(String param1, String param2) {
        AllVideoCourseFragment fragment = new AllVideoCourseFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
        // A non-blank argument must parse as an integer, or Integer.parseInt throws
        // NumberFormatException. The id sets the request filter at once and is also kept as
        // pending so the matching list row can be selected when categories arrive.
        if (param1 != null && param1.trim().length() > 0) {
            pendingMajorId = Integer.parseInt(param1);

            //默认分类
            request.setProtype(pendingMajorId);
            request.invalidate();
            listModel.onStateChanged(null);
        }
        // Same handling for the process filter via setContype; when both arguments are given, the
        // request is invalidated twice in a row.
        if (param2 != null && param2.trim().length() > 0) {
            pendingProcessId = Integer.parseInt(param2);

            //默认分类
            request.setContype(pendingProcessId);
            request.invalidate();
            listModel.onStateChanged(null);
        }
    }

    /**
     * Plain ListView adapter over one category list from the result, showing each entry's title.
     */
    public class VideoTypeAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<RequestVideoList.StructBean.Bean> items;

        public VideoTypeAdapter(Context context, List<RequestVideoList.StructBean.Bean> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        /**
         * Every row reports id 0; the click listeners use position, not id, to find the category.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the row's view holder stored in the tag, so findViewById runs once per
            // inflated row.
            TypeViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_tvtype_mode, parent, false);
                holder = new TypeViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }
            holder.bindTitle(items.get(position).title);
            return convertView;
        }

        private class TypeViewHolder {
            TextView title;

            public TypeViewHolder(View itemView) {
                title = (TextView) itemView.findViewById(R.id.title);
            }

            public void bindTitle(String title) {
                this.title.setText(title);
            }
        }
    }
}
