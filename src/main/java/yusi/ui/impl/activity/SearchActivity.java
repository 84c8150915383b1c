/*
 * Runs a search screen with a search box in the action bar, a two-column grid of hot searches, a
 * two-column grid of recommended courses and a list of keyword suggestions. homeRequest is loaded
 * once at creation, and its result fills both grids and the box's hint. Each edit of the box
 * reloads keywordsRequest, whose result refills the suggestions. Both requests report back through
 * onResult, which tells them apart by reference, and their listeners are removed in onDestroy.
 * Tapping a hot search, a suggestion or the search button opens SearchResultActivity with the term
 * in the "search" extra; tapping a course opens its details, the login screen or the live room.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import yusi.network.impl.RequestSearchHome;
import yusi.network.impl.RequestSearchKeyWords;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.ClearEditText;
import yusi.ui.widget.InnerRecyclerView;
import yusi.ui.widget.MaskTextView;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.ViewBackgroundHelper;

public class SearchActivity extends BaseActivity implements BaseRequest.ResultListener {


    @BindView(R.id.hot_search_rv)
    RecyclerView hotSearchRv;

    @BindView(R.id.recommend_course_rv)
    InnerRecyclerView recommendCourseRv;

    @BindView(R.id.keywords_rv)
    RecyclerView keywordsRv;

    /**
     * Set only in initActionBar from the custom action bar view, not by view binding; setupViews
     * and doSearch dereference both.
     */
    ClearEditText searchInput;
    ImageView searchIcon;

    private HotSearchAdapter hotSearchAdapter;
    private StreamAdapter streamAdapter;
    /**
     * Each request is owned by this activity; onResult compares the incoming request against these
     * two references to decide which data arrived.
     */
    RequestSearchKeyWords keywordsRequest = new RequestSearchKeyWords();
    RequestSearchHome homeRequest = new RequestSearchHome();
    /**
     * These lists start empty and are handed to the adapters in setupViews. onResult later
     * reassigns the fields to the response lists, but the adapters keep the original instances and
     * copy new results into them.
     */
    private List<RequestSearchHome.StructBean.HotSearchBean.ListBean> hotSearchItems = new ArrayList<>();
    private List<RequestSearchHome.StructBean.RecommendCourseBean.ListBean> recommendItems = new ArrayList<>();
    private List<RequestSearchKeyWords.StructBean.ListBean> keywordsItems = new ArrayList<>();


    KeywordsAdapter keywordsAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from both requests so results that arrive later are no longer delivered to
        // this destroyed activity.
        keywordsRequest.removeListener(this);
        homeRequest.removeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews reads searchInput and searchIcon, which only initActionBar assigns, so
        // initActionBar must have run before this call.
        setupViews();
        // Only the home data is fetched here; keyword requests start from the text watcher set up
        // in setupViews.
        homeRequest.load();
        homeRequest.addListener(this);
        keywordsRequest.addListener(this);
    }

    @Override
    protected void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        View customView = getLayoutInflater().inflate(R.layout.search_actionbar, null);
        // The search box and button are found in this inflated custom view and kept in fields for
        // setupViews and doSearch.
        searchInput = (ClearEditText) customView.findViewById(R.id.et_clear_search);
        searchIcon = (ImageView) customView.findViewById(R.id.iv_search);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Clears only the horizontal gravity bits and then sets RIGHT, so any vertical gravity in
        // the params stays and the view sits at the right end of the bar.
        params.gravity &= ~Gravity.HORIZONTAL_GRAVITY_MASK;
        params.gravity |= Gravity.RIGHT;
        getSupportActionBar().setCustomView(customView, params);
    }

    private void setupViews() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSearch();
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Searches on the keyboard's search action or on an Enter key event; event can be
                // null for IME actions, hence the null check. Returning true consumes every editor
                // action, matching or not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //点击搜索之后显示搜索的那个数据
                    doSearch();
                }
                return true;
            }
        });


        hotSearchAdapter = new HotSearchAdapter(hotSearchItems);
        // Two columns with scrolling turned off in both directions, so the hot-search grid never
        // scrolls on its own; the course grid below is set up the same way.
        hotSearchRv.setLayoutManager(new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        keywordsRv.setLayoutManager(new LinearLayoutManager(this));
        keywordsAdapter = new KeywordsAdapter(keywordsItems);
        keywordsRv.setAdapter(keywordsAdapter);
        hotSearchRv.setAdapter(hotSearchAdapter);
        streamAdapter = new StreamAdapter(recommendItems);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recommendCourseRv.setLayoutManager(gridLayoutManager);
        recommendCourseRv.setAdapter(streamAdapter);


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // charSequence + "" turns the text into a String for the comparison. When the box
                // is emptied, the suggestion list is cleared directly on the adapter's list and
                // redrawn without sending a request.
                if (TextUtils.equals("", charSequence + "")) {
                    keywordsAdapter.keywords.clear();
                    keywordsAdapter.notifyDataSetChanged();
                } else {
                    // For non-empty text, the current text is passed to keywordsRequest through
                    // onError and then load runs. This happens on every text change, and each
                    // response arrives in onResult.
                    keywordsRequest.onError(charSequence + "");
                    Log.d("tag", "request:" + charSequence);
                    keywordsRequest.load();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /**
     * Builds the search term from the typed text, trimmed. If that is empty, the box's hint (set
     * by onResult from input_box_title) is used, and with no hint a fixed default term. For
     * example, input "  " with hint "abc" searches for "abc".
     */
    private void doSearch() {
        String content = searchInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (searchInput.getHint() != null) {
                content = searchInput.getHint().toString().trim();
            } else {
                content = "钢琴";
            }
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("search", content);
        startActivity(intent);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * resultCode and msg don't affect the home or keyword branches, and a null getData() leaves
     * the screen unchanged. The home branch refills both grids and sets the hint that doSearch
     * falls back to; the keyword branch replaces all suggestions.
     */
    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {

        if (request == homeRequest) {
            RequestSearchHome.StructBean structBean = homeRequest.getData();
            if (structBean == null) return;

            hotSearchItems = structBean.hot_search.list;
            recommendItems = structBean.recommend_course.list;
            hotSearchAdapter.setItems(hotSearchItems);
            streamAdapter.setCourses(recommendItems);
            searchInput.setHint(structBean.input_box_title);
        } else if (request == keywordsRequest) {
            RequestSearchKeyWords.StructBean structBean = keywordsRequest.getData();
            if (structBean == null) return;
            keywordsItems = structBean.list;
            keywordsAdapter.setKeywords(keywordsItems);
        } else {
            Log.d("tag", "xxxxx" + msg);
        }
    }


    /**
     * Shows hot-search entries. items is the list given at construction, and setItems replaces its
     * contents in place rather than swapping the reference.
     */
    class HotSearchAdapter extends RecyclerView.Adapter<ItemHolder> {
        private List<RequestSearchHome.StructBean.HotSearchBean.ListBean> items;

        public HotSearchAdapter(List<RequestSearchHome.StructBean.HotSearchBean.ListBean> items) {
            this.items = items;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_hot_search, parent, false));
        }


        public void setItems(List<RequestSearchHome.StructBean.HotSearchBean.ListBean> list) {
            // Clear then addAll keeps the same list instance that onBindViewHolder and
            // getItemCount read; notifyDataSetChanged then redraws every row.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            final RequestSearchHome.StructBean.HotSearchBean.ListBean item = items.get(position);
            // The + "" converts xuhao to a String, so setText shows it as text.
            holder.hotSearchItemNumber.setText(item.xuhao + "");
            holder.hotSearchItemContent.setText(item.title);
            // The number's rounded background is filled with item.color prefixed by "#", so
            // "FF5500" becomes "#FF5500". Color.parseColor throws IllegalArgumentException if the
            // result isn't a color it recognizes.
            new ViewBackgroundHelper.ViewBackgroundBuilder().setRadius(8).setFillColor(ColorStateList.valueOf(Color.parseColor("#" + item.color))).applyTo(holder.hotSearchItemNumber);
            // Tapping the row searches for its title directly, without touching the search box.
            holder.hotSearchItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search", item.title);
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.hot_search_item_number)
        MaskTextView hotSearchItemNumber;
        @BindView(R.id.hot_search_item_content)
        TextView hotSearchItemContent;
        @BindView(R.id.hot_search_item)
        LinearLayout hotSearchItem;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Lists keyword suggestions. keywords is the same list the text watcher clears directly when
     * the box empties, and setKeywords refills it in place.
     */
    public class KeywordsAdapter extends RecyclerView.Adapter<KeywordsAdapter.ItemViewHolder> {
        List<RequestSearchKeyWords.StructBean.ListBean> keywords;


        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_keywords, parent, false));
        }

        KeywordsAdapter(List<RequestSearchKeyWords.StructBean.ListBean> keywords) {
            this.keywords = keywords;
        }


        public void setKeywords(List<RequestSearchKeyWords.StructBean.ListBean> list) {
            keywords.clear();
            keywords.addAll(list);
            notifyDataSetChanged();

        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final RequestSearchKeyWords.StructBean.ListBean item = this.keywords.get(position);
            holder.keywordsSearch.setText(item.sk_name);
            // Tapping a suggestion opens the results for its sk_name.
            holder.keywordsSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                    intent.putExtra("search", item.sk_name);
                    startActivity(intent);
                }
            });
        }


        @Override
        public int getItemCount() {
            return keywords.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.keywords_search)
            TextView keywordsSearch;

            ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Shows recommended courses as cover cells whose labels and tap action depend on
     * is_tv_or_live.
     */
    class StreamAdapter extends RecyclerView.Adapter<StreamAdapter.TypeViewHolder> {

        List<RequestSearchHome.StructBean.RecommendCourseBean.ListBean> courses;

        public StreamAdapter(List<RequestSearchHome.StructBean.RecommendCourseBean.ListBean> courses) {
            this.courses = courses;
        }

        @Override
        public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new TypeViewHolder(LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_recommend_video, parent, false));
        }

        @Override
        public void onBindViewHolder(StreamAdapter.TypeViewHolder holder, int position) {
            final RequestSearchHome.StructBean.RecommendCourseBean.ListBean course = this.courses.get(position);
            ImageLoader.with(SearchActivity.this).load(course.picture).into(holder.searchBgIv);

            // Switching on a String throws NullPointerException when is_tv_or_live is null. Values
            // other than "1" and "2" leave the labels and icon as they were last bound. "1" labels
            // the cell as a video course, with desc on a red background.
            switch (course.is_tv_or_live) {
                case "1":       //视频课显示红色
                    holder.searchWitchType.setText("视频课");
                    holder.searchLiving.setText(course.desc);
                    holder.searchLiving.setBackgroundResource(R.drawable.bg_red_corner_rectangle);
                    holder.isLiveOrTv.setImageResource(R.drawable.ic_attention_live);

                    break;
                case "2":
                    holder.searchWitchType.setText("直播课");
                    holder.isLiveOrTv.setImageResource(R.drawable.ic_attention_video);
                    // For a live course, is_on_live picks the status label. "1" sets a green
                    // background with desc, "2" sets the living drawable as background and leaves
                    // the text untouched, and "3" sets desc and leaves the background untouched.
                    // Any other value changes neither.
                    switch (course.is_on_live) {
                        case "1":
                            holder.searchLiving.setBackgroundResource(R.drawable.bg_green_corner_rectangle);
                            holder.searchLiving.setText(course.desc);
                            break;
                        case "2":
                            holder.searchLiving.setBackgroundResource(R.drawable.ic_attention_living);
                            break;
                        case "3":
                            holder.searchLiving.setText(course.desc);
                            break;
                        default:
                            break;
                    }
                    break;
            }

            // The click reads course.is_tv_or_live at tap time. "1" opens course details with tvid
            // as "id", "2" goes toward the live room, and any other value does nothing.
            holder.searchBgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (course.is_tv_or_live) {
                        case "1":
                            Intent intent1 = new Intent(SearchActivity.this, CourseDetailsActivity.class);
                            intent1.putExtra("id", course.tvid);
                            startActivity(intent1);
                            break;
                        case "2":
                            // When not logged in, this opens the login screen instead, with
                            // "frommain" set and FLAG_ACTIVITY_NEW_TASK.
                            if (LoginUtil.isNotLoggedIn()) {
                                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                intent.putExtra("frommain", true);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(SearchActivity.this, LiveActivity.class);
                                intent.putExtra("id_status", 0);
                                // Session and LiveRoomConfig values are written before
                                // startActivity. Integer.valueOf throws NumberFormatException if
                                // roomid, csid or crid isn't a decimal integer, and the activity
                                // then isn't started.
                                UserSession.getInstance().setIdStatus(0);
                                UserSession.getInstance().setEnabled(false);
                                LiveRoomConfig.setTencentTid(course.tencent_tid);
                                LiveRoomConfig.setRoomId(Integer.valueOf(course.roomid));
                                LiveRoomConfig.setCsid(Integer.valueOf(course.csid));
                                LiveRoomConfig.setCrid(Integer.valueOf(course.crid));
                                startActivity(intent);
                            }
                            break;
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.courses.size();
        }

        /**
         * Same in-place replacement as setItems: courses keeps its instance and every cell is
         * redrawn.
         */
        public void setCourses(List<RequestSearchHome.StructBean.RecommendCourseBean.ListBean> list) {
            this.courses.clear();
            this.courses.addAll(list);
            notifyDataSetChanged();
        }

        class TypeViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.search_bg_iv)
            RoundedImageView searchBgIv;
            @BindView(R.id.search_living)
            TextView searchLiving;
            @BindView(R.id.search_witch_type)
            TextView searchWitchType;
            @BindView(R.id.is_live_or_tv)
            ImageView isLiveOrTv;

            public TypeViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
