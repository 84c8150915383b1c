package tv.galsania.edu.art.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase;
import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * Base of the list screens that build their own layout (initContentView) around a list with the
 * id list: one struct (createStruct) shown through one adapter (createAdapter). The struct is asked
 * once the screen is created and again on reload; the loading hooks run while it is asked.
 */
public abstract class BaseListActivity extends BaseActivity implements StructBase2.OnResultListener {
	RecyclerView recyclerView;
	RecyclerView.Adapter adapter;
	StructBase struct;
	/** The screen's app bar (id appbar), where its layout has one. */
	final AppBarHelper appBarHelper = new AppBarHelper();

	class AppBarHelper {
		void setElevation(float elevation) {
			View bar = findViewById(R.id.appbar);
			if (bar != null) {
				ViewCompat.setElevation(bar, elevation);
			}
		}
	}

	abstract StructBase createStruct();

	abstract RecyclerView.Adapter createAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntentExtras();
		recyclerView = (RecyclerView) findViewById(R.id.list);
		recyclerView.setLayoutManager(createLayoutManager());
		RecyclerView.ItemDecoration decoration = createItemDecoration();
		if (decoration != null) {
			recyclerView.addItemDecoration(decoration);
		}
		adapter = createAdapter();
		recyclerView.setAdapter(adapter);
		struct = createStruct();
		if (struct != null) {
			struct.addOnResultListener(this);
		}
		initViews();
	}

	/**
	 * Sets up the rest of the screen once the list and the struct are made.
	 */
	protected void initViews() {
	}

	/**
	 * The first ask waits until the screen's own onCreate has given the struct its parameters.
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (struct != null) {
			reload(null);
		}
	}

	@Override
	protected void onDestroy() {
		if (struct != null) {
			struct.removeOnResultListener(this);
		}
		super.onDestroy();
	}

	/**
	 * Asks the struct again; the argument is unused.
	 */
	protected void reload(Object unused) {
		showLoading();
		struct.request();
	}

	@Override
	public void onResult(StructBase2 caller, StructBase2.ResultCode code, String msg) {
		hideLoading();
		adapter.notifyDataSetChanged();
		if (caller == struct && code != StructBase2.ResultCode.Success) {
			onLoadError(msg);
		}
	}

	/**
	 * The struct's ask failed with the answer's message; screens show it their way.
	 */
	protected void onLoadError(String message) {
	}

	/**
	 * Reads what the screen was started with, before the list is set up.
	 */
	protected void readIntentExtras() {
	}

	protected RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(this);
	}

	/**
	 * Puts getItemSpacing() pixels below each row.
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

	protected int getItemSpacing() {
		return 0;
	}

	protected void showLoading() {
	}

	protected void hideLoading() {
	}

	protected void setPageTitle(int resId) {
		setTitle(resId);
	}
}
