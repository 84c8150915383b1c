/*
 * Shows one master's profile and works list, loaded through a StructMasterDetail built from the
 * intent's id extra. loadFromIntent runs from onCreate and onNewIntent, swapping the result
 * listener onto the new struct. showDetail turns the struct's state into loading, error or data
 * views. After a login or a playback request returns, onActivityResult marks the cached user
 * detail stale or bumps the watcher count.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.dialog.OnItemChosen;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructLogin;
import tv.galsania.edu.art.struct.impl.StructMasterDetail;
import tv.galsania.edu.art.struct.impl.StructMasterList;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.BitmapUtils;
import tv.galsania.edu.art.util.ImageLoaderUtil;
import tv.galsania.edu.art.util.StructCache;
import tv.galsania.edu.art.widget.CourseErrorView;
import tv.galsania.edu.art.widget.FireFlyView;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class MasterDetailActivity extends BaseActivity {
	/**
	 * Read from the intent in loadFromIntent together with position.
	 */
	StructMasterList masterList;
	StructMasterDetail detail;
	int position;
	private GridView worksGrid;
	View rootView;
	private TextView titleView;
	private SimpleViewWithLoadingState loadingView;
	private ImageView avatarView;
	private TextView nameView;
	TextView introView;
	private TextView worksCountView;
	private TextView watcherView;
	FireFlyView fireFlyView;
	Button actionButton;
	private TextView ageView;
	View contentView;
	private View worksPanel;
	ImageView bannerView;
	private View tabView;
	ImageView backgroundView;
	MasterDetailAdapter gridAdapter;
	/**
	 * These listeners each hold this activity and are built when the object is constructed, so all
	 * of them exist before onCreate wires them to views.
	 */
	private z.hol.loadingstate.d reloadListener = new LoadingRetryListener(this);
	private OnResultListener resultListener = new MasterDetailResultListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new WorkItemClickListener(this);
	private View.OnClickListener clickListener = new MasterDetailClickListener(this);
	OnItemChosen dialogListener = new WorkSelectListener(this);

	/**
	 * Dispatches on the struct's state. A lazy struct shows the loading view and starts the
	 * request. An error shows errorMessage, or the retry string when it is null. A new struct
	 * fills the views. Any state matching none of the three changes nothing.
	 */
	final void showDetail(String errorMessage) {
		if (detail.isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			detail.request();
		} else if (detail.isError()) {
			if (errorMessage == null) {
				loadingView.setErrorText(getString(R.string.retry));
			}else {
				loadingView.setErrorText(errorMessage);
			}
			loadingView.showError();
		} else if (detail.isNew()) {
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			ImageLoaderUtil.displayImage(
					avatarView, detail.mBean.data.info.picture,
					detail.mBean.data.info.picture_color);
			nameView.setText(detail.mBean.data.info.name);
			worksCountView.setText(String.valueOf(detail.mBean.data.works.size
					()));
			watcherView.setText(detail.mBean.data.info.watcher_num);
			introView.setText(detail.mBean.data.info.introduction);
			// Wraps the age with a leading space, so an age of 45 appears as " (45)" after the
			// name.
			ageView.setText(" (" + detail.mBean.data.info.age + ")");
			
			// INVISIBLE rather than GONE, so an empty works panel still keeps its space in the
			// layout.
			if (detailAdapter.getCount() == 0) {
				worksPanel.setVisibility(View.INVISIBLE);
			}else {
				worksPanel.setVisibility(View.VISIBLE);
			}
			// Both adapters are notified; the grid itself is bound to detailAdapter.
			gridAdapter.notifyDataSetChanged();
			detailAdapter.notifyDataSetChanged();
			
			// Posted so it runs after the views filled above have been laid out.
			rootView.post(new FocusRunnable(this));
		}
	}

	/**
	 * The old struct's listener is removed first so results from a previous intent's request no
	 * longer reach this activity.
	 */
	private void loadFromIntent() {
		if (detail != null) {
			detail.removeOnResultListener(resultListener);
		}
		String id = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("title");
		masterList = (StructMasterList) getIntent().getSerializableExtra(
				"list");
		// Defaults to 0 when the extra is missing.
		position = getIntent().getIntExtra("position", 0);
		titleView.setText(title);

		// A fresh struct per intent; showDetail then acts on whatever state it starts in.
		detail = new StructMasterDetail(id);

		detail.addOnResultListener(resultListener);

		showDetail(null);
	}

	// 需要登录时打开登录界面并返回false
	boolean checkLogin() {
		boolean loggedIn = true;
		if (new StructLogin().needLogin()) {
			startActivityForResult(new Intent(this, LoginOrRegisterActivity.class), 1);
			loggedIn = false;
		}
		return loggedIn;
	}

	@Override
	protected final void applyTheme(int index) {
		// Only skin indexes 1 and 2 change the backgrounds; any other index leaves them as the
		// layout set them.
		if (index == 2) {
			tabView.setBackgroundResource(R.drawable.actionbar_background_left);
			actionButton
					.setBackgroundResource(R.drawable.content_title_background);
		} else if (index == 1) {
			tabView.setBackgroundResource(R.drawable.actionbar_background);
			actionButton
					.setBackgroundResource(R.drawable.left_nav_background);
		}
	}

	@Override
	protected final void clearTheme() {
		BitmapUtils.recycleBackground(tabView);
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0 && resultCode == RESULT_OK && detail.isNew()) {
			// Adds one to the displayed count, so "12" becomes "13"; a non-numeric watcher_num
			// makes Integer.valueOf throw NumberFormatException.
			int watchCount = Integer.valueOf(detail.mBean.data.info.watcher_num);
			watchCount += 1;
			detail.mBean.data.info.watcher_num = String.valueOf(watchCount);
			watcherView.setText(detail.mBean.data.info.watcher_num);
			
		}
		// Marks the cached user detail stale after the login screen returns, whatever the result
		// code.
		if (requestCode == 1) {
			StructCache.getInstance().getStructUserDetail().setOutOfDate();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_master_detail);
		rootView = findViewById(R.id.master_detail_root);
		fireFlyView = (FireFlyView) findViewById(R.id.fire_fly_view);
		bannerView = (ImageView) findViewById(R.id.banner_image);
		contentView = findViewById(R.id.content_view);
		actionButton = (Button) findViewById(R.id.left_button);
		backgroundView = (ImageView) findViewById(R.id.background_view);
		worksGrid = (GridView) findViewById(R.id.works_grid);
		loadingView = (SimpleViewWithLoadingState) findViewById(R.id.SimpleViewWithLoadingState);
		titleView = (TextView) findViewById(R.id.title_text);
		avatarView = (ImageView) findViewById(R.id.avatar_image);
		nameView = (TextView) findViewById(R.id.name_text);
		worksCountView = (TextView) findViewById(R.id.works_count_text);
		watcherView = (TextView) findViewById(R.id.watch_count_text);
		introView = (TextView) findViewById(R.id.intro_text);
		ageView = (TextView) findViewById(R.id.age_text);
		worksPanel = findViewById(R.id.works_panel);
		tabView = findViewById(R.id.tab_layout);

		BitmapUtils.setDefaultImage(backgroundView);

		actionButton.setOnClickListener(clickListener);

		fireFlyView.setExclude(rootView);
		
		rootView.setOnFocusChangeListener(focusListener);
		rootView.setOnClickListener(clickListener);
		
		gridAdapter = new MasterDetailAdapter(this, this);
		// The grid shows detailAdapter's items, and clicks go to the WorkItemClickListener.
		worksGrid.setAdapter(detailAdapter);
		worksGrid.setOnItemClickListener(itemClickListener);

		introView.setOnClickListener(clickListener);

		// The root view takes focus at start, so its HeaderFocusListener is the first to react.
		rootView.requestFocus();

		loadingView.setLoadingView(R.layout.loading_view);
		CourseErrorView errorView = new CourseErrorView(this);
		loadingView.setErrorView(errorView);
		loadingView.setReloadingListener(reloadListener);

		// The theme is applied before loadFromIntent so the tab and button backgrounds are set
		// before any data appears.
		applyTheme(AppSettings.getInstance().getSkinType());
		loadFromIntent();
	}
	
	@Override
	protected void onDestroy() {
		detail.removeOnResultListener(resultListener);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so loadFromIntent reads the new extras instead of the ones
		// from the first launch.
		setIntent(intent);
		loadFromIntent();
	}
	
	/**
	 * Field initializers run at construction, before onCreate, so focusListener and detailAdapter
	 * are set when onCreate first uses them.
	 */
	private View.OnFocusChangeListener focusListener = new HeaderFocusListener(this);
	BaseAdapter detailAdapter = new WorkListAdapter(this);
}
