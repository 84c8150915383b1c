/*
 * Shows a home feed built from one network request. The list model's request is requestDynamic,
 * and when it succeeds onResult hands the returned sections to DynamicAdapter and redraws. The
 * adapter turns each section's type string into one of five row kinds, each with its own layout
 * and a nested list filled by a small inner adapter. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, and refreshes when a login event arrives. onCreateView
 * creates the adapter before it starts listening to the request, so onResult always has an adapter
 * to write to.
 */
package yusi.ui.impl.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.live.core.LiveRoomConfig;
import yusi.live.session.UserSession;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestDynamic;
import yusi.ui.base.BaseListFragment;
import yusi.ui.impl.activity.AllCourseActivity;
import yusi.ui.impl.activity.AllTeacherActivity;
import yusi.ui.impl.activity.CourseDetailsActivity;
import yusi.ui.impl.activity.LiveActivity;
import yusi.ui.impl.activity.LiveSettingActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MyAttentionActivity;
import yusi.ui.impl.activity.PersonalInfoActivity;
import media.util.GuideHelper;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.Logger;

public class DynamicFragment extends BaseListFragment implements BaseRequest.ResultListener {
    /**
     * One request object is shared: the list model returns it from createRequest, onCreateView
     * adds this fragment as its listener, and onResult compares against it to recognise its own
     * results.
     */
    RequestDynamic requestDynamic = new RequestDynamic();
    /**
     * Set by createAdapter; onResult writes each new result into it.
     */
    DynamicAdapter adapter;
    /**
     * Passed to the adapter when it is created. Nothing in this class assigns it, so the adapter
     * starts with null data and reports zero rows until onResult.
     */
    RequestDynamic.StructBean data;
    /**
     * Annotated for binding to the platform list id in fragment_dynamic; onResume uses it, so it
     * must be bound by then.
     */
    @BindView(android.R.id.list)
    RecyclerView list;

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String paramOne;
    private String paramTwo;

    private boolean loading = false;
    private SharedPreferences preferences;

    public DynamicFragment() {
    }

