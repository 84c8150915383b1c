package tv.galsania.edu.art.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * Base of the list screens: one struct (getStruct) shown through one adapter (createAdapter) in a
 * vertical list, rows getPageType() pixels apart. The struct (none for a screen that shows no
 * answer) is asked at start; a paged struct is
 * asked for its next page when the last row comes into view. The empty view shows when an answer
 * leaves the list with no rows; reload() asks again from the first page.
 */
public abstract class BaseListActivity2 extends BaseActivity implements StructBase2.OnResultListener {
	RecyclerView recyclerView;
	View emptyView;
	RecyclerView.Adapter adapter;
	StructBase struct;

	abstract StructBase getStruct();

	abstract RecyclerView.Adapter createAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
		readIntent();
		initViews();
		loadRecords();
	}

	/** Shows the wait view from a request's start until its result. */
	protected final LoadingHelper mLoadingHelper = new LoadingHelper();

	class LoadingHelper {
		void onRequestStart() {
			showLoading();
		}
	}

	/** Sets the screen's layout. */
	protected void setContentLayout() {
		setContentView(getLayoutId());
	}

	/** Makes the screen's struct and asks for its first page. */
	protected void loadRecords() {
		struct = getStruct();
		if (struct != null) {
			struct.addOnResultListener(this);
			struct.request();
		}
	}

	/**
	 * Reads the screen's extras before its struct is made.
	 */
	protected void readIntent() {
	}

	/**
	 * The screen's layout, holding the list and the empty view.
	 */
	protected int getLayoutId() {
		return R.layout.activity_list2;
	}

	/**
	 * Sets up the list and the empty view.
	 */
	protected void initViews() {
		recyclerView = (RecyclerView) findViewById(R.id.list);
		emptyView = findViewById(R.id.empty);
		setupEmptyView();
		final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(createItemDecoration());
		initAdapter();
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView view, int dx, int dy) {
				if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
					loadMore();
				}
			}
		});
	}

	/** Makes the list's adapter. */
	protected void initAdapter() {
		adapter = createAdapter();
	}

	@Override
	protected void onDestroy() {
		if (struct != null) {
			struct.removeOnResultListener(this);
		}
		super.onDestroy();
	}

	/**
	 * Spaces the rows: getPageType() pixels below each.
	 */
	protected RecyclerView.ItemDecoration createItemDecoration() {
		final int gap = getItemSpacing();
		return new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				outRect.set(0, 0, 0, gap);
			}
		};
	}

	/**
	 * Asks for the list again from its first page.
	 */
	protected void reload() {
		if (struct instanceof BaseListStruct) {
			((BaseListStruct) struct).requestFirst();
		} else if (struct != null) {
			struct.request(true);
		}
	}

	void loadMore() {
		if (struct instanceof BaseListStruct && !struct.isFetching() && !((BaseListStruct) struct).isEnd()) {
			struct.request();
		}
	}

	@Override
	public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
		hideLoading();
		adapter.notifyDataSetChanged();
		if (adapter.getItemCount() == 0) {
			showEmptyMessage(msg);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the empty view when an answer leaves the list with no rows; msg is the answer's message,
	 * which a screen may word its empty view with.
	 */
	protected void showEmptyMessage(String msg) {
		emptyView.setVisibility(View.VISIBLE);
	}

	/**
	 * The space between two rows, in pixels.
	 */
	protected int getPageType() {
		return 0;
	}

	protected int getItemSpacing() {
		return getPageType();
	}

	/**
	 * Fills the empty view; screens give it their own picture and words.
	 */
	protected void setupEmptyView() {
	}

	/** Shows the screen's wait view (id wait), where its layout has one, while a request runs. */
	protected void showLoading() {
		View wait = findViewById(R.id.wait);
		if (wait != null) {
			wait.setVisibility(View.VISIBLE);
		}
	}

	protected void hideLoading() {
		View wait = findViewById(R.id.wait);
		if (wait != null) {
			wait.setVisibility(View.GONE);
		}
	}

	protected void setActionTitleRes(int resId) {
		setTitle(resId);
	}

	protected void setPageTitle(int resId) {
		setTitle(resId);
	}
}
