/*
 * Shows the home tab as a RecyclerView whose rows follow homeStruct's item list. For each row,
 * homeStruct.getType picks a layout in HomeAdapter and decides how that row is bound.
 * onViewCreated registers the fragment as result listener on homeStruct and recentStruct.
 * refreshState starts the home request while it is lazy and switches the wait spinner and retry
 * view; onResult runs it again for home results, and for recent results it rebinds only the recent
 * row. Banner pages, grid cells, the category "more" link, the contact row and the scrolling text
 * all hand an item's string map to handleJump, which turns it into an activity or dialog.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;
import java.util.Map;

import scrollviewpager.AutoScrollViewPager;
import scrollviewpager.adapter.ItemViewFactory;
import scrollviewpager.indicator.CirclePageIndicator;

import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.activity.CourseActivityNew;
import tv.galsania.edu.art.activity.MineTicketNewActivity;
import tv.galsania.edu.art.activity.GoodsActivity;
import tv.galsania.edu.art.activity.Html5Activity;
import tv.galsania.edu.art.activity.MainActivity;
import tv.galsania.edu.art.activity.SearchActivity;
import tv.galsania.edu.art.activity.SearchResultActivity;
import tv.galsania.edu.art.dialog.ContactDialog;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.struct.impl.StructRecent;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.AutoScrollTextView;
import tv.galsania.edu.art.widget.DividerDecoration;
import tv.galsania.edu.art.widget.LoadingProgress;

/**
 * Listens for clicks on the retry and search buttons and for results from both structs. The
 * adapters read homeStruct.mBean and recentStruct.mBean directly at bind time, so the fragment
 * keeps no copy of its own.
 */
public class TabHome extends BaseFragment implements View.OnClickListener, StructBase2.OnResultListener {

    /**
     * TabHome$$ViewBinder.bind assigns these fields directly, which is why they cannot be private.
     */
    @Bind(R.id.list)
    RecyclerView mList;

    @Bind(R.id.wait)
    LoadingProgress mWait;
    /**
     * Visible only after a failed home request that left no earlier bean to show; a tap resets
     * homeStruct and runs refreshState again.
     */
    @Bind(R.id.retry)
    View mRetry;

    @Bind(R.id.action_search)
    ImageButton mSearch;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Feeds every row: the item count, the view types and each row's content all come from
     * mBean.datas. Its lazy, fetching, error and new states drive refreshState.
     */
    StructHome homeStruct = new StructHome();

    /**
     * Holds the recently watched courses; only the first entry is read, by the type 3 row.
     */
    private StructRecent recentStruct = new StructRecent();

    /**
     * Built only when null in onViewCreated, so the same adapter survives a new view for this
     * fragment.
     */
    private HomeAdapter homeAdapter;

    /**
     * Display width in pixels; it scales the banner height and splits grid rows into cell widths.
     */
    private int screenWidth;

    /**
     * Set by the recent row's close button and read by bindHolder. No code here resets it, so the
     * recent link stays hidden while this fragment instance lives.
     */
    private boolean recentClosed;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment handles clicks for both mRetry and mSearch in one onClick, telling them
        // apart by identity.
        mRetry.setOnClickListener(this);

        // Paired with the removals in onDestroyView, so the structs stop calling back into views
        // that no longer exist.
        homeStruct.addOnResultListener(this);
        recentStruct.addOnResultListener(this);

        mSearch.setOnClickListener(this);

