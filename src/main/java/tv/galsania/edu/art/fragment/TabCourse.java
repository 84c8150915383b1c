/*
 * Shows a course list narrowed by a category picked from an action-bar drop-down and by a row of
 * filter headers, each opening a popup of options. Loading is staged: refresh and onResult first
 * wait for the shared course-type data, then for the shared filter data, and only then build the
 * headers, turn the current choices into a parameter map for courseStruct and load the list.
 * Choices live in categoryId, levelId, priceType and orderType, and in each opened popup's
 * adapter. Items with a time-limited discount get countdowns from CountDownService under TAG,
 * which come back as EventBus events and are applied only while the fragment is resumed.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.activity.CourseAdapter;
import tv.galsania.edu.art.activity.SearchActivity;
import tv.galsania.edu.art.service.CountDownService;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.CourseBean;
import tv.galsania.edu.art.struct.impl.StructCourseType;
import tv.galsania.edu.art.struct.impl.StructFilter;
import tv.galsania.edu.art.struct.impl.StructFilterCourse;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;

@Deprecated
public class TabCourse extends BaseListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, Refreshable, StructBase2.OnResultListener {
    /**
     * Used both to tag every countdown this fragment starts or cancels and to drop countdown
     * events that carry any other tag.
     */
    private static final String TAG = "TabCourse";

    @Bind(R.id.filter)
    LinearLayoutCompat mFilter;
    @Bind(R.id.action_search)
    ImageButton mSearch;
    /**
     * Found by id in onViewCreated and kept hidden until updateTypeHeader has a category name to
     * show.
     */
    TextView dropDownView;

    /**
     * Both are shared instances, so a listener is added in onViewCreated and removed in
     * onDestroyView; results of requests made elsewhere also reach onResult.
     */
    StructFilter filterStruct = StructFilter.getInstance();
    StructCourseType courseTypeStruct = StructCourseType.getInstance();

    /**
     * Owned by this fragment; it holds the filter, the loaded pages and the items the list adapter
     * and the countdown handlers read.
     */
    StructFilterCourse courseStruct = new StructFilterCourse();
    /**
     * Keyed by filter name; a popup is created on its header's first click, and the map is emptied
     * whenever the headers are rebuilt.
     */
    Map<String, PopupWindow> filterPopups = new HashMap<>();
    /**
     * Keyed like filterPopups but never cleared; applyFilters reads an entry only when a popup for
     * that name exists.
     */
    Map<String, FilterOptionAdapter> filterAdapters = new HashMap<>();
    /**
     * A zero categoryId means no category chosen yet; updateTypeHeader replaces it with a listed
     * type id.
     */
    private int categoryId;
    private int levelId;
    private int orderType;
    private int priceType;
    private CourseTypePopup courseTypePopup = new CourseTypePopup();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_course, container, false);
    }

    /**
     * The adapter reads its rows straight from courseStruct, so data loaded into that struct is
     * what the list shows.
     */
    @Override
    RecyclerView.Adapter createAdapter() {
        return new CourseAdapter(getActivity(), courseStruct);
    }

    @Override
    StructBase getStruct() {
        return courseStruct;
    }

    /**
     * Holds back any request until applyFilters has given courseStruct a filter, so nothing is
     * fetched before course types and filters are known.
     */
    @Override
    protected void loadData() {
        if (courseStruct.hasFilter()) {
            super.loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dropDownView = (TextView) view.findViewById(R.id.actionbar_drop);
        dropDownView.setVisibility(View.GONE);
        dropDownView.setOnClickListener(this);
        mSearch.setOnClickListener(this);
        // Listeners go on before refresh(true) so the results of the requests it may start are
        // delivered to onResult.
        filterStruct.addOnResultListener(this);
        courseTypeStruct.addOnResultListener(this);
        refresh(true);
    }

    /**
     * Arguments, when present, may replace the current choices: a zero category_id keeps the
     * current category, while level, price and order are copied even when zero. Example: current
     * levelId 0, arguments level_id 3 and category_id 0 give levelId 3 with the category
     * unchanged. If nothing differs and force is false the call ends here; with no arguments it
     * always goes on.
     */
    @Override
    public void refresh(boolean force) {
        if (getArguments() != null) {
            int newCategoryId = getArguments().getInt("category_id");
            int newLevelId = getArguments().getInt("level_id");
            int newPriceType = getArguments().getInt("price_type");
            int newOrderType = getArguments().getInt("order_type");

            if ((newCategoryId != 0 && newCategoryId != categoryId) || newLevelId != levelId || priceType != newPriceType || orderType != newOrderType) {
                categoryId = newCategoryId != 0 ? newCategoryId : categoryId;
                levelId = newLevelId;
                priceType = newPriceType;
                orderType = newOrderType;
            } else if (!force) {
                return;
            }
        }
        // isNew() true is taken to mean the data is ready to use; each branch stops at the first
        // stage still pending, fetching or requesting it and showing the loading view, and only
        // the last branch loads the list.
        if (courseTypeStruct.isFetching()) {
            showLoading();
        } else if (!courseTypeStruct.isNew()) {
            courseTypeStruct.request();
            showLoading();
        } else if (filterStruct.isFetching()) {
            updateTypeHeader();
            showLoading();
        } else if (!filterStruct.isNew()) {
            updateTypeHeader();
            filterStruct.request();
            showLoading();
        } else {
            updateTypeHeader();
            buildFilterViews();
            applyFilters();
            loadData();
            showError(null);
        }
    }

    /**
     * Any showError call is dropped while either shared struct still lacks data, so no error or
     * empty state appears in the middle of the staged load.
     */
    @Override
    protected void showError(String msg) {
        if (!courseTypeStruct.isNew() || !filterStruct.isNew()) {
            return;
        }
        super.showError(msg);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onDestroyView() {
        // Removed before super so no shared-struct result reaches a fragment whose views are being
        // torn down.
        filterStruct.removeOnResultListener(this);
        courseTypeStruct.removeOnResultListener(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancels every countdown started under TAG, since their ids are positions in a list that
        // goes away with the fragment.
        CountDownService.startCancelTag(getActivity(), new CountDownService.CountDownCancelTag(TAG));
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so ticks that arrive while paused are not applied to
        // items.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * event.id is the list position passed to CountDownService in restartCountDowns.
     */
    public void onEventMainThread(CountDownService.CountDownTick event) {
        if (!event.tag.equals(TAG)) {
            return;
        }
        // Ids at or past the current count are ignored, for example a countdown for position 30
        // after a new filter loaded only 12 items.
        if (event.id >= courseStruct.getCurrentTotalCount()) {
            return;
        }
        // Stores the remaining seconds on the item and redraws just that row.
        CourseBean.ItemBean item = (CourseBean.ItemBean) courseStruct.getItem(event.id);
        item.discount_timelimit_remain = event.remainingSeconds;
        mAdapter.notifyItemChanged(event.id);
    }

    /**
     * Ends the discount on the item: remaining time -1 and a zero time limit, so restartCountDowns
     * does not start a new countdown for it.
     */
    public void onEventMainThread(CountDownService.CountDownFinish event) {
        if (!event.tag.equals(TAG)) {
            return;
        }
        if (event.id >= courseStruct.getCurrentTotalCount()) {
            return;
        }
        CourseBean.ItemBean item = (CourseBean.ItemBean) courseStruct.getItem(event.id);
        item.discount_timelimit_remain = -1;
        item.discount_timelimit = 0;
        mAdapter.notifyItemChanged(event.id);
    }

    /**
     * Calls super first, then advances the staged load: course types lead to the filter stage,
     * filters lead to building headers and loading the list, and list data leads to countdowns for
     * the newest page.
     */
    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode ret, String msg) {
        super.onResult(struct, ret, msg);
        if (struct == courseTypeStruct && ret == StructBase2.ResultCode.Success) {
            updateTypeHeader();
            if (filterStruct.isNew()) {
                buildFilterViews();
                applyFilters();
                loadData();
                showError(null);
            } else {
                filterStruct.request();
            }
        } else if (struct == filterStruct && ret == StructBase2.ResultCode.Success) {
            buildFilterViews();
            applyFilters();
            loadData();
            showError(null);
        } else if (struct == courseStruct && ret == StructBase2.ResultCode.Success) {
            restartCountDowns();
        } else if (struct != mListStruct) {
            showLoadError();
        }
    }

    /**
     * Runs the base empty handling, then, when the empty view is a TextView, replaces its text
     * with this screen's own message.
     */
    @Override
    protected void showEmptyMessage(String msg) {
        super.showEmptyMessage(msg);
        if (mEmptyView != null && mEmptyView instanceof TextView) {
            ((TextView) mEmptyView).setText(R.string.mine_empty_course);
        }
    }

    /**
     * 为最近加载的一页中有限时折扣的课程添加倒计时
     */
    private void restartCountDowns() {
        // Assumes pages of 20 items and works out the start of the last one. Example: total 45
        // gives remainder 5 and start 40, so items 40 to 44; total 40 gives remainder 0 and start
        // 20; total 7 gives start 0.
        int total = courseStruct.getCurrentTotalCount();
        int index = total % 20;
        int start = Math.max(0, total - (index == 0 ? 20 : index));
        for (int i = start; i < total; i++) {
            CourseBean.ItemBean item = (CourseBean.ItemBean) courseStruct.getItem(i);
            // Only items with a nonzero time limit are counted down, each under its list position
            // as the id.
            if (item.discount_timelimit != 0) {
                CountDownService.startAdd(getActivity(), new CountDownService.CountDownAdd(TAG, i, item.discount_timelimit));
            }
        }
    }

    /**
     * 更新默认课程分类
     */
    private void updateTypeHeader() {
        // Nothing changes until course types are ready and the list holds at least one type.
        if (!courseTypeStruct.isNew()) {
            return;
        }
        if (courseTypeStruct.mBean.list.size() <= 0) {
            return;
        }
        StructCourseType.StructBean.ItemBean selectedBean = null;
        if (categoryId != 0) {
            for (StructCourseType.StructBean.ItemBean itemBean : courseTypeStruct.mBean.list) {
                if (itemBean.type_id == categoryId) {
                    selectedBean = itemBean;
                    break;
                }
            }
        }
        // Falls back to the first type when categoryId is 0 or names no listed type.
        if (selectedBean == null) {
            selectedBean = courseTypeStruct.mBean.list.get(0);
        }
        dropDownView.setText(selectedBean.desc);
        dropDownView.setVisibility(View.VISIBLE);
        // Writing the id back means categoryId always names a listed type once this has run, for
        // example 0 becomes the first type's id.
        categoryId = selectedBean.type_id;
    }

    /**
     * 构建筛选条件
     */
    private void buildFilterViews() {
        // Old popups are dropped so they are rebuilt with the new options when their headers are
        // clicked.
        mFilter.removeAllViews();
        filterPopups.clear();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (StructFilter.StructBean.ItemBean itemBean : filterStruct.mBean.list) {
            List<StructFilter.StructBean.PairBean> pairs = itemBean.value;
            // Filters without options get no header and so never enter the parameter map.
            if (pairs.size() <= 0) {
                continue;
            }
            View child = inflater.inflate(R.layout.item_header_course, mFilter, false);
            TextView title = (TextView) child.findViewById(R.id.title);
            // The header starts on the option matching the current choice for that filter, or the
            // first option.
            title.setText(pairs.get(indexForFilter(itemBean.name, pairs)).name);
            // The filter name sits on the title and the title on the header; onClick, applyFilters
            // and onItemClick all find the name through this pair of tags.
            title.setTag(itemBean.name);
            child.setOnClickListener(this);
            child.setTag(title);
            mFilter.addView(child);
        }
    }

    /**
     * Returns the first position whose value matches, or 0 when none does, so an unknown value
     * selects the first option.
     */
    private int indexOfValue(List<StructFilter.StructBean.PairBean> pairs, int value) {
        for (int i = 0; i < pairs.size(); i++) {
            if (pairs.get(i).value == value) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onClick(View v) {
        // The category drop-down opens only once course types are ready; the popup is built on its
        // first show.
        if (v == dropDownView) {
            if (courseTypeStruct.isNew()) {
                courseTypePopup.show();
            }
        } else if (v.getTag() != null && v.getTag() instanceof TextView) {
            if (!filterStruct.isNew()) {
                return;
            }
            String tag = (String) ((TextView) v.getTag()).getTag();
            v.setSelected(true);
            PopupWindow popupWindow = filterPopups.get(tag);
            // On first click a popup is built: full size, focusable, translucent background, and a
            // list whose adapter starts at the filter's current choice.
            if (popupWindow == null) {
                popupWindow = new PopupWindow();
                View content = LayoutInflater.from(getActivity()).inflate(R.layout.popup_list, null);
                content.setTag(popupWindow);
                content.setOnClickListener(new PopupClickListener(this));
                popupWindow.setContentView(content);
                popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
                popupWindow.setAnimationStyle(R.style.AlphaAnimation);
                FilterOptionAdapter adapter = new FilterOptionAdapter(tag, filterStruct.getPairs(tag), getSelectedIndex(tag));
                ListView list = (ListView) content.findViewById(R.id.list);
                list.setAdapter(adapter);
                list.setOnItemClickListener(this);
                // The dismiss listener is given the header that was just marked selected.
                popupWindow.setOnDismissListener(new FilterDismissListener(this, v));
                filterPopups.put(tag, popupWindow);
                filterAdapters.put(tag, adapter);
            }

            // On every click the list is redrawn so its checked row shows the adapter's current
            // selectedIndex.
            ListView list = (ListView) popupWindow.getContentView().findViewById(R.id.list);
            if (list != null && list.getAdapter() != null) {
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
            // Drops the popup below the filter row, whichever header opened it.
            PopupWindowCompat.showAsDropDown(popupWindow, mFilter, 0, 0, Gravity.BOTTOM);
        } else if (v == mSearch) {
            startActivity(new Intent(getActivity(), SearchActivity.class));
        }
    }

    private int getSelectedIndex(String tag) {
        List<StructFilter.StructBean.PairBean> pairs = filterStruct.getPairs(tag);
        // Filter names that filterStruct does not know start at the first option.
        return pairs == null ? 0 : indexForFilter(tag, pairs);
    }

    /**
     * Only level, price_type and order_type map to stored choices; any other filter starts at its
     * first option.
     */
    private int indexForFilter(String tag, List<StructFilter.StructBean.PairBean> pairs) {
        if ("level".equals(tag)) {
            return indexOfValue(pairs, levelId);
        } else if ("price_type".equals(tag)) {
            return indexOfValue(pairs, priceType);
        } else if ("order_type".equals(tag)) {
            return indexOfValue(pairs, orderType);
        }
        return 0;
    }

    /**
     * Builds a map from filter name to the chosen option's value plus type_id, and passes it to
     * courseStruct.
     */
    private void applyFilters() {
        if (mFilter.getChildCount() == 0) {
            return;
        }
        Map<String, Integer> params = new HashMap<>();
        for (int i = 0; i < mFilter.getChildCount(); i++) {
            View child = mFilter.getChildAt(i);
            Object tag = ((TextView) child.getTag()).getTag();
            // A header without a string name stops the whole step, so the filter is not changed.
            if (tag == null) {
                return;
            } else if (!(tag instanceof String)) {
                return;
            }
            PopupWindow popupWindow = filterPopups.get(tag);
            List<StructFilter.StructBean.PairBean> pairs = filterStruct.getPairs((String) tag);
            int idx;
            // Once a popup exists its adapter holds the user's pick; before that the stored choice
            // is used. Example: level options whose position 2 has value 5, picked in the popup,
            // put level=5 in the map.
            if (popupWindow != null) {
                FilterOptionAdapter adapter = filterAdapters.get(tag);
                idx = adapter != null ? adapter.selectedIndex : getSelectedIndex((String) tag);
            } else {
                idx = getSelectedIndex((String) tag);
            }
            params.put((String) tag, pairs.get(idx).value);
        }
        params.put("type_id", categoryId);
        // When setFilter returns true, all countdowns under TAG are cancelled, since their ids are
        // positions in the previous list.
        if (courseStruct.setFilter(params)) {
            CountDownService.startCancelTag(getActivity(), new CountDownService.CountDownCancelTag(TAG));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        } else if (!(adapter instanceof FilterOptionAdapter)) {
            return;
        }
        try {
            ((FilterOptionAdapter) adapter).selectedIndex = position;
            ((FilterOptionAdapter) adapter).notifyDataSetChanged();
            String key = ((FilterOptionAdapter) adapter).filterKey;
            PopupWindow popupWindow = filterPopups.get(key);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            for (int i = 0; i < mFilter.getChildCount(); i++) {
                View child = mFilter.getChildAt(i);
                TextView textView = (TextView) child.getTag();
                Object tag = textView.getTag();
                if (tag == null) {
                    return;
                } else if (!(tag instanceof String)) {
                    return;
                }
                // Updates the title of the header for this filter; if it already shows the chosen
                // name, the method returns without refiltering or reloading.
                if (key.equals(tag)) {
                    String name = ((FilterOptionAdapter) adapter).pairs.get(position).name;
                    if (name.equals(textView.getText().toString())) {
                        return;
                    }
                    textView.setText(name);
                }
            }
            // Runs only after a new option was set on a header: the new filter is applied and the
            // list reloaded.
            applyFilters();
            loadData();
            showError(null);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Category picker built on its first show from the course-type data and reused after that.
     */
    class CourseTypePopup implements AdapterView.OnItemClickListener {
        PopupWindow popup;
        GridView grid;

        void show() {
            if (popup == null && courseTypeStruct.isNew()) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_course_type, null);
                grid = (GridView) view.findViewById(R.id.grid);
                // Column count comes from the course-type data.
                grid.setNumColumns(courseTypeStruct.mBean.num_in_line);
                grid.setAdapter(new CourseTypeAdapter());
                grid.setOnItemClickListener(this);
                TextView report = (TextView) view.findViewById(R.id.report);
                String reportText = getString(R.string.course_need_type);
                SpannableString spannable = new SpannableString(reportText);
                // Offsets 8 to 12 of the course_need_type text become a clickable span.
                spannable.setSpan(new SpanClickListener(this), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                report.setText(spannable);
                report.setMovementMethod(LinkMovementMethod.getInstance());
                popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popup.setFocusable(true);
                popup.setOutsideTouchable(true);
                popup.setBackgroundDrawable(new ColorDrawable(0x30000000));
                popup.setOnDismissListener(new CourseTypeDismissListener(this));
            }
            if (popup != null) {
                // Shown over the filter row by offsetting it up by the row's measured height; the
                // activity window is then dimmed to alpha 0.7.
                popup.showAsDropDown(mFilter, 0, -mFilter.getMeasuredHeight());
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 0.7f;
                getActivity().getWindow().setAttributes(params);
            }
        }

        /**
         * Shows the chosen type in the drop-down, refilters and reloads with its id, then closes
         * the popup.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StructCourseType.StructBean.ItemBean itemBean = courseTypeStruct.mBean.list.get(position);
            dropDownView.setText(itemBean.desc);
            categoryId = itemBean.type_id;
            applyFilters();
            loadData();
            showError(null);
            popup.dismiss();
        }

        class CourseTypeHolder {
            ImageView icon;
            TextView title;
        }

        class CourseTypeAdapter extends BaseAdapter {
            @Override
            public int getCount() {
                // Counts zero rows until course types are ready; rows are read straight from the
                // type list, so getItem is not used.
                return courseTypeStruct.isNew() ? courseTypeStruct.mBean.list.size() : 0;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CourseTypeHolder holder;
                // Rows are reused: a new row gets a holder with its icon and title views, a
                // recycled row takes its holder back from its tag.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_content_icon_text, parent, false);
                    holder = new CourseTypeHolder();
                    holder.icon = (ImageView) convertView.findViewById(R.id.image);
                    holder.title = (TextView) convertView.findViewById(R.id.title);
                    convertView.setTag(holder);
                } else {
                    holder = (CourseTypeHolder) convertView.getTag();
                }
                try {
                    StructCourseType.StructBean.ItemBean itemBean = courseTypeStruct.mBean.list.get(position);
                    holder.title.setText(itemBean.desc);
                    // The icon and its placeholder share the home_icon_width size.
                    int size = getResources().getDimensionPixelSize(R.dimen.home_icon_width);
                    OvalShape shape = new OvalShape();
                    shape.resize(size, size);
                    ShapeDrawable drawable = new ShapeDrawable(shape);
                    // The oval drawable is built and coloured and is used as the icon
                    // placeholder.
                    drawable.getPaint().setColor(ColorUtil.parseColor(itemBean.background_color));
                    ImageLoader.with(getActivity()).load(itemBean.icon)
                            .resize(size, size).placeholder(drawable)
                            .into(holder.icon);
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
                return convertView;
            }
        }
    }

    /**
     * Options of one filter with the position currently checked; onItemClick changes selectedIndex
     * and applyFilters reads it.
     */
    class FilterOptionAdapter extends BaseAdapter {

        private final List<StructFilter.StructBean.PairBean> pairs;
        private final String filterKey;
        private int selectedIndex;

        FilterOptionAdapter(String key, List<StructFilter.StructBean.PairBean> pairs, int selectIndex) {
            this.filterKey = key;
            this.pairs = pairs;
            this.selectedIndex = selectIndex;
        }

        @Override
        public int getCount() {
            return pairs == null ? 0 : pairs.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_filter_popup, parent, false);
            }
            ((CheckedTextView) convertView).setText(pairs.get(position).name);
            ((CheckedTextView) convertView).setChecked(selectedIndex == position);
            return convertView;
        }
    }
}
