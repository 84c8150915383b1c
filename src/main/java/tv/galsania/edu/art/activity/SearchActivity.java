/*
 * Runs the search entry screen: a toolbar SearchView for typing a keyword, and a list showing
 * saved search history plus a block of hot keywords fetched by StructSearchKeywords. History
 * arrives as a List<SearchHistoryItem> through EventBus, and hot keywords arrive through the
 * StructBase2 result callback. Both handlers only store or read state and then call
 * notifyDataSetChanged, and HistoryAdapter derives its rows from historyList and keywords on every
 * bind. Every search path ends in startSearch: submit, the toolbar action, a history row or a hot
 * keyword. startSearch optionally records the keyword and opens SearchResultActivity.
 */
package tv.galsania.edu.art.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import de.greenrobot.event.EventBus;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.db.history.SearchHistory;
import tv.galsania.edu.art.db.history.SearchHistoryItem;
import tv.galsania.edu.art.db.history.SearchHistoryLoaderCallbacks;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructSearchKeywords;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.widget.FlowLayout;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, StructBase2.OnResultListener {
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.list)
    RecyclerView mList;
    @Bind(R.id.search)
    SearchView mSearchView;

    /**
     * Fetches the hot keywords; its mBean.list feeds the single flow row, and isNew() decides
     * whether the hot section appears at all.
     */
    StructSearchKeywords keywords = new StructSearchKeywords();
    SearchHistoryLoaderCallbacks loaderCallbacks;
    /**
     * Latest history snapshot from EventBus; it stays null until the first event, which
     * getHistoryCount treats the same as no history.
     */
    private List<SearchHistoryItem> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(mToolbar);
        ViewCompat.setElevation(mToolbar, getResources().getDimension(R.dimen.design_appbar_elevation));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Style the query text field inside the SearchView
        try {
            // Any failure while restyling the inner query field, such as a missing view or layout
            // params of another type, is caught and printed so the rest of onCreate still runs.
            TextView view = (TextView)mSearchView.findViewById(R.id.search_src_text);
            view.setTextColor(Color.BLACK);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_normal));
            // The box fills the toolbar (@dimen/actionbar); before its first layout it has no height.
            view.setHeight(getResources().getDimensionPixelSize(R.dimen.actionbar) - ColorUtil.dpToPx(this, 8.0F));
            ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        mSearchView.setOnQueryTextListener(this);
        mSearchView.requestFocus();
        // Narrows the magnifier icon to gap_mid and gives it a gap_small left margin; margins are
        // only changed when the params support them.
        View logo = mSearchView.findViewById(R.id.search_mag_icon);
        if (logo != null) {
            ViewGroup.LayoutParams params = logo.getLayoutParams();
            if (params != null) {
                params.width = getResources().getDimensionPixelSize(R.dimen.gap_mid);
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)params).leftMargin = getResources().getDimensionPixelSize(R.dimen.gap_small);
                    ((ViewGroup.MarginLayoutParams)params).rightMargin = 0;
                }
            }
        }
        loaderCallbacks = new SearchHistoryLoaderCallbacks(this);
        // Loader id 0 starts the history query through SearchHistoryLoaderCallbacks.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
        // The listener is added before request() so the result is not missed; onDestroy removes it
        // again.
        keywords.addOnResultListener(this);
        keywords.request();

        adapter = new HistoryAdapter();
        mList.setHasFixedSize(true);
        mList.setLayoutManager(new LinearLayoutManager(this));
        mList.setAdapter(adapter);

        // Registered here and unregistered in onDestroy, so history updates also arrive while the
        // screen is paused.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        keywords.removeOnResultListener(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers this on the main thread; the new list replaces the old one and all rows
     * are rebound, since the positions of every later row depend on its size.
     */
    public void onEventMainThread(List<SearchHistoryItem> historyList) {
        this.historyList = historyList;
        adapter.notifyDataSetChanged();
    }

    HistoryAdapter adapter;
    /**
     * Rebinds on any result code; rows only change once keywords.isNew() is true, which makes
     * getHotCount nonzero and adds the hot bar and flow rows.
     */
    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bar_search, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar action searches the current query text and records it; an empty query does
        // nothing.
        if (item.getItemId() == R.id.action_operation) {
            if (mSearchView != null) {
                String key = mSearchView.getQuery().toString();
                if (key.length() > 0) {
                    startSearch(key, true);
                }
            }
        } else if (item.getItemId() == android.R.id.home) {
            // The Up button first hides the soft keyboard opened by requestFocus, then falls
            // through to the default handling.
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses five row types; one row holds all hot keywords, so the hot section is always exactly
     * two rows whatever the keyword count.
     */
    class HistoryAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        HistoryAdapter() {
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public ItemViewHolder createHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(SearchActivity.this);
            // viewType values match ItemViewHolder's TYPE_ constants 0 to 4; any other value
            // returns null.
            return viewType == 0 ? new ItemViewHolder(inflater.inflate(R.layout.item_search_history_bar, parent, false), viewType) :
                    viewType == 1 ? new ItemViewHolder(inflater.inflate(R.layout.item_search_history, parent, false), viewType) :
                    viewType == 2 ? new ItemViewHolder(inflater.inflate(R.layout.item_search_hot_bar, parent, false), viewType) :
                    (viewType == 3 ? new ItemViewHolder(inflater.inflate(R.layout.item_search_flow, parent, false), viewType) :
                            (viewType == 4 ? new ItemViewHolder(inflater.inflate(R.layout.item_home_blank, parent, false), viewType) : null));
        }

        public void bindHolder(ItemViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == 1) {
                // Position 0 is the history bar, so history row p shows entry p - 1.
                holder.titleView.setText(historyList.get(position - 1).keyword);
            } else if (type == 3) {
                // The flow row is rebuilt from scratch on each bind, one clickable TextView per
                // hot keyword, with this adapter handling the taps.
                holder.flowLayout.removeAllViews();
                for (StructSearchKeywords.StructBean.ItemBean item : keywords.mBean.list) {
                    TextView child = (TextView)LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_hot, holder.flowLayout, false);
                    child.setText(item.value);
                    child.setOnClickListener(this);
                    holder.flowLayout.addView(child);
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ItemViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemCount() {
            // Example: 3 history entries plus hot keywords give 3 + 2 + 2 = 7 rows (bar, 3
            // entries, blank, hot bar, flow); hot keywords alone give 2; neither gives 0.
            int historyCount = getHistoryCount();
            int hotCount = getHotCount();
            int count = 0;
            if (historyCount > 0) {
                count += historyCount + 2;
            }
            if (hotCount > 0) {
                count += 2;
            }
            return count;
        }

        private int getHistoryCount() {
            return historyList == null || historyList.size() == 0 ? 0 : historyList.size();
        }

        private int getHotCount() {
            // Counts hot keywords only when keywords.isNew() is true; getItemCount only checks
            // whether this is above zero.
            return keywords.isNew() ? keywords.mBean.list.size() : 0;
        }

        // Rows: history bar, history items and a blank row (when there is history), then hot bar and hot keywords
        @Override
        public int getItemViewType(int position) {
            // Example with 3 history entries: 0 history bar, 1 to 3 history, 4 blank, 5 hot bar, 6
            // flow. With no history, 0 is the hot bar and 1 the flow row.
            int historyCount = getHistoryCount();
            int type;
            if (position == 0 && historyCount > 0) {
                type = ItemViewHolder.TYPE_HISTORY_BAR;
            } else if (historyCount > 0 && position <= historyCount) {
                type = ItemViewHolder.TYPE_HISTORY;
            } else if (historyCount > 0 && position == historyCount + 1) {
                type = ItemViewHolder.TYPE_BLANK;
            } else {
                // Start of the hot section: 0 without history, otherwise just after the bar, the
                // entries and the blank row.
                type = historyCount == 0 ? 0 : historyCount + 2;
                if (position == type) {
                    type = ItemViewHolder.TYPE_HOT_BAR;
                } else {
                    type = ItemViewHolder.TYPE_FLOW;
                }
            }
            return type;
        }

        @Override
        public void onClick(View v) {
            // Hot keyword taps search without adding the keyword to history.
            startSearch(((TextView)v).getText().toString(), false);
        }
    }

    /**
     * Each holder looks up only the views of its own type; the other fields stay null, and
     * bindHolder never touches them for that type.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private static final int TYPE_HISTORY_BAR = 0;
        private static final int TYPE_HISTORY = 1;
        private static final int TYPE_HOT_BAR = 2;
        private static final int TYPE_FLOW = 3;
        private static final int TYPE_BLANK = 4;

        TextView clearButton;
        TextView titleView;
        FlowLayout flowLayout;

        public ItemViewHolder(View itemView, int type) {
            super(itemView);

            if (type == TYPE_HISTORY_BAR) {
                clearButton = (TextView) itemView.findViewById(R.id.clear);
                clearButton.setOnClickListener(this);
            } else if (type == TYPE_HISTORY) {
                titleView = (TextView) itemView.findViewById(R.id.title);
                titleView.setOnClickListener(this);
            } else if (type == TYPE_FLOW) {
                flowLayout = (FlowLayout) itemView.findViewById(R.id.flow);
            } else if (type == TYPE_BLANK) {
                // The blank separator row gets its height and background set here rather than from
                // its layout.
                itemView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.gap_large);
                itemView.setBackgroundColor(getResources().getColor(R.color.background));
            }
        }

        @Override
        public void onClick(View v) {
            // In holders of other types clearButton or titleView is null, so a click only matches
            // the view this holder owns.
            if (v == clearButton) {
                // Clearing only touches the stored history; the list on screen changes only when a
                // new history list reaches onEventMainThread.
                SearchHistory.getInstance(SearchActivity.this).clear();
            } else if (v == titleView) {
                String key = titleView.getText().toString();
                startSearch(key, true);
            }
        }
    }

    /**
     * Common end of every search path. The save flag decides whether the keyword is added to
     * SearchHistory. The query box is emptied without submitting before the result screen opens
     * with the keyword under the key extra.
     */
    private void startSearch(String key, boolean save) {
        if (save) {
            SearchHistory.getInstance(this).add(key);
        }
        mSearchView.setQuery("", false);
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        startSearch(query, true);
        // Returning false leaves SearchView free to run its default submit handling after the
        // search has started.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Typing alone starts nothing; SearchView's default behaviour applies.
        return false;
    }
}
