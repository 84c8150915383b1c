/*
 * Shows two course lists in tabs: tab 0 is backed by historyCourses and tab 1 by myCourses. The
 * tabs share one paged grid, total header, page indicator and loading view. currentStruct() routes
 * every read to the selected tab's struct. Edit mode and the menu-key toggle apply only to tab 0,
 * and delHistory carries the deletions. onCreate builds the tabs and pager and registers one
 * result listener on all three structs; onDestroy removes it.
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
import tv.galsania.edu.art.struct.impl.StructDelHistory;
import tv.galsania.edu.art.struct.impl.StructHistoryCourse;
import tv.galsania.edu.art.struct.impl.StructMyCourse;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.widget.CompatibleTabWidget;
import tv.galsania.edu.art.widget.CursorImageView;
import tv.galsania.edu.art.widget.PageAndTotal;
import tv.galsania.edu.art.widget.TabSelectListener;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class PersonalMyCourseActivity extends BaseAboutActivity {

	//数据
	StructMyCourse myCourses = new StructMyCourse();
	StructHistoryCourse historyCourses = new StructHistoryCourse(true);
	StructDelHistory delHistory = new StructDelHistory();
	
	//视图
	private TextView totalText;//标题的数量
	/**
	 * manageToggle and hintText are package-private, so other classes in this package can reach
	 * them.
	 */
	ToggleButton manageToggle;
	private CompatibleTabWidget tabWidget;
	TextView hintText;
	private PageAndTotal pageIndicator;
    private CursorImageView cursorView;
    private SimpleViewWithLoadingState loadingView;
	GridViewPager gridPager;
	
	MyCourseGridAdapter adapter;
	
	//逻辑
	int currentTab;
	int pendingItem = -1;

	//事件
    private TabSelectListener tabListener = new MyCourseTabListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new MyCourseCheckListener(this);
    private z.hol.loadingstate.d reloadListener = new MyCourseLoadingListener(this);
    private OnResultListener resultListener = new MyCourseRequestCallback(this);
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new MyCoursePageListener(this);

    final BaseListStruct currentStruct(){
    	// Only 1 gives myCourses; 0 and any other value give historyCourses.
    	return currentTab == 1?myCourses:historyCourses;
    }
    
	final void updateHeader() {
		String total = String.valueOf(currentStruct().getTotalCount());
		String fmt = getString(R.string.user_course_count, total);
		SpannableString ss = new SpannableString(fmt);
		// The count is coloured from index 2. For a total of 42, the span covers indices 2 to 3.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),2,total.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setText(ss);
		
		int currentPageNum = gridPager.getCurrentItem();
		// Ceiling division: 30 items at 12 per page gives (30 + 11) / 12 = 3 pages.
		int totalPageNum = (currentStruct().getTotalCount()+gridPager.getPageSize()-1)/gridPager.getPageSize();
		pageIndicator.setPageInfo(currentPageNum, totalPageNum);
	}
	
	final void fetchAndUpdate() {
		//临近已加载数据的末尾时，获取下一页数据
		if (!currentStruct().isFetching()) {
			// On page 0 with 12 per page, 36 >= 30 loaded triggers a request, but 36 loaded and
			// more do not. The check is skipped while the current struct is already fetching.
			if ((gridPager.getCurrentItem() + 3) * gridPager.getPageSize() >= currentStruct().getCurrentTotalCount()) {
				currentStruct().request();
			}
		}
		updateHeader();
	}
	
	@Override
	protected final void onThemeChanged(final int percent) {
		super.onThemeChanged(percent);
		// Only 2 and 1 switch the manage button's drawable; other values keep it.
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
				// The menu key only toggles edit mode on tab 0, and only when that list is shown
				// with at least one loaded item. On tab 1 the key always falls through.
				if (currentTab == 0/*历史记录*/) {
					if (historyCourses.isNew() && historyCourses.getCurrentTotalCount()>0) {
						manageToggle.toggle();
						return true;
					}
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected final void updateLoadingState() {
		// Checked against whichever struct the current tab selects. Only the first matching state
		// runs, and the lazy branch starts that tab's first request.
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
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			gridPager.notifyDataChanged();
			fetchAndUpdate();
		}
	}

	/**
	 * 清除编辑模式
	 */
	public final boolean clearEditMode() {
		// Leaves edit mode through the adapter's static setter instead of writing the field
		// directly, and returns true so the back press is consumed.
		if (adapter.editMode){
			manageToggle.setChecked(false);
			MyCourseGridAdapter.setEditMode(adapter, false);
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
        setContentView(R.layout.activity_personal_mycourse);
        
        //初始化视图
        totalText = (TextView)findViewById(R.id.total);
        gridPager = (GridViewPager)findViewById(R.id.grid_pager);
        loadingView = (SimpleViewWithLoadingState)findViewById(R.id.loadingview);
        manageToggle = (ToggleButton)findViewById(R.id.manage);
        tabWidget = (CompatibleTabWidget)findViewById(R.id.tabs);
        hintText = (TextView)findViewById(R.id.hint_text);
		pageIndicator = (PageAndTotal)findViewById(R.id.page_indicator);
		cursorView = (CursorImageView)findViewById(R.id.cursor);
        
        manageToggle.setOnCheckedChangeListener(checkedListener);
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        LoadingStateHelper.setupLoadingStates(loadingView, this);
    	
        //标签
    	final String tabHistory = getString(R.string.personal_course_history);
    	final String tabMy = getString(R.string.page_personal_mycourse);
    	
        TextView currentTabItem;
        //标签“历史记录”
        currentTabItem = (TextView)LayoutInflater.from(this).inflate(R.layout.stub_about, tabWidget,false);
        tabWidget.addView(currentTabItem);
        currentTabItem.setText(tabHistory);
        // Tag 0 matches the currentTab value that selects historyCourses.
        currentTabItem.setTag(0);
        //标签“我的课程”
        currentTabItem = (TextView)LayoutInflater.from(this).inflate(R.layout.stub_about, tabWidget,false);
        tabWidget.addView(currentTabItem);
        currentTabItem.setText(tabMy);
        // Tag 1 matches the currentTab value that selects myCourses.
        currentTabItem.setTag(1);
        cursorView.attachTo(tabWidget);
        tabWidget.setOutsideFocusChangeListener(cursorView);
        tabWidget.setTabSelectionListener(tabListener);
        tabWidget.setCurrentTab(0);//默认选中“历史记录”
        
        //页面
        adapter = new MyCourseGridAdapter(this, gridPager);
        gridPager.bindAdapter(adapter, getSupportFragmentManager());
        gridPager.setOnPageChangeListener(pageChangeListener);
        
        loadingView.setReloadingListener(reloadListener);
        // The same listener receives results from both lists and from delete requests.
        myCourses.addOnResultListener(resultListener);
        historyCourses.addOnResultListener(resultListener);
        delHistory.addOnResultListener(resultListener);

		updateLoadingState();
	}

	@Override
	public void onDestroy() {
		// All three registrations are removed before super.onDestroy.
		myCourses.removeOnResultListener(resultListener);
		historyCourses.removeOnResultListener(resultListener);
		delHistory.removeOnResultListener(resultListener);
		super.onDestroy();
	}

}