        // The width is read once per view creation; grid and banner sizing reuse it on every bind.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = getActivity().getWindowManager();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        if (homeAdapter == null) {
            homeAdapter = new HomeAdapter();
        }
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setHasFixedSize(true);
        mList.addItemDecoration(new DividerDecoration(getActivity(), OrientationHelper.VERTICAL, getResources().getDimensionPixelSize(R.dimen.gap_min)));

        mList.setAdapter(homeAdapter);
        // With no item animator, the notifyItemChanged calls from onResult and the close button
        // rebind rows in place without a change animation.
        mList.setItemAnimator(null);
        mList.addOnScrollListener(new ImageLoader.ImageScrollListener(false, false));

        // Pull-to-refresh resets homeStruct and then runs refreshState; the spinner is stopped in
        // onResult once homeStruct reports a result.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                homeStruct.reset();
                refreshState(null);
            }
        });
        mSwipeRefreshLayout.setColorSchemeResources(R.color.blue);
        // The recent list is requested alongside the home data. If it arrives first, onResult
        // ignores it, and the type 3 row reads recentStruct when that row is first bound.
        recentStruct.request();
        refreshState(null);
    }

    /**
     * Checks homeStruct's states in a fixed order: lazy, fetching, error, new. Only the lazy
     * branch sends a request and shows the spinner; the error and new branches hide it. The
     * adapter is notified in every case, so the list matches whatever mBean holds at that moment.
     */
    private void refreshState(String errMsg) {

        if (homeStruct.isLazy()) {

            homeStruct.request();
            mWait.show();
            mRetry.setVisibility(View.GONE);
        }else if (homeStruct.isFetching()) {
            mRetry.setVisibility(View.GONE);
        } else if (homeStruct.isError()) {
            mWait.hide();
            // After a failed refresh that still has rows from an earlier load, those rows stay on
            // screen and the retry view stays hidden.
            if(homeStruct.mBean != null) {
                mRetry.setVisibility(View.GONE);
            } else {
                mRetry.setVisibility(View.VISIBLE);
            }

        } else if (homeStruct.isNew()) {
            mWait.hide();
            mRetry.setVisibility(View.GONE);
        }

        // A full notify is used because a new bean can change the row count and every row's type.
        homeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        homeStruct.removeOnResultListener(this);
        recentStruct.removeOnResultListener(this);
        super.onDestroyView();
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String errMsg) {
        // Compares by identity to find which of the two registered structs finished.
        if (struct == homeStruct) {
            refreshState(errMsg);
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (struct == recentStruct && homeStruct.isNew() && homeAdapter != null) {
            int count = homeAdapter.getItemCount();
            for (int i = 0; i < count; i++) {
                // the "recent" row shows the last watched course
                if (homeAdapter.getItemViewType(i) == 3) {
                    homeAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Retry follows the same reset-then-refresh path as pull-to-refresh.
        if (v == mRetry) {
            homeStruct.reset();
            refreshState(null);
        } else if (v == mSearch) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    /**
     * One holder class serves every row type. The constructor fills only the fields for its
     * viewType and leaves the rest null, so in onClick a comparison against another type's field
     * cannot match a real view. It also supplies text to the scrolling text view through getText.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AutoScrollTextView.TextFetcher {

        //banner
        AutoScrollViewPager viewPager;
        CirclePageIndicator indicator;

        //category
        View categoryIndicator;
        TextView title;
        View moreView;
        ImageView moreIcon;
        TextView moreText;

        //grid
        GridView grid;

        //ad
        ImageView image;

        //recent
        AutoScrollTextView scrollText;
        View recentView;
        ImageView closeButton;

        public HomeViewHolder(View itemView, int viewType) {
            super(itemView);
            // The viewType cases here must agree with getLayoutRes and bindHolder: 1 banner,
            // 2/5/6/7 grid, 4 category header, 0 spacer, 8 contact row, 3 recent row.
            switch (viewType) {
                case 1:
                    viewPager = (AutoScrollViewPager) itemView.findViewById(R.id.viewflow);
                    indicator = (CirclePageIndicator) itemView.findViewById(R.id.viewflowindic);
                    break;

                case 2:
                case 5:
                case 6:
                case 7:
                    grid = (GridView) itemView.findViewById(R.id.grid);
                    break;

                case 4:
                    categoryIndicator = itemView.findViewById(R.id.indicator);
                    title = (TextView) itemView.findViewById(R.id.title);
                    moreView = itemView.findViewById(R.id.more);
                    moreIcon = (ImageView) itemView.findViewById(R.id.more_icon);
                    moreText = (TextView) itemView.findViewById(R.id.more_text);
                    // Only the "more" area of a category header is clickable; the rest of the
                    // header is not.
                    moreView.setOnClickListener(this);
                    break;

                case 0:
                    space = itemView.findViewById(R.id.space);
                    break;

                case 8:

                    image = (ImageView) itemView.findViewById(R.id.image);
                    title = (TextView) itemView.findViewById(R.id.title);

                    itemView.setOnClickListener(this);
                    break;

                case 3:
                    scrollText = (AutoScrollTextView) itemView.findViewById(R.id.scrolltext);
                    recentView = itemView.findViewById(R.id.recent);
                    closeButton = (ImageView) itemView.findViewById(R.id.close);
                    title = (TextView) itemView.findViewById(R.id.title);
                    // The scrolling text calls back into getText to get each line it shows.
                    scrollText.setOnFetchTextListener(this);

                    closeButton.setOnClickListener(this);
                    recentView.setOnClickListener(this);
                    scrollText.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }

        /**
         * Set only for type 0 rows; bindHolder resizes and colours it.
         */
        View space;

        @Override
        public void onClick(View v) {

            if (v == moreView) {
                // Uses the adapter position to find the same datas entry bindHolder used, and
                // jumps with its first content map, the one that also gave the title and colour.
                StructHome.StructBean.ItemBean data = homeStruct.mBean.datas.get(getAdapterPosition());
                Map<String, String> content = data.in_content.get(0);

                TabHome.this.handleJump(content);
            } else if (v == closeButton) {
                // Sets the fragment-wide flag and rebinds this row, so bindHolder hides the recent
                // link and falls back to the scrolling text or hides the row.
                recentClosed = true;
                homeAdapter.notifyItemChanged(getAdapterPosition());

            } else if (v == recentView) {
                // Opens the first recent course and resumes playback. Example: parsed duration 600
                // and time_last_play 597 gives 597 >= 595, so seek is 0 and playback starts over;
                // time_last_play 300 gives a seek of 300000.
                if (recentStruct.isNew() && recentStruct.mBean.list.size() > 0) {
                    StructRecent.StructBean.ItemBean data = recentStruct.mBean.list.get(0);
                    Intent intent = new Intent(getActivity(), CourseActivityNew.class);

                    intent.putExtra("id", data.tvid);
                    intent.putExtra("vid", ColorUtil.toInt(data.video_id));

                    int duration = ColorUtil.parseDuration(data.duration);
                    intent.putExtra("seek", data.time_last_play >= duration - 5 ? 0 : data.time_last_play * 1000);
                    startActivity(intent);

                }
            } else if (v == scrollText) {
                // The line currently shown picks the content entry. Example: index 7 with 3
                // entries opens entry 1. The count check keeps the modulo from dividing by zero.
                StructHome.StructBean.ItemBean data = homeStruct.mBean.datas.get(getAdapterPosition());
                int count = data.in_content.size();
                if (count != 0) {
                    int index = scrollText.getCurrentIndex() % count;
                    Map<String, String> content = data.in_content.get(index);
                    TabHome.this.handleJump(content);
                }
            } else {
                // The only remaining clickable target is the whole contact row (type 8), which
                // jumps with its first content entry.
                if (itemView == v && getItemViewType() == 8) {
                    StructHome.StructBean.ItemBean data = homeStruct.mBean.datas.get(getAdapterPosition());
                    int count = data.in_content.size();
                    if (count != 0) {
                        Map<String, String> content = data.in_content.get(0);
                        TabHome.this.handleJump(content);
                    }
                }
            }
        }

        @Override
        public CharSequence getText(int index) {
            try {
                StructHome.StructBean.ItemBean data = homeStruct.mBean.datas.get(getAdapterPosition());
                int count = data.in_content.size();
                int localIndex = index % count;
                return Html.fromHtml(data.in_content.get(localIndex).get("inname"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Rows map one-to-one onto homeStruct.mBean.datas, and their view types come from
     * homeStruct.getType.
     */
    class HomeAdapter extends RecyclerView.Adapter {

        HomeAdapter() {
            // The stable ids are the positions themselves, so an item's id changes whenever rows
            // shift.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The same viewType picks the layout and decides which views the holder looks up, so both
         * switches must stay in step.
         */
        public HomeViewHolder createHolder(ViewGroup parent, int viewType) {
            int layout = getLayoutRes(viewType);
            View itemView = LayoutInflater.from(getActivity()).inflate(layout, parent, false);
            HomeViewHolder holder = new HomeViewHolder(itemView, viewType);
            return holder;
        }

        /**
         * All binding runs inside one try block. A malformed row, such as one with an empty
         * in_content, a missing key or a non-numeric size, is logged and left partly bound instead
         * of crashing the list.
         */
        public void bindHolder(HomeViewHolder holder, int position) {
            try {
                final int viewType = getItemViewType(position);
                StructHome.StructBean.ItemBean data = homeStruct.mBean.datas.get(position);
                switch (viewType) {
                    case 3:
                        boolean gone;
                        // The recent link shows only if it was not closed and recentStruct is new
                        // with at least one course; the scrolling text is then hidden. Otherwise
                        // the scrolling text shows if the row has entries, and the whole row
                        // collapses when neither part is visible. Example: closed with no entries
                        // hides the row.
                        gone = recentClosed || !(recentStruct.isNew() && recentStruct.mBean.list.size() != 0);

                        if (gone) {
                            holder.recentView.setVisibility(View.GONE);
                            gone = data.in_content == null || data.in_content.size() == 0;
                            holder.scrollText.setVisibility(gone ? View.GONE : View.VISIBLE);
                        } else {
                            holder.recentView.setVisibility(View.VISIBLE);
                            holder.scrollText.setVisibility(View.GONE);
                        }
                        holder.itemView.setVisibility(gone ? View.GONE : View.VISIBLE);

                        // Title and close button are filled whenever recent data exists, even
                        // while hidden. The close button appears only when there are scroll
                        // entries to fall back to after closing.
                        if (recentStruct.isNew() && recentStruct.mBean.list.size() > 0) {
                            holder.title.setText(getString(R.string.home_continue_study) + recentStruct.mBean.list.get(0).name);
                            holder.title.setSelected(true);
                            gone = data.in_content.size() == 0;
                            holder.closeButton.setVisibility(gone ? View.GONE : View.VISIBLE);
                        }
                        return;

                    case 8:
                        // The contact row shows the first entry's "words"; the tap is handled in
                        // the holder's onClick.
                        Map<String, String> content5 = data.in_content.get(0);
                        holder.title.setText(content5.get("words"));
                        return;

                    case 1:
                        if (data.in_content.size() > 0) {
                            Map<String, String> content1 = data.in_content.get(0);

                            // Banner height follows the first image's aspect ratio at full screen
                            // width. Example: a 750x300 image on a 1080 px screen gives
                            // 300*1080/750 = 432 px.
                            int imgWide = Integer.valueOf(content1.get("img_wide"));
                            int imgHigh = Integer.valueOf(content1.get("img_high"));

                            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                            int height = imgHigh * screenWidth / imgWide;
                            // Layout params are reassigned only when the height changed, which
                            // avoids a layout request on every rebind.
                            if (params.height != height) {
                                params.height = height;
                                holder.itemView.setLayoutParams(params);
                            }
                        }

                        // Each holder gets its BannerAdapter once; later binds only swap the item
                        // list, keeping the pager's current page.
                        if (holder.viewPager.getAdapter() == null) {
                            holder.viewPager.setAdapter(new BannerAdapter(data.in_content));
                            // start in the middle of the range so the banner can loop both ways
                            int currentItem = Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % data.in_content.size();
                            holder.viewPager.setCurrentItem(currentItem, false);
                        } else {
                            ((BannerAdapter) holder.viewPager.getAdapter()).setItems(data.in_content);
                        }
                        // The indicator is attached on every bind so it picks up a replaced item
                        // list.
                        holder.indicator.setViewPager(holder.viewPager);

                        // The pager scrolls every 6000 ms, and auto-scroll is started again on
                        // each bind.
                        holder.viewPager.setInterval(6000);
                        holder.viewPager.startAutoScroll();
                        return;

                    case 4:
                        // The first entry holds the whole header: colour, "more" flag, label and
                        // name. Boolean.valueOf is true only for the text "true" in any case; any
                        // other value hides the "more" link.
                        Map<String, String> content = data.in_content.get(0);
                        int moduleColor = ColorUtil.parseColor(content.get("module_color"));
                        // The same module colour tints both the "more" icon and the side
                        // indicator.
                        boolean needMore = Boolean.valueOf(content.get("is_more"));
                        if (needMore) {
                            holder.moreView.setVisibility(View.VISIBLE);
                            holder.moreText.setText(content.get("is_more_word"));
                            holder.moreIcon.setBackgroundColor(moduleColor);
                        } else {
                            holder.moreView.setVisibility(View.GONE);
                        }

                        holder.title.setText(content.get("module_name"));
                        holder.categoryIndicator.setBackgroundColor(moduleColor);
                        return;

                    case 0: {
                        Map<String, String> content0 = data.in_content.get(0);
                        WindowManager wm = getActivity().getWindowManager();
                        DisplayMetrics dm = new DisplayMetrics();
                        wm.getDefaultDisplay().getMetrics(dm);
                        // "high" is given relative to a screen height of 2000
                        int spaceHeight = ColorUtil.toInt(content0.get("high")) * dm.heightPixels / 2000;
                        ViewGroup.LayoutParams spaceParams = holder.space.getLayoutParams();
                        if (spaceParams.height != spaceHeight) {
                            spaceParams.height = spaceHeight;
                            holder.space.setLayoutParams(spaceParams);
                        }
                        holder.space.setBackgroundColor(ColorUtil.parseColor(content0.get("default_color")));
                    }
                    return;

                    case 2:
                    case 5:
                    case 6:
                    case 7: {
                        // the icon grid keeps its default spacing
                        if (viewType != 2) {
                            int spacing = getResources().getDimensionPixelSize(R.dimen.gap_min);
                            holder.grid.setHorizontalSpacing(spacing);
                            holder.grid.setVerticalSpacing(spacing);
                        }

                        // A new GridAdapter is set on each bind, so a recycled grid shows the
                        // current row's entries and column count.
                        holder.grid.setNumColumns(data.in_numperlin);
                        holder.grid.setAdapter(new GridAdapter(viewType, data.in_numperlin, data.in_content));
                    }
                    return;

                    default:
                        return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((HomeViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Stays 0 until both the bean and its datas exist, so the list is empty before the
            // first load succeeds.
            return homeStruct.mBean == null || homeStruct.mBean.datas == null ? 0 : homeStruct.mBean.datas.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Types outside the known set get the blank layout and bind nothing.
            return homeStruct.getType(position);
        }

        private int getLayoutRes(int viewType) {
            int layout;
            switch (viewType) {
                case 1:
                    layout = R.layout.item_home_banner;
                    break;

                case 4:
                    layout = R.layout.item_home_category;
                    break;

                case 8:
                    layout = R.layout.item_home_contactus;
                    break;

                case 2:
                case 5:
                case 6:
                case 7:
                    layout = R.layout.item_home_grid;
                    break;

                case 0:
                    layout = R.layout.item_home_blank;
                    break;

                case 3:
                    layout = R.layout.item_home_news;
                    break;
                default:
                    layout = R.layout.item_home_blank;
                    break;
            }
            return layout;
        }
    }

    /**
     * Supplies banner pages through getView, reusing a passed-in view via its tag, and maps pager
     * positions onto items modulo the item count.
     */
    class BannerAdapter extends PagerAdapter implements View.OnClickListener,
            ItemViewFactory {

        private List<Map<String, String>> items;


        public BannerAdapter(List<Map<String, String>> items) {
            this.items = items;
        }

        /**
         * Replaces the list and notifies, so the pager rebuilds its pages from the new banners.
         */
        public void setItems(List<Map<String, String>> data) {
            items = data;
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        /**
         * Example: pager position 10 with 3 banners maps to banner 1.
         */
        private int toRealPosition(int position) {
            return position % items.size();
        }

        @Override
        public View getView(int position, View con, ViewGroup parent) {
            // The first call builds a centre-cropped ImageView with a tag and click listener;
            // later calls reuse that view and refresh only the tag position and the image.
            BannerItemTag holder;
            if (con == null) {
                ImageView view = new ImageView(getActivity());
                holder = new BannerItemTag();

                con = view;
                holder.image = view;
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                con.setOnClickListener(this);
                con.setTag(holder);
            } else {
                holder = (BannerItemTag) con.getTag();
            }
            try {
                // The real position is saved in the tag so onClick opens the banner the page is
                // showing.
                int realPosition = holder.position = toRealPosition(position);
                Map<String, String> banner = items.get(realPosition);

                int w = Integer.valueOf(banner.get("img_wide"));
                int h = Integer.valueOf(banner.get("img_high"));

                // The image loads at the banner's width-to-height ratio, for example 750/300 =
                // 2.5; a banner with height 0 gets no image load.
                if (h != 0) {
                    double ratio = (double) w / h;
                    ImageLoader.with(getActivity())
                            .load(banner.get("img_url"))
                            .scaleByRatio()
                            .ratio(ratio)
                            .into(holder.image);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return con;
        }

        private class BannerItemTag {
            ImageView image;
            int position;
        }

        @Override
        public void onClick(View v) {
            BannerItemTag tag = (BannerItemTag) v.getTag();
            if (tag != null) {
                // The tag's real position picks the banner whose map goes to handleJump.
                Map<String, String> item = items.get(tag.position);
                TabHome.this.handleJump(item);
            }
        }
    }

    /**
     * Offers the item's "url" to Html5ToAppUtil.openUrl first and dispatches on type only when
     * that returns false. A non-empty scene_url forces type "html"; otherwise jump_type is used.
     * Null becomes "" because a switch on a null String throws, and "" falls to the default no-op.
     */
    public void handleJump( Map<String, String> data) {

        Log.i("aaaaaaaaaaaaaaaaaaa", String.valueOf(data.get("url")));

        String type;
        if (data.get("scene_url") != null && data.get("scene_url").length() > 0) {
            type = "html";
        } else {
            type = data.get("jump_type");
        }

        if (type == null) {
            type = "";
        }

        if (!Html5ToAppUtil.openUrl(getActivity(), data.get("url"))) {
            switch (type) {
                // Opens search results with the keyword and the filter ids, each converted by
                // ColorUtil.toInt.
                case "search_result": {
                    String word = data.get("search_keywords");
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    intent.putExtra("key", word);
                    intent.putExtra("category_id", ColorUtil.toInt(data.get("category_id")));
                    intent.putExtra("level_id", ColorUtil.toInt(data.get("level_id")));
                    intent.putExtra("price_type", ColorUtil.toInt(data.get("price_type")));
                    intent.putExtra("order_type", ColorUtil.toInt(data.get("order_type")));

                    startActivity(intent);
                }
                break;

                // The number is stored under the "value" key and passed to ContactDialog as its
                // "phone" argument.
                case "phone": {
                    String key = "value";
                    String value = data.get(key);

                    Bundle args = new Bundle();
                    args.putString("phone", value);
                    ContactDialog dialog = new ContactDialog();
                    dialog.setArguments(args);
                    dialog.show(getFragmentManager(), "contact_dialog");
                }
                break;

                case "course_library": {
                    try {
                        String categoryId = data.get("category_id");
                        String levelId = data.get("level_id");
                        String price = data.get("price_type");
                        String orderType = data.get("order_type");

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity back to the
                        // top with the new filters instead of stacking a second one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("category_id", ColorUtil.toInt(categoryId));
                        intent.putExtra("level_id", ColorUtil.toInt(levelId));
                        intent.putExtra("price_type", ColorUtil.toInt(price));
                        intent.putExtra("order_type", ColorUtil.toInt(orderType));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                // "course_play" and the goods/details types below read the same course_id but open
                // different activities.
                case "course_play": {
                    String id = data.get("course_id");
                    Intent intent = new Intent(getActivity(), CourseActivityNew.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;

                case "goods":
                case "course_details": {
                    String id = data.get("course_id");
                    Intent intent = new Intent(getActivity(), GoodsActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;

                // scene_url is preferred, with jump_url as the fallback, because "html" can also
                // come from jump_type with an empty scene_url. If both are empty, nothing opens.
                case "html": {
                    String url = data.get("scene_url");
                    if (url == null || url.length() == 0) {
                        url = data.get("jump_url");
                    }

                    if (url != null && url.length() > 0) {
                        Intent intent = new Intent(getActivity(), Html5Activity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                break;

                // Without a jump_url the user's coupon list opens with the same top-of-stack
                // flags; with one, the page opens in Html5Activity.
                case "coupon": {
                    String url = data.get("jump_url");
                    if (url == null || url.length() == 0) {
                        Intent intent = new Intent(getActivity(), MineTicketNewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), Html5Activity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds cells for the grid rows: type 2 icon with text, types 5 and 6 images, type 7
     * keywords. Taps go to handleJump with the item at the cell's tagged position.
     */
    public class GridAdapter extends BaseAdapter implements View.OnClickListener {

        private List<Map<String, String>> items;
        private int type;
        private int numColumns;

        public GridAdapter(int type, int numColumns, List<Map<String, String>> data) {
            this.type = type;
            this.numColumns = numColumns;
            items = data;
            Logger.log("TabHome", "set grid adapter, type:" + type + ", size:" + data.size());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        class GridItemTag {
            ImageView image;
            TextView title;
            int position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The defaults of 1 keep later divisions safe. Example: img_wide "0" makes the
            // itemHeight division throw; the catch then sets imgWide and imgHigh to 1 and
            // itemHeight to 1, so the icon sizing below cannot divide by zero.
            int imgWide = 1;
            int imgHigh = 1;
            int iconWidth = 1;
            int itemWidth = 1;
            int itemHeight = 1;
            try {

                Map<String, String> item = items.get(position);
                try {
                    imgWide = ColorUtil.toInt(item.get("img_wide"));
                    imgHigh = ColorUtil.toInt(item.get("img_high"));
                    iconWidth = getResources().getDimensionPixelSize(R.dimen.home_icon_width);
                    // Example: a 1080 px screen with 3 columns gives (1080-3+1)/3 = 359 px cells;
                    // a 16:9 image then gives 359*9/16 = 201 px height.
                    itemWidth = (screenWidth - numColumns + 1) / numColumns;
                    itemHeight = itemWidth * imgHigh / imgWide;
                } catch (Exception e) {
                    e.printStackTrace();
                    itemHeight = 1;
                    if (imgWide == 0) {
                        imgWide = 1;
                        imgHigh = 1;
                    }
                }

                // Sizes are applied only when a cell is first inflated, so a recycled cell keeps
                // the size taken from its first item.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(getLayoutRes(type), parent, false);
                    final GridItemTag holder = new GridItemTag();

                    holder.image = (ImageView) convertView.findViewById(R.id.image);
                    holder.title = (TextView) convertView.findViewById(R.id.title);

                    convertView.setTag(holder);

                    // 设置item高度
                    if (type == 2 || type == 7) {
                        if (type == 2) {
                            holder.image.getLayoutParams().width = iconWidth;
                            holder.image.getLayoutParams().height = iconWidth * imgHigh / imgWide;
                            holder.image.setMaxWidth(iconWidth);
                            holder.image.setMaxHeight(iconWidth * imgHigh / imgWide);
                        }
                    } else {
                        holder.image.getLayoutParams().height = itemHeight;
                        holder.image.setMaxWidth(itemWidth);
                        holder.image.setMaxHeight(itemHeight);
                    }

                    convertView.setOnClickListener(this);
                }

                GridItemTag holder = (GridItemTag) convertView.getTag();
                // The position is refreshed on every call so a tap on a reused cell opens its
                // current item.
                holder.position = position;
                // 加载显示图
                if (type == 2) {
                    // 显示名称
                    holder.title.setText(item.get("inname"));

                    // While the icon loads, an oval in the item's default_color, iconWidth across,
                    // stands in for it.
                    OvalShape ovalShape = new OvalShape();
                    ovalShape.resize(iconWidth, iconWidth);
                    ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);

                    Paint paint = shapeDrawable.getPaint();
                    paint.setColor(ColorUtil.parseColor(item.get("default_color")));

                    ImageLoader.with(getActivity())
                            .load(item.get("img_url"))
                            .resize(iconWidth, iconWidth * imgHigh / imgWide)
                            .placeholder(shapeDrawable)
                            .into(holder.image);

                } else if (type == 7) {
                    // Keyword cells load no image; the text takes the item's colour.
                    holder.title.setText(item.get("inname"));
                    holder.title.setTextColor(ColorUtil.parseColor(item.get("default_color")));
                } else if (type == 6) {
                    ImageLoader.with(getActivity())
                            .load(item.get("img_url"))
                            .resize(itemWidth, itemHeight)
                            .into(holder.image);
                } else if (type == 5) {
                    // Type 5 differs from type 6 only by the placeholder colour taken from
                    // default_color.
                    ImageLoader.with(getActivity())
                            .load(item.get("img_url"))
                            .resize(itemWidth, itemHeight)
                            .placeholderColor(item.get("default_color"))
                            .into(holder.image);

                }
                return convertView;
            } catch (Exception e) {

                // On any failure the type is logged and whatever view exists is returned.
                Logger.error("TabHome", "type:" + type);

                e.printStackTrace();
                return convertView;
            }
        }

        /**
         * Types 2 and 7 have their own cell layouts; every other type uses the image cell.
         */
        int getLayoutRes(int type) {
            int layoutId;
            switch (type) {
                case 2:
                    layoutId = R.layout.item_home_content_icon_text;
                    break;

                case 7:
                    layoutId = R.layout.item_home_content_keywords;
                    break;

                default:
                    layoutId = R.layout.item_home_content_image;
                    break;
            }
            return layoutId;
        }

        @Override
        public void onClick(View v) {
            GridAdapter.GridItemTag tag = (GridAdapter.GridItemTag) v.getTag();
            // Only cells built by getView carry a tag, so a missing tag is ignored.
            if (tag != null) {
                Map<String, String> item = items.get(tag.position);
                TabHome.this.handleJump(item);
            }
        }
    }

}