    @Override
    public ListModel createListModel() {
        // The anonymous list model ties together the shared request, the feed adapter and a null
        // item decoration.
        ListModel model = new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return requestDynamic;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                // Stores the adapter in the fragment field as well as returning it, because
                // onResult needs the field to swap in new data. Each further call replaces the
                // field with a fresh adapter built from data.
                DynamicFragment.this.adapter = new DynamicAdapter(data);
                return DynamicFragment.this.adapter;
            }

            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }
        };
        return model;
    }

    /**
     * Stores both strings in the argument Bundle, which the platform keeps when it recreates the
     * fragment; onCreate reads them back under the same keys.
     */
    public static DynamicFragment newInstance(String param1, String param2) {
        DynamicFragment fragment = new DynamicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the no-argument constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            paramOne = getArguments().getString(ARG_PARAM1);
            paramTwo = getArguments().getString(ARG_PARAM2);
        }
        // Must be balanced by the unregister in onDestroy; while registered, onEventMainThread
        // receives login events.
        EventBus.getDefault().register(this);
        // The null check runs first so equals is never called on a null login model. Only the
        // value "4" gets the guide keyed "dynamic"; any other value, or null, gets the one keyed
        // "dynamic_student".
        if (UserSession.getInstance().getLoginModel()!=null&&UserSession.getInstance().getLoginModel().equals("4")) {
            GuideHelper.showImageGuide(getActivity(), "dynamic", R.drawable.guide_dynamic3);
        } else {
            GuideHelper.showImageGuide(getActivity(), "dynamic_student", R.drawable.guide_dynamic2);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering to, or keeping a
        // reference to, a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both calls run before super.onCreateView. createAdapter sets the adapter field, so it is
        // already non-null when addListener lets onResult run.
        listModel.setRefreshEnabled(true);
        listModel.createAdapter();
        requestDynamic.addListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        // A new vertical LinearLayoutManager is installed on every resume, which needs list to be
        // bound by now.
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Only a logged-out user triggers a refresh here; otherwise a refresh comes from
        // onEventMainThread when a LoginEvent arrives.
        if (LoginUtil.isNotLoggedIn()) {
            listModel.refresh();
        }
        super.onResume();
    }

    /**
     * EventBus calls this on the main thread for each posted MainActivity.LoginEvent, so refresh
     * can touch the list's views directly.
     */
    public void onEventMainThread(MainActivity.LoginEvent event) {
        listModel.refresh();
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String reason) {
        // Results from other requests and every failure go to the else branch, which only logs the
        // reason; the adapter keeps its old data.
        if (request == requestDynamic && resultCode == BaseRequest.ResultCode.Success) {
            // A successful result with null data is ignored, so the last good data stays on
            // screen.
            if(requestDynamic.getData()==null){
                return;
            }
            // Replaces the adapter's whole data object. notifyDataSetChanged then makes every row,
            // including its section type, bind again.
            adapter.data = requestDynamic.getData();
            adapter.notifyDataSetChanged();
        } else {
            Logger.debug("tag","mRequestDynamicreason"+reason);
        }
    }

    @Override
    protected int getLayoutId() {
        // The fragment's layout, which is expected to hold the platform list id bound to list.
        return R.layout.fragment_dynamic;
    }

    /**
     * Feed adapter. Each entry of data.datas becomes one row whose kind comes from its type
     * string. The live, collect, recommend, free-class and teacher rows each host a nested
     * RecyclerView, and every bind gives it an inner adapter built from the entry's list. The
     * free-class random picks are kept in pickedIndexes and pickedItems, which every free-class
     * bind of this adapter shares.
     */
    public class DynamicAdapter extends NetworkListImpl.NetworkAdapter {
        /**
         * Row kinds returned by getItemViewType; onCreateViewHolder and onBindViewHolder dispatch
         * on the same values.
         */
        private static final int TYPE_COLLECT = 0;
        private static final int TYPE_RECOMMEND = 1;
        private static final int TYPE_FREE_CLASS = 2;
        private static final int TYPE_TEACHER = 3;
        private static final int TYPE_LIVE = 4;
        /**
         * The inner adapters made by the last bind. collectAdapter is reused to empty the old
         * collect list when a later bind finds no collections.
         */
        private LiveAdapter liveAdapter;
        private CollectAdapter collectAdapter;

        DynamicAdapter(RequestDynamic.StructBean data) {
            this.data = data;
        }

        /**
         * Null until onResult supplies a result. getItemCount returns 0 for null, and RecyclerView
         * asks for rows only below that count, so the row methods never read a null data.
         */
        RequestDynamic.StructBean data;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each kind inflates with attachToRoot false, because RecyclerView attaches the row
            // itself. TYPE_TEACHER reuses the recommend layout, so TeacherViewHolder and
            // RecommendViewHolder bind the same ids.
            if (viewType == TYPE_LIVE) {
                return new LiveViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_my_live, parent, false));
            } else if (viewType == TYPE_RECOMMEND) {
                return new RecommendViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_recommend, parent, false));
            } else if (viewType == TYPE_FREE_CLASS) {
                return new FreeClassViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_free_class, parent, false));
            } else if (viewType == TYPE_TEACHER) {
                return new TeacherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_recommend, parent, false));
            } else if (viewType == TYPE_COLLECT) {
                return new CollectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_my_collect, parent, false));
            }
            return null;
        }

        @Override
        public int getItemCount() {
            // Example: a result with four sections gives four rows; before the first result, data
            // is null and there are none.
            if (data == null) {
                return 0;
            } else {
                return data.datas.size();
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Maps the section's type string to a row kind, for example "my_collect" to
            // TYPE_COLLECT (0). A type outside these five falls back to super.getItemViewType.
            switch (data.datas.get(position).type) {
                case "live_csid_info"://当前登录老师是否有直播
                    return TYPE_LIVE;
                case"my_collect"://我的收藏
                    return TYPE_COLLECT;

                case"free_course"://免费课堂
                    return TYPE_FREE_CLASS;
                case"recommend_teacher":
                    return TYPE_TEACHER;
                case"my_recommend"://专家推荐

                    return TYPE_RECOMMEND;

            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each branch casts holder to the class that onCreateViewHolder made for the same view
            // type, so the two mappings must stay in step.
            if (getItemViewType(position) == TYPE_LIVE) {
                LiveViewHolder liveViewHolder = (LiveViewHolder) holder;
                RequestDynamic.StructBean.DataBean liveBeans = data.datas.get(position);
                // The live list is shown only when it has entries and the user is logged in.
                // Otherwise the empty background is set and both the module and the list are
                // hidden. Both branches set every property they touch, so a recycled holder always
                // ends in the right state.
                if (liveBeans.list.size() > 0&&!LoginUtil.isNotLoggedIn()) {
                    liveViewHolder.isHaveLive.setBackgroundResource(R.drawable.dynamic_my_live);
                    liveViewHolder.liveModule.setVisibility(View.VISIBLE);
                    liveViewHolder.myLive.setVisibility(View.VISIBLE);
                    // A new LiveAdapter is made on each bind and stored in liveAdapter.
                    liveAdapter = new LiveAdapter(liveBeans.list);
                    liveViewHolder.myLive.setAdapter(liveAdapter);
                } else {
                    liveViewHolder.isHaveLive.setBackgroundResource(R.drawable.dynamic_my_live_empty);
                    liveViewHolder.liveModule.setVisibility(View.GONE);
                    liveViewHolder.myLive.setVisibility(View.GONE);
                }
            } else if (getItemViewType(position) == TYPE_COLLECT) {
                RequestDynamic.StructBean.DataBean collectBeans = data.datas.get(position);
                CollectViewHolder collectViewHolder = (CollectViewHolder) holder;
                // total_count decides the state, not list.size(). With a positive count the list
                // goes into a new CollectAdapter and the empty-state layout is hidden.
                if (collectBeans.total_count > 0) {
                    List<RequestDynamic.StructBean.DataBean.ListBean> list = collectBeans.list;
                     collectAdapter = new CollectAdapter(list);
                     collectViewHolder.list.setAdapter(collectAdapter);
                     collectViewHolder.noneCollect.setVisibility(View.GONE);
                } else {
                    collectViewHolder.noneCollect.setVisibility(View.VISIBLE);
                    // With no collections, the CollectAdapter from an earlier bind, if one was
                    // made, is emptied in place. Its list is the one from the earlier section
                    // data. The nested list keeps showing that adapter because this branch sets no
                    // new one, so clearing it removes the old cards.
                    if (collectAdapter != null) {
                        collectAdapter.items.clear();
                        collectAdapter.notifyDataSetChanged();
                    }
                    // The empty-state button opens AllCourseActivity with index 1.
                    collectViewHolder.mButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Logger.debug("tag","xxxxxxxxxxxx");
                            Intent intent = new Intent(getActivity(), AllCourseActivity.class);
                            intent.putExtra("index",1);
                            startActivity(intent);
                        }
                    });

                }
                // The header's more label opens MyAttentionActivity only when startLoginIfNeeded
                // returns true.
                collectViewHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            if(LoginUtil.startLoginIfNeeded(getActivity())){
                                startActivity(new Intent(getActivity(), MyAttentionActivity.class));
                            }
                    }
                });
                collectViewHolder.titleTitle.setText(collectBeans.title);
            } else if (getItemViewType(position) == TYPE_RECOMMEND) {
                RecommendViewHolder recommendViewHolder = (RecommendViewHolder) holder;
                RequestDynamic.StructBean.DataBean dataBean = data.datas.get(position);
                recommendViewHolder.titleTitle.setText(dataBean.title);
                // Positions 0 and 1 keep the layout's own background; from position 2 on, the
                // nested list gets a fixed colour.
                if (position > 1) {
                    recommendViewHolder.recommendRv.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // An empty list sets no adapter, so a recycled holder's nested list keeps whatever
                // adapter it had.
                if (dataBean.list.size() > 0) {
                    RecommendAdapter adapter = new RecommendAdapter(dataBean.list);
                    recommendViewHolder.recommendRv.setAdapter(adapter);
                }
                recommendViewHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), AllCourseActivity.class));
                    }
                });
            } else if (getItemViewType(position) == TYPE_FREE_CLASS) {
                FreeClassViewHolder freeClassViewHolder = (FreeClassViewHolder) holder;
                RequestDynamic.StructBean.DataBean freeClassBeans = data.datas.get(position);
                final List<RequestDynamic.StructBean.DataBean.ListBean> list = freeClassBeans.list;
                // pickedIndexes is not cleared here. Rebinding the row reuses the indexes drawn
                // before and shows the same items. Only the "more" button draws a new set.
                // Indexes that no longer fit the current list are dropped before drawing.
                for (int i = pickedIndexes.size() - 1; i >= 0; i--) {
                    // Works from the end and removes by position with remove(int), which keeps the
                    // positions still to be checked unchanged. Example: indexes [7, 2, 9] with a
                    // list of 8 items lose only 9, leaving [7, 2].
                    if (pickedIndexes.get(i) >= list.size()) {
                        pickedIndexes.remove(i);
                    }
                }
                // Tops the surviving indexes up to at most five and maps them to items; the result
                // is a new list on every call.
                pickedItems = pickRandomItems(list);
                // The adapter holds that new list itself, so the more button can refill it in
                // place.
                final FreeClassAdapter freeClassAdapter = new FreeClassAdapter(pickedItems);
                freeClassViewHolder.titleTitle.setText(freeClassBeans.title);
                freeClassViewHolder.titleMore.setText(freeClassBeans.btn_title);
                // Replaces the layout manager made in the holder constructor. Scrolling is off in
                // both directions, so the nested list only lays out its rows and the outer feed
                // does the scrolling.
                freeClassViewHolder.freeClassRv.setLayoutManager(new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
                freeClassViewHolder.freeClassRv.setAdapter(freeClassAdapter);
                // Clearing pickedIndexes first makes pickRandomItems draw a fresh set instead of
                // keeping the old picks. pickedItems is reassigned to a new list before the
                // adapter's own list is cleared, so clear empties only the old list and addAll
                // copies the new picks in. Example: with 12 items, five new distinct indexes are
                // drawn and the row shows those five.
                freeClassViewHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pickedIndexes.clear();
                        pickedItems = pickRandomItems(list);
                        freeClassAdapter.items.clear();
                        freeClassAdapter.items.addAll(pickedItems);
                        freeClassAdapter.notifyDataSetChanged();
                        Logger.debug("tag","listfive:show");
                    }
                });
            } else if (getItemViewType(position) == TYPE_TEACHER) {
                TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
                RequestDynamic.StructBean.DataBean dataBean = data.datas.get(position);
                teacherViewHolder.titleTitle.setText(dataBean.title);
                // The teacher row always sets the fixed list background, unlike the recommend row,
                // which sets it only from position 2 on.
                teacherViewHolder.recommendRv.setBackgroundColor(Color.parseColor("#ffffff"));
                final List<RequestDynamic.StructBean.DataBean.ListBean> list = dataBean.list;
                // Unlike the recommend branch, an adapter is set even for an empty list, which
                // then shows no cards.
                final RecommendTeacherAdapter teacherAdapter = new RecommendTeacherAdapter(list);
                teacherViewHolder.recommendRv.setAdapter(teacherAdapter);
                // This replaces the debounced listener attached during view binding, so a tap on
                // the more label opens AllTeacherActivity.
                teacherViewHolder.titleMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), AllTeacherActivity.class));
                    }
                });
            }
        }

        /**
         * The free-class items last picked, at most five, in the order of pickedIndexes.
         */
        List<RequestDynamic.StructBean.DataBean.ListBean>pickedItems;
        /**
         * Distinct indexes into the current free-class list, at most five. Every free-class bind
         * shares this list, and only the more button clears it.
         */
        List<Integer> pickedIndexes = new ArrayList<>();

        // Picks up to five distinct random items; the chosen indexes are kept until cleared.
        @NonNull
        private List<RequestDynamic.StructBean.DataBean.ListBean> pickRandomItems(List<RequestDynamic.StructBean.DataBean.ListBean> list) {
            // The loop stops at five or at the list size, whichever is smaller, so it ends even
            // for a short list. With 3 items it runs until 0, 1 and 2 have all been drawn in some
            // order, and an empty list skips it and yields an empty result. A repeated draw is
            // discarded and drawn again.
            while (pickedIndexes.size() < 5 && pickedIndexes.size() < list.size()) {
                int randomIndex = new Random().nextInt(list.size());
                if(!pickedIndexes.contains(randomIndex)){
                    pickedIndexes.add(randomIndex);
                    Logger.debug("tag","listfive:"+randomIndex);
                }
            }
            // Items follow the order of pickedIndexes, so kept indexes come first and new picks
            // follow.
            List<RequestDynamic.StructBean.DataBean.ListBean> items = new ArrayList<>();
            for (Integer index:pickedIndexes){
                items.add(list.get(index));
            }
            return items;
        }

        /**
         * Holder for the live section row. Its nested list is set up once here, and each bind
         * gives it a new adapter.
         */
        class LiveViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.my_live_rv)
            RecyclerView myLive;
            @BindView(R.id.ll_is_have_live)
            LinearLayout isHaveLive;
            @BindView(R.id.my_live_module)
            LinearLayout liveModule;

            LiveViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Scrolling is off in both directions, so the nested list only lays out its rows
                // and the outer feed does the scrolling.
                myLive.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
            }

        }

        /**
         * Holder for the collect section; besides the card strip it holds the empty-state layout
         * and button that onBindViewHolder toggles.
         */
        class CollectViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;
            @BindView(android.R.id.empty)
            TextView empty;
            @BindView(android.R.id.list)
            RecyclerView list;
            @BindView(R.id.none_collect)
            LinearLayout noneCollect;
            @BindView(R.id.none_collect_button)
            Button mButton;

            CollectViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // The header text colours are set once per holder, not on each bind.
                titleTitle.setTextColor(Color.parseColor("#ffffff"));
                titleMore.setTextColor(Color.parseColor("#ffffff"));
                // Horizontal card strip; vertical scrolling is off so vertical drags reach the
                // outer feed.
                list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }

        }

        /**
         * Holder for the course-recommendation section, inflated from item_dynamic_recommend.
         */
        class RecommendViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;
            @BindView(R.id.recommend_rv)
            RecyclerView recommendRv;

            RecommendViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // Each section holder paints its header strip in its own fixed colour once, at
                // creation.
                titleColorLump.setBackgroundColor(Color.parseColor("#D07E44"));
                // Horizontal strip that holds a RecommendAdapter whenever the section's list is
                // non-empty.
                recommendRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        class FreeClassViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;
            @BindView(R.id.free_class_rv)
            RecyclerView freeClassRv;

            /**
             * onBindViewHolder replaces this layout manager with a non-scrolling one on every
             * bind.
             */
            FreeClassViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                titleColorLump.setBackgroundColor(Color.parseColor("#243886"));
                freeClassRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

            }
        }

        /**
         * Holder for the teacher section. It shares item_dynamic_recommend and its ids with
         * RecommendViewHolder, but its header strip has its own colour.
         */
        class TeacherViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.title_color_lump)
            View titleColorLump;
            @BindView(R.id.title_title)
            TextView titleTitle;
            @BindView(R.id.title_more)
            TextView titleMore;
            @BindView(R.id.recommend_rv)
            RecyclerView recommendRv;

            @OnClick(R.id.title_more)
            public void OnClick(View view) {
                switch (view.getId()) {
                    case R.id.title_more:
                        break;
                }
            }

            TeacherViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                titleColorLump.setBackgroundColor(Color.parseColor("#66c079"));
                recommendRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

            }
        }

        /**
         * Adapter for teacher cards; onCreateViewHolder and onBindViewHolder hand off to
         * createItemViewHolder and bindItem.
         */
        class RecommendTeacherAdapter extends RecyclerView.Adapter<RecommendTeacherAdapter.ItemViewHolder> {
            List<RequestDynamic.StructBean.DataBean.ListBean> items;

            RecommendTeacherAdapter(List<RequestDynamic.StructBean.DataBean.ListBean> items) {
                this.items = items;
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_item_normal, parent, false));
            }

            public void bindItem(ItemViewHolder holder, int position) {
                final RequestDynamic.StructBean.DataBean.ListBean itemDatas = items.get(position);
                ImageLoader.with(getActivity()).load(itemDatas.photo).into(holder.normalAvatar);
                String name = itemDatas.name;
                holder.normalName.setText(name);
                ViewGroup.LayoutParams lp = holder.normalItem.getLayoutParams();
                // The card width is a quarter of the screen width after taking off 100. For a
                // width of 1080 that is (1080 - 100) / 4 = 245 with integer division.
                lp.width = (ImageLoader.getScreenWidth() - 100) / 4;
                holder.normalItem.setLayoutParams(lp);
                // Opens PersonalInfoActivity with the teacher's tid under the key "id".
                holder.normalItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
                        intent.putExtra("id", itemDatas.tid);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                bindItem(holder, position);
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.normal_avatar)
                ImageView normalAvatar;
                @BindView(R.id.normal_name)
                TextView normalName;
                @BindView(R.id.normal_item)
                LinearLayout normalItem;

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }

        /**
         * Adapter for the free-class rows. items is the list built by pickRandomItems, which the
         * more button clears and refills in place.
         */
        class FreeClassAdapter extends RecyclerView.Adapter<FreeClassAdapter.ItemViewHolder> {
            List<RequestDynamic.StructBean.DataBean.ListBean> items;

            public FreeClassAdapter(List<RequestDynamic.StructBean.DataBean.ListBean> items) {
                this.items = items;
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_free_class_item, parent, false));
            }

            public void bindItem(ItemViewHolder holder, int position) {
                final RequestDynamic.StructBean.DataBean.ListBean itemDatas = items.get(position);
                // The title is wrapped in fixed bracket characters and kept to one line; the
                // teacher, student and audit values each get a fixed label prefix.
                holder.freeClassItemTitle.setText("《" + itemDatas.course_title +"》");
                holder.freeClassItemTitle.setMaxLines(1);
                holder.freeClassItemTeacher.setText("老师: " + itemDatas.teacher_name);
                holder.freeClassItemStudent.setText("学生: " + itemDatas.stu_num);
                holder.freeClassItemAudit.setText("旁听: " + itemDatas.pangting_num);
                holder.freeClassItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A click opens one of three screens. If the item's host id equals the
                        // session user's id, LiveSettingActivity opens; otherwise a logged-in user
                        // joins the live room; otherwise LoginActivity opens. TextUtils.equals
                        // treats two nulls as equal, so null on both sides also takes the first
                        // branch.
                        if (TextUtils.equals(UserSession.getInstance().getTencentId(), itemDatas.tencent_tid)) {
                            Intent intent = new Intent(getActivity(), LiveSettingActivity.class);
                            startActivity(intent);
                        } else if(!LoginUtil.isNotLoggedIn()){
                            Intent intent = new Intent(getActivity(), LiveActivity.class);
                            intent.putExtra("id_status", 0);
                            // The session and room settings are stored before startActivity
                            // because the intent itself carries only id_status 0; the session is
                            // marked as not host.
                            UserSession.getInstance().setIdStatus(0);
                            UserSession.getInstance().setHost(false);
                            LiveRoomConfig.setHostTencentId(itemDatas.tencent_tid);
                            // Room id, csid and crid pass through Integer.valueOf before they are
                            // stored in LiveRoomConfig.
                            LiveRoomConfig.setRoomId(Integer.valueOf(itemDatas.room_id));
                            LiveRoomConfig.setCsid(Integer.valueOf(itemDatas.csid));
                            LiveRoomConfig.setCrid(Integer.valueOf(itemDatas.crid));
                            startActivity(intent);
                        }else{
                            // The login screen gets frommain set to true and
                            // FLAG_ACTIVITY_NEW_TASK.
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("frommain", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.free_class_item_title)
                TextView freeClassItemTitle;
                @BindView(R.id.free_class_item_teacher)
                TextView freeClassItemTeacher;
                @BindView(R.id.free_class_item_student)
                TextView freeClassItemStudent;
                @BindView(R.id.free_class_item_audit)
                TextView freeClassItemAudit;
                @BindView(R.id.free_class_item)
                LinearLayout freeClassItem;

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }

        /**
         * Adapter for recommended-course cards; each card's click path depends on is_tv_or_live.
         */
        class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ItemViewHolder> {
            List<RequestDynamic.StructBean.DataBean.ListBean> items;

            public RecommendAdapter(List<RequestDynamic.StructBean.DataBean.ListBean> items) {
                this.items = items;
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_recommand_item, parent, false));
            }

            public void bindItem(ItemViewHolder holder, final int position) {
                final RequestDynamic.StructBean.DataBean.ListBean itemDatas = items.get(position);
                ImageLoader.with(getActivity()).load(itemDatas.teacher_icon).into(holder.recommendItemAvatar);
                // Backgrounds cycle every three cards; position 4 gives 4 % 3 = 1, the second
                // drawable. Positions are never negative, so the default branch is never reached.
                switch (position % 3) {
                    case 0:
                        holder.recommendItem.setBackgroundResource(R.drawable.bg_corner_recommand_1);
                        break;
                    case 1:
                        holder.recommendItem.setBackgroundResource(R.drawable.bg_corner_recommand_2);
                        break;
                    case 2:
                        holder.recommendItem.setBackgroundResource(R.drawable.bg_corner_recommand_3);
                        break;
                    default:
                        break;
                }
                holder.recommendTeacherName.setText(itemDatas.teacher_name);
                holder.recommendItemTitle.setText(itemDatas.name);
                holder.recommendItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A value of 1 opens CourseDetailsActivity with tvid under "id". A value
                        // of 2 follows the same three-way path as a free-class row: host settings,
                        // join as viewer, or login. Any other value does nothing.
                        switch (itemDatas.is_tv_or_live) {
                            case 1:
                                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                                intent.putExtra("id", itemDatas.tvid);
                                startActivity(intent);
                                break;
                            case 2:
                                if (TextUtils.equals(UserSession.getInstance().getTencentId(), itemDatas.tencent_tid)) {
                                    Intent i = new Intent(getActivity(), LiveSettingActivity.class);
                                    startActivity(i);
                                } else if(!LoginUtil.isNotLoggedIn()){
                                    Intent i = new Intent(getActivity(), LiveActivity.class);
                                    i.putExtra("id_status", 0);
                                    UserSession.getInstance().setIdStatus(0);
                                    UserSession.getInstance().setHost(false);
                                    LiveRoomConfig.setHostTencentId(itemDatas.tencent_tid);
                                    LiveRoomConfig.setRoomId(Integer.valueOf(itemDatas.room_id));
                                    LiveRoomConfig.setCsid(Integer.valueOf(itemDatas.csid));
                                    LiveRoomConfig.setCrid(Integer.valueOf(itemDatas.crid));
                                    startActivity(i);
                                }else{
                                    Intent intents = new Intent(getActivity(), LoginActivity.class);
                                    intents.putExtra("frommain", true);
                                    intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intents);
                                }
                                break;
                        }
                    }
                });

            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.recommend_item_avatar)
                ImageView recommendItemAvatar;
                @BindView(R.id.recommend_item_title)
                TextView recommendItemTitle;
                @BindView(R.id.recommend_teacher_name)
                TextView recommendTeacherName;
                @BindView(R.id.recommend_item)
                RelativeLayout recommendItem;

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }

        /**
         * Adapter for collected-course cards. items is the very list from the section data, and
         * onBindViewHolder clears it in place when a later result has no collections.
         */
        class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.ItemViewHolder> {
            List<RequestDynamic.StructBean.DataBean.ListBean> items;

            CollectAdapter(List<RequestDynamic.StructBean.DataBean.ListBean> items) {
                this.items = items;
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_find_class_stream_item_2, parent, false));
            }

            public void bindItem(ItemViewHolder holder, final int position) {
                final RequestDynamic.StructBean.DataBean.ListBean itemDatas = items.get(position);
                ImageLoader.with(getActivity()).load(itemDatas.teacher_icon).into(holder.stream2Avatar);
                // The same three-step background cycle as the recommend cards, using the
                // find-class drawables.
                switch (position % 3) {
                    case 0:
                        holder.stream2.setBackgroundResource(R.drawable.bg_find_class_second_1);
                        break;
                    case 1:
                        holder.stream2.setBackgroundResource(R.drawable.bg_find_class_second_2);
                        break;
                    case 2:
                        holder.stream2.setBackgroundResource(R.drawable.bg_find_class_second_3);
                        break;
                    default:
                        break;
                }
                holder.stream2Name.setText(itemDatas.teacher_name);
                String title = itemDatas.name;
                // Names of 17 characters or more are cut to their first 17 plus "...". A
                // 20-character name shows 17 characters and the dots, a 16-character name shows
                // whole, and a name of exactly 17 also gets the dots.
                if (itemDatas.name.length() >= 17) {
                    title = itemDatas.name.substring(0, 17) + "...";
                }
                holder.stream2Title.setText(title);
                // This listener replaces the debounced one set during view binding, so clicks on
                // stream2 take this path. It checks is_live_or_tv, with the same meanings for 1
                // and 2 as RecommendAdapter.
                holder.stream2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (itemDatas.is_live_or_tv) {
                            case 1:
                                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                                intent.putExtra("id", itemDatas.tvid);
                                startActivity(intent);
                                break;
                            case 2:
                                if (TextUtils.equals(UserSession.getInstance().getTencentId(), itemDatas.tencent_tid)) {
                                    Intent i = new Intent(getActivity(), LiveSettingActivity.class);
                                    startActivity(i);
                                } else if(!LoginUtil.isNotLoggedIn()){
                                    Intent i = new Intent(getActivity(), LiveActivity.class);
                                    i.putExtra("id_status", 0);
                                    UserSession.getInstance().setIdStatus(0);
                                    UserSession.getInstance().setHost(false);
                                    LiveRoomConfig.setHostTencentId(itemDatas.tencent_tid);
                                    LiveRoomConfig.setRoomId(Integer.valueOf(itemDatas.room_id));
                                    LiveRoomConfig.setCsid(Integer.valueOf(itemDatas.csid));
                                    LiveRoomConfig.setCrid(Integer.valueOf(itemDatas.crid));
                                    startActivity(i);
                                }else{
                                    Intent intents = new Intent(getActivity(), LoginActivity.class);
                                    intents.putExtra("frommain", true);
                                    intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intents);
                                }
                                break;
                        }
                    }
                });
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.stream_2)
                RelativeLayout stream2;
                @BindView(R.id.stream_2_title)
                TextView stream2Title;
                @BindView(R.id.stream_2_name)
                TextView stream2Name;
                @BindView(R.id.stream_2_avatar)
                ImageView stream2Avatar;

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }

                @OnClick(R.id.stream_2)
                public void onClick() {
                }
            }

        }

        /**
         * Adapter for the live section's rows, filled from the live entry's list when that list
         * has entries and the user is logged in.
         */
        class LiveAdapter extends RecyclerView.Adapter<LiveAdapter.ItemViewHolder> {
            List<RequestDynamic.StructBean.DataBean.ListBean> items;

            LiveAdapter(List<RequestDynamic.StructBean.DataBean.ListBean> items) {
                this.items = items;
            }

            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_dynamic_my_living_item, parent, false));
            }

            public void bindItem(ItemViewHolder holder, int position) {
                final RequestDynamic.StructBean.DataBean.ListBean itemDatas = items.get(position);
                // The title is wrapped in fixed bracket characters; startime is shown as given.
                holder.itemMyLivingTitle.setText("《" + itemDatas.title + "》");
                holder.itemMyLivingTime.setText(itemDatas.startime);
                holder.itemMyLiving.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Every row opens LiveSettingActivity, and the intent carries nothing
                        // about which row was tapped.
                        startActivity(new Intent(getActivity(), LiveSettingActivity.class));
                    }
                });
            }

            @Override
            public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(ItemViewHolder holder, int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            class ItemViewHolder extends RecyclerView.ViewHolder {
                @BindView(R.id.item_my_living_title)
                TextView itemMyLivingTitle;
                @BindView(R.id.item_my_living_time)
                TextView itemMyLivingTime;
                @BindView(R.id.item_my_living)
                LinearLayout itemMyLiving;

                ItemViewHolder(View view) {
                    super(view);
                    ButterKnife.bind(this, view);
                }
            }
        }
    }
}
