/*
 * Shows paged course search results for one keyword, with a row of filter headers above them.
 * Keyword and filter ids come from intent extras, or from the data URI's query parameters when no
 * key extra exists. The shared StructFilter singleton supplies the filter choices; once it has
 * data, the headers are built and applyFilters turns the current selections into a query on
 * StructSearchResult. Tapping a header opens a cached full-screen popup list, and choosing a
 * different entry renames the header and queries again. After each successful page load,
 * time-limited discount items get countdowns in CountDownService under this class's TAG, whose
 * tick and finish events update the matching item by list index.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.galsania.common.utils.Logger;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.PagedStructBase2;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.struct.impl.StructFilter;
import tv.galsania.edu.art.struct.impl.StructSearchResult;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

@Deprecated
public class SearchResultActivity extends BaseStructActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "SearchResultActivity";
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.filter)
    LinearLayoutCompat mFilter;
    @Bind(R.id.actionbar_title)
    TextView mTitle;
    @Bind(R.id.wait)
    LoadingProgress mWait;

    /**
     * Shared instance, so the listener added in onCreate must be removed in onDestroy.
     */
    StructFilter filterStruct = StructFilter.getInstance();
    StructSearchResult searchResult = new StructSearchResult();
    /**
     * One popup and one adapter per filter key, created lazily in onClick; the adapter holds the
     * user's selection for that key.
     */
    Map<String, PopupWindow> popupWindows = new HashMap<>();
    Map<String, FilterAdapter> popupAdapters = new HashMap<>();

    /**
     * Filter ids from the intent; they give the initial selections until a popup adapter exists
     * for that key.
     */
    private String keyword;
    private int categoryId;
    private int levelId;
    private int priceType;
    private int orderType;

    PagedStructBase2 getSearchStruct() {
        return searchResult;
    }

    @Override
    StructBase getStruct() {
        return getSearchStruct();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new CourseAdapter(this, searchResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, getResources().getDimension(R.dimen.design_appbar_elevation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        filterStruct.addOnResultListener(this);
        loadIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadIntent(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_result);
    }

    private void loadIntent(Intent intent) {
        // Missing int extras default to 0.
        keyword = intent.getStringExtra("key");
        categoryId = intent.getIntExtra("category_id", 0);
        levelId = intent.getIntExtra("level_id", 0);
        priceType = intent.getIntExtra("price_type", 0);
        orderType = intent.getIntExtra("order_type", 0);
        // No key extra means the screen was opened by a URI; all five values are then read from
        // its query parameters, replacing the extras.
        if (keyword == null) {
            Uri data = intent.getData();
            if (data != null) {
                Logger.log(TAG, data.toString());
                keyword = data.getQueryParameter("key");
                categoryId = ColorUtil.toInt(data.getQueryParameter("category_id"));
                levelId = ColorUtil.toInt(data.getQueryParameter("level_id"));
                priceType = ColorUtil.toInt(data.getQueryParameter("price_type"));
                orderType = ColorUtil.toInt(data.getQueryParameter("order_type"));
            }
        }
        mTitle.setText(getString(R.string.search_result_title, keyword));

        // When isNew() is false, the filter data is requested and the Success branch of onResult
        // builds the headers later; otherwise they are built and the search runs right away.
        if (!filterStruct.isNew()) {
            filterStruct.request();
        } else {
            buildFilterHeaders();
            applyFilters();
        }
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    protected void setupList() {
        super.setupList();
        // Without an item animator, the repeated notifyItemChanged calls from countdown events
        // redraw rows without change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    protected void hideLoading() {
        mWait.hide();
    }

    @Override
    protected void showLoading() {
        mWait.show();
    }

    @Override
    public void onDestroy() {
        filterStruct.removeOnResultListener(this);
        // Stops every countdown registered under TAG, since their indices only refer to this
        // screen's list.
        CountDownService.startCancelTag(this, new CountDownService.CountDownCancelTag(TAG));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Countdown events are only received between onResume and onPause; ticks that arrive while
        // paused are not applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(CountDownService.CountDownTick event) {
        if (event.tag.equals(TAG)) {
            // event.id is the list index passed in scheduleCountDowns; ids beyond the loaded
            // items, for example after a refresh shrank the list, are ignored.
            if (event.id < searchResult.getCurrentTotalCount()) {
                ((CourseBean.ItemBean)searchResult.getItem(event.id)).discount_timelimit_remain = event.remainingSeconds;
                listAdapter.notifyItemChanged(event.id);
            }
        }
    }

    public void onEventMainThread(CountDownService.CountDownFinish event) {
        if (event.tag.equals(TAG)) {
            if (event.id < searchResult.getCurrentTotalCount()) {
                CourseBean.ItemBean item = (CourseBean.ItemBean)searchResult.getItem(event.id);
                // A remaining value of -1 and a zero time limit mark this item's discount as over.
                item.discount_timelimit_remain = -1;
                item.discount_timelimit = 0;
                listAdapter.notifyItemChanged(event.id);
            }
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        // Filter data and search results both report here; only a successful filter load rebuilds
        // the headers and reruns the search.
        if (struct == filterStruct) {
            if (code == StructBase2.ResultCode.Success) {
                buildFilterHeaders();
                applyFilters();
            }
        } else {
            // Search results go to the base class first; countdowns are scheduled only on success.
            super.onResult(struct, code, message);
            if (code == StructBase2.ResultCode.Success) {
                scheduleCountDowns();
            }
        }
    }

    private void scheduleCountDowns() {
        // 为最近加载的一页中限时折扣的条目启动倒计时
        int count = searchResult.getCurrentTotalCount();
        // Assumes pages of 20. Count 45 gives mod 5, so indices 40 to 44; count 40 gives mod 0, a
        // full page, so indices 20 to 39; count 0 makes index 0 and the loop does nothing.
        int mod = count % 20;
        int page = mod == 0 ? 20 : mod;
        int index = Math.max(0, count - page);
        while (index < count) {
            CourseBean.ItemBean item = (CourseBean.ItemBean)searchResult.getItem(index);
            // Only items with a nonzero discount_timelimit get a countdown, keyed by TAG and list
            // index.
            if (item.discount_timelimit != 0) {
                CountDownService.startAdd(this, new CountDownService.CountDownAdd(TAG, index, item.discount_timelimit));
            }
            index++;
        }
    }

    /**
     * Builds the query map from the headers currently in mFilter, so buildFilterHeaders must run
     * first; keys whose choice list is empty have no header and are left out.
     */
    private void applyFilters() {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < mFilter.getChildCount(); i++) {
            // Each header's tag is its title TextView, whose own tag is the filter key, as set in
            // buildFilterHeaders.
            Object t = ((TextView)mFilter.getChildAt(i).getTag()).getTag();
            if (t != null && t instanceof String) {
                PopupWindow window = popupWindows.get(t);
                List<StructFilter.StructBean.PairBean> pairs = filterStruct.getPairs((String)t);
                int index;
                // When a popup exists, its adapter holds the user's choice; otherwise the choice
                // comes from the intent ids through getSelectedIndex.
                if (window != null) {
                    FilterAdapter adapter = popupAdapters.get(t);
                    index = adapter != null ? adapter.selectedPosition : getSelectedIndex((String)t);
                } else {
                    index = getSelectedIndex((String)t);
                }
                // Example: pairs with values 0, 5 and 7 and levelId 7 give index 2, so level maps
                // to 7; an id not in the list falls back to index 0.
                map.put((String)t, pairs.get(index).value);
            } else {
                // A header without a string key stops the whole update, leaving the previous query
                // in place.
                return;
            }
        }
        // categoryId is always sent as type_id, whatever filters exist.
        map.put("type_id", categoryId);
        searchResult.setFilter(keyword, map);
        refresh(null);
        // Countdowns are tied to indices of the old results, so all of them under TAG are
        // cancelled.
        CountDownService.startCancelTag(this, new CountDownService.CountDownCancelTag(TAG));
    }

    private void buildFilterHeaders() {
        mFilter.removeAllViews();
        // popupAdapters is not cleared, but applyFilters only reads an adapter when a window
        // exists for that key, so old adapters go unused until onClick replaces them.
        popupWindows.clear();
        for (StructFilter.StructBean.ItemBean item : filterStruct.mBean.list) {
            final List<StructFilter.StructBean.PairBean> list = item.value;
            // Filters with no choices get no header.
            if (list.size() > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_header_course, mFilter, false);
                TextView textView = (TextView) view.findViewById(R.id.title);
                // The header shows the name of the entry matching the intent id, or else the first
                // entry.
                textView.setText(list.get(findSelectedIndex(item.name, list)).name);
                textView.setTag(item.name);
                view.setOnClickListener(this);
                view.setTag(textView);
                mFilter.addView(view);
            }
        }
    }

    private int getSelectedIndex(String key) {
        List<StructFilter.StructBean.PairBean> pairs = filterStruct.getPairs(key);
        return pairs == null ? 0 : findSelectedIndex(key, pairs);
    }

    private int findSelectedIndex(String key, List<StructFilter.StructBean.PairBean> list) {
        // Only these three keys map to intent ids; any other key starts on its first entry, and
        // categoryId is sent separately as type_id.
        if ("level".equals(key)) {
            return indexOfValue(list, levelId);
        } else if ("price_type".equals(key)) {
            return indexOfValue(list, priceType);
        } else if ("order_type".equals(key)) {
            return indexOfValue(list, orderType);
        }
        return 0;
    }

    /**
     * Linear search by value; no match returns 0, the first entry.
     */
    private int indexOfValue(List<StructFilter.StructBean.PairBean> pairs, int id) {
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i).value == id) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(final View v) {
        Object t = v.getTag();
        // Reacts only to header views, whose tag is a TextView, and only once the filter data is
        // loaded.
        if (t != null && t instanceof TextView && filterStruct.isNew()) {
            String key = (String) ((TextView)t).getTag();
            // The header stays selected while its popup shows; the dismiss listener clears it.
            v.setSelected(true);
            PopupWindow window;
            window = popupWindows.get(key);
            // The first tap on a key creates and caches its popup and adapter; later taps reuse
            // them and keep the selection.
            if (window == null) {
                window = new PopupWindow();
                View content = LayoutInflater.from(this).inflate(R.layout.popup_list, null);
                content.setTag(window);
                // The full-screen content around the list acts as a backdrop, and tapping it
                // dismisses the popup.
                content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PopupWindow window = (PopupWindow) v.getTag();
                        if (window != null) {
                            window.dismiss();
                        }
                    }
                });
                window.setContentView(content);
                window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                window.setFocusable(true);
                window.setBackgroundDrawable(new ColorDrawable(0x80000000));
                window.setAnimationStyle(R.style.AlphaAnimation);
                // Starts with the entry matching the intent id checked.
                FilterAdapter adapter = new FilterAdapter(key, filterStruct.getPairs(key), getSelectedIndex(key));
                ListView list = (ListView) content.findViewById(R.id.list);
                list.setAdapter(adapter);
                list.setOnItemClickListener(this);
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        v.setSelected(false);
                    }
                });

                popupWindows.put(key, window);
                popupAdapters.put(key, adapter);
            }

            // Rebinds the rows before showing, so the check mark reflects selectedPosition.
            ListView listView = (ListView) window.getContentView().findViewById(R.id.list);
            if (listView != null) {
                if (listView.getAdapter() != null) {
                    ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
                }
            }

            // Drops the popup down from below the filter bar.
            PopupWindowCompat.showAsDropDown(window, mFilter, 0, 0, Gravity.BOTTOM);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if (adapter != null && adapter instanceof SearchResultActivity.FilterAdapter) {
            try {
                ((FilterAdapter) adapter).selectedPosition = position;
                ((FilterAdapter) adapter).notifyDataSetChanged();
                // The adapter's key finds both the popup to close and the header to rename.
                String key = ((FilterAdapter) adapter).key;
                PopupWindow window = popupWindows.get(key);
                if (window != null) {
                    window.dismiss();
                }
                for (int i = 0; i < mFilter.getChildCount(); i++) {
                    TextView v = (TextView)mFilter.getChildAt(i).getTag();
                    Object t = v.getTag();
                    if (t != null && t instanceof String) {
                        if (key.equals(t)) {
                            String name = ((FilterAdapter) adapter).pairs.get(position).name;
                            // Picking the entry already named on the header returns early, with no
                            // rename and no new query, although selectedPosition has already
                            // changed; the match is by name text.
                            if (name.equals(v.getText().toString())) {
                                return;
                            }
                            v.setText(name);
                        }
                    } else {
                        return; // 出错，跳出函数
                    }
                }
                applyFilters(); // 应用filter，再进行一次查询
            } catch (Exception ingored) {
                ingored.printStackTrace();
            }
        }
    }

    /**
     * Lists one filter key's choices as checkable rows; the outer methods read key, pairs and
     * selectedPosition directly.
     */
    class FilterAdapter extends BaseAdapter {
        private final List<StructFilter.StructBean.PairBean> pairs;
        private final String key;
        private int selectedPosition;

        FilterAdapter(String key, List<StructFilter.StructBean.PairBean> pairs, int selectedPosition) {
            this.key = key;
            this.pairs = pairs;
            this.selectedPosition = selectedPosition;
        }

        @Override
        public int getCount() {
            return pairs == null ? 0 : pairs.size();
        }

        @Override
        public Object getItem(int position) {
            // Callers read pairs directly, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled; the item layout's root must be a CheckedTextView for the cast
                // below.
                convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.item_filter_popup, parent, false);
            }
            CheckedTextView v = (CheckedTextView) convertView;
            v.setText(pairs.get(position).name);
            // Only the row at selectedPosition is shown checked.
            v.setChecked(selectedPosition == position);
            return convertView;
        }
    }
}
