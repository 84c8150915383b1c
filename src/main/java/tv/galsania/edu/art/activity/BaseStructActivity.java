package tv.galsania.edu.art.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * Base of the screens that show one struct (currentStruct) through one adapter (createAdapter) in
 * the list of their layout (id list, getSpanCount() columns, rows getMinGap() pixels apart). The
 * layout is set in whichever of the three layout hooks the screen overrides. A screen that gives its
 * struct through getRequestStruct has it asked at once; the others ask through refresh, which
 * starts again from the first page, and take getStruct() again through resetStruct. A paged struct
 * is asked for its next page when its last row comes into view; a failed answer goes to
 * onLoadFailed. Its screens keep a toolbar as their action bar, and have their views bound when
 * they set their layout.
 */
public abstract class BaseStructActivity extends AppCompatActivity implements StructBase2.OnResultListener {
    RecyclerView recyclerView;
    RecyclerView.Adapter listAdapter;
    /** The list's adapter, as the comment screens name it. */
    RecyclerView.Adapter adapter;
    /** The struct shown now, told to this screen. */
    StructBase currentStruct;

    /**
     * The struct to show; by default the one asked for at start.
     */
    StructBase getStruct() {
        return currentStruct;
    }

    /**
     * The struct to ask for as soon as the screen is made, or null for a screen that asks itself.
     */
    StructBase getRequestStruct() {
        return null;
    }

    abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initLayout();
        setupContentView();
        setupList();
        currentStruct = getRequestStruct();
        if (currentStruct != null) {
            currentStruct.addOnResultListener(this);
            refresh(null);
        } else {
            resetStruct();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Sets the screen's layout, which holds the list.
     */
    protected void initLayout() {
    }

    /**
     * The other names screens give their layout hook.
     */
    protected void initContentView() {
    }

    protected void setupContentView() {
    }

    protected void setupList() {
        recyclerView = (RecyclerView) findViewById(R.id.list);
        final LinearLayoutManager layoutManager = new GridLayoutManager(this, getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.ItemDecoration decoration = createItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        listAdapter = adapter = createAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                StructBase struct = currentStruct;
                if (layoutManager.findLastVisibleItemPosition() == listAdapter.getItemCount() - 1
                        && struct instanceof BaseListStruct && !struct.isFetching() && !((BaseListStruct) struct).isEnd()) {
                    struct.request();
                }
            }
        });
    }

    /**
     * The number of columns of the list.
     */
    protected int getSpanCount() {
        return 1;
    }

    /**
     * The space below each row, in pixels.
     */
    protected int getMinGap() {
        return 0;
    }

    /**
     * Puts getMinGap() pixels below each row; none where there is no gap.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        final int gap = getMinGap();
        if (gap == 0) {
            return null;
        }
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, gap);
            }
        };
    }

    /**
     * Takes the struct getStruct() gives now as the one shown and told to this screen, from its start
     * (what it had loaded is dropped, so that it is asked for again).
     */
    protected void resetStruct() {
        if (currentStruct != null) {
            currentStruct.removeOnResultListener(this);
        }
        currentStruct = getStruct();
        if (currentStruct != null) {
            currentStruct.reset();
            currentStruct.addOnResultListener(this);
        }
    }

    /**
     * Asks for the struct again from its first page; with no struct yet it only stops the wait.
     */
    protected void refresh(Object unused) {
        StructBase struct = currentStruct;
        if (struct == null) {
            hideLoading();
            return;
        }
        showLoading();
        if (struct instanceof BaseListStruct) {
            ((BaseListStruct) struct).requestFirst();
        } else {
            struct.request(true);
        }
    }

    @Override
    public void onResult(StructBase2 struct, StructBase2.ResultCode code, String message) {
        if (struct != currentStruct) {
            return;
        }
        hideLoading();
        listAdapter.notifyDataSetChanged();
        if (code == StructBase2.ResultCode.ResultError || code == StructBase2.ResultCode.RequestError) {
            onLoadFailed(message);
        }
    }

    /**
     * The struct's answer was an error (message null when the service could not be reached).
     */
    protected void onLoadFailed(String error) {
        showError(error);
    }

    protected void showError(String error) {
        Toast.makeText(this, error != null ? error : getString(R.string.error_network), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (currentStruct != null) {
            currentStruct.removeOnResultListener(this);
        }
        super.onDestroy();
    }

    /** Shows the screen's wait view (id wait), where its layout has one, while a request runs. */
    protected void showLoading() {
        View wait = findViewById(R.id.wait);
        if (wait != null) {
            wait.setVisibility(View.VISIBLE);
        }
    }

    /** Hides the wait view and stops the pull-to-refresh spinner (id swipe_refresh_layout). */
    protected void hideLoading() {
        View wait = findViewById(R.id.wait);
        if (wait != null) {
            wait.setVisibility(View.GONE);
        }
        View refresh = findViewById(R.id.swipe_refresh_layout);
        if (refresh instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refresh).setRefreshing(false);
        }
    }

    protected void setPageTitle(int resId) {
        setTitle(resId);
    }

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }
}
