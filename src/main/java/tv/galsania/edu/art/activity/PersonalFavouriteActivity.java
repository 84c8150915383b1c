/*
 * Shows the user's favourites in two tabs, courses (tab 0) and works (tab 1), on a paged grid with
 * a total count, a page indicator and an edit mode driven by the manage toggle. currentTab chooses
 * the list struct that currentStruct() returns, so the header, the prefetch check, the loading
 * view and the menu key all follow the selected tab. onCreate builds the tabs and pager, attaches
 * the listener objects, and registers one result listener on the two list structs and the two
 * delete structs. updateLoadingState then maps the current struct's state onto the loading view,
 * and onDestroy removes the listener from every struct.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.BaseListStruct;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructCollectCourse;
import tv.galsania.edu.art.struct.impl.StructCollectWork;
import tv.galsania.edu.art.struct.impl.StructDelCollectCourse;
import tv.galsania.edu.art.struct.impl.StructDelCollectWork;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.widget.CompatibleTabWidget;
import tv.galsania.edu.art.widget.CursorImageView;
import tv.galsania.edu.art.widget.PageAndTotal;
import tv.galsania.edu.art.widget.TabSelectListener;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class PersonalFavouriteActivity extends BaseAboutActivity {
	
	//数据
	StructCollectCourse collectCourses = new StructCollectCourse();
	StructCollectWork collectWorks = new StructCollectWork();
	StructDelCollectCourse delCollectCourses = new StructDelCollectCourse();
	StructDelCollectWork delCollectWorks = new StructDelCollectWork();
	
	//视图
	private TextView totalText;//标题的数量
	private ToggleButton manageToggle;
	private CompatibleTabWidget tabWidget;
	private PageAndTotal pageIndicator;
    private CursorImageView cursorView;
    private SimpleViewWithLoadingState loadingView;
	GridViewPager gridPager;
	
	FavouriteGridAdapter adapter;
	
	//逻辑
	int currentTab;//当前Tab下标,0->课程，1->作品
	/**
	 * selectedItem and pendingItem start at -1, which is outside every valid grid index.
	 */
	int selectedItem = -1;
	int pendingItem = -1;
	
	//事件
    private TabSelectListener tabListener = new FavouriteTabListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new FavouriteEditCheckListener(this);
    private z.hol.loadingstate.d reloadListener = new FavouriteReloadListener(this);
    private OnResultListener resultListener = new FavouriteDeleteListener(this);
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new FavouritePageListener(this);
  
    /**
     * Any value other than 1, including the initial 0, selects the course list.
     */
    final BaseListStruct currentStruct(){
    	return currentTab == 1?collectWorks:collectCourses;
    }
    
	final void updateHeader() {
		String total = String.valueOf(currentStruct().getTotalCount());
		String fmt = getString(currentTab==1?R.string.user_work_count:R.string.user_course_count, total);
		SpannableString ss = new SpannableString(fmt);
		// The span colours characters from index 2 to 2 plus the digit count, so both format
		// strings must put the count straight after a two-character prefix. For a total of 125, it
		// covers indices 2 to 5.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),2,total.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setText(ss);
		
		int currentPageNum = gridPager.getCurrentItem();
		// Ceiling division: 25 items at a page size of 8 gives (25 + 7) / 8 = 4 pages, and 0 items
		// gives 0 pages.
		int totalPageNum = (currentStruct().getTotalCount()+gridPager.getPageSize()-1)/gridPager.getPageSize();
		pageIndicator.setPageInfo(currentPageNum, totalPageNum);
	}
	
	final void fetchAndUpdate() {
		//临近已加载数据的末尾时，获取下一页数据
		if (!currentStruct().isFetching()) {
			// Requests more data once the loaded items reach no further than three pages past the
			// current one. On page 2 with 8 per page, 40 >= 35 loaded triggers a request, but 41
			// loaded does not. The check is skipped while a request is in flight, so only one
			// fetch runs at a time.
			if ((gridPager.getCurrentItem() + 3) * gridPager.getPageSize() >= currentStruct().getCurrentTotalCount()) {
				currentStruct().request();
			}
		}
		updateHeader();
	}
	
	@Override
	protected final void onThemeChanged(int percent) {
		super.onThemeChanged(percent);
		// Only the values 2 and 1 change the manage button's background; any other value keeps the
		// current one.
		if (percent == 2) {
			manageToggle.setBackgroundResource(R.drawable.button_corner_beauty_blue_hot);
		} else if (percent == 1) {
			manageToggle.setBackgroundResource(R.drawable.button_corner_fast_green);
		}
	}
 
    @Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction()==KeyEvent.ACTION_DOWN) {
			if(event.getKeyCode()==KeyEvent.KEYCODE_MENU){
				// The menu key toggles the manage button only when the current list is in the
				// shown-data state with at least one loaded item. Toggling fires checkedListener
				// just as a click would. In every other case the key goes on to the default
				// dispatch.
				if (currentStruct().isNew() && currentStruct().getCurrentTotalCount()>0) {
					manageToggle.toggle();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected final void updateLoadingState() {
		// The states are tested in this order, and at most one branch runs; if none matches, the
		// view stays as it is. The lazy branch hides the grid behind the loading indicator and
		// starts the first request.
		if (currentStruct().isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			currentStruct().request();
		} else if (currentStruct().isError()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setErrorText(null);
			loadingView.showError();
		} else if (currentStruct().isEmpty()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setEmptyText(getString(R.string.personal_list_empty));
			loadingView.showEmpty();
		} else if (currentStruct().isNew()) {
			// Shows the grid and refreshes the pager from the struct, then fetchAndUpdate
			// prefetches if needed and redraws the header and page indicator.
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			gridPager.notifyDataChanged();
			fetchAndUpdate();
		}
	}

	/**
	 * 清除编辑模式
	 */
	public final boolean clearEditMode(){
		// Returns true only when edit mode was on, so onBackPressed uses the first back press to
		// leave edit mode and the next one to close the screen. Unchecking the toggle also fires
		// checkedListener.
		if (adapter.editMode){
			manageToggle.setChecked(false);
			adapter.editMode = false;
			return true;
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		if (!clearEditMode()) super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_favourite);
        
        //初始化视图
        totalText = (TextView)findViewById(R.id.total);
        gridPager = (GridViewPager)findViewById(R.id.grid_pager);
        loadingView = (SimpleViewWithLoadingState)findViewById(R.id.loadingview);
        manageToggle = (ToggleButton)findViewById(R.id.manage);
        tabWidget = (CompatibleTabWidget)findViewById(R.id.tabs);
		pageIndicator = (PageAndTotal)findViewById(R.id.page_indicator);
		cursorView = (CursorImageView)findViewById(R.id.cursor);
        
        manageToggle.setOnCheckedChangeListener(checkedListener);
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        LoadingStateHelper.setupLoadingStates(loadingView, this);
    	
        //标签
    	final String tabCourse = getString(R.string.personal_favourite_course);
    	final String tabWork = getString(R.string.personal_favourite_work);
    	
        TextView currentTabItem;
        //标签“课程”
        currentTabItem = (TextView)LayoutInflater.from(this).inflate(R.layout.stub_about, tabWidget,false);
        tabWidget.addView(currentTabItem);
        currentTabItem.setText(tabCourse);
        // The tag holds the tab index that currentTab uses: 0 for courses, 1 for works.
        currentTabItem.setTag(0);
        //标签“作品”
        currentTabItem = (TextView)LayoutInflater.from(this).inflate(R.layout.stub_about, tabWidget,false);
        tabWidget.addView(currentTabItem);
        currentTabItem.setText(tabWork);
        currentTabItem.setTag(1);
        // Attached after both tabs are added, so the cursor has both items to follow.
        cursorView.attachTo(tabWidget);
        tabWidget.setOutsideFocusChangeListener(cursorView);
        tabWidget.setTabSelectionListener(tabListener);
        tabWidget.setCurrentTab(0);
        
        //页面
        adapter = new FavouriteGridAdapter(this, gridPager);
        gridPager.bindAdapter(adapter, getSupportFragmentManager());
        gridPager.setOnPageChangeListener(pageChangeListener);
        
        loadingView.setReloadingListener(reloadListener);
        // One listener serves all four structs, so it receives results for both lists and for both
        // kinds of delete request.
        collectCourses.addOnResultListener(resultListener);
        collectWorks.addOnResultListener(resultListener);
        delCollectCourses.addOnResultListener(resultListener);
        delCollectWorks.addOnResultListener(resultListener);

		// Runs once with the course tab selected, to start the first load.
		updateLoadingState();
	}

	@Override
	public void onDestroy() {
		// Removed before super.onDestroy so the structs stop calling back into this activity once
		// it is gone.
		collectCourses.removeOnResultListener(resultListener);
		collectWorks.removeOnResultListener(resultListener);
		delCollectCourses.removeOnResultListener(resultListener);
		delCollectWorks.removeOnResultListener(resultListener);
		super.onDestroy();
	}
	
}
