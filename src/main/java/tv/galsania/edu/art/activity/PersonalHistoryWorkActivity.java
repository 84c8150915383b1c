/*
 * Shows a single paged list of works with a total count, a page indicator and an edit mode.
 * historyWorks backs the list, and delHistory handles deletions. onCreate wires the pager, the
 * manage toggle and the loading view, and registers one result listener on both structs.
 * updateLoadingState maps the list state onto the loading view; once data is shown, it posts a
 * focus runnable to the pager. fetchAndUpdate prefetches ahead of the current page and redraws the
 * header.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructDelHistory;
import tv.galsania.edu.art.struct.impl.StructHistoryWork;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.widget.PageAndTotal;
import tv.galsania.edu.art.widget.pagegridviewhorizontal.GridViewPager;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class PersonalHistoryWorkActivity extends BaseAboutActivity {

	//数据
	StructHistoryWork historyWorks = new StructHistoryWork();
	StructDelHistory delHistory = new StructDelHistory();
	
	//视图
	private TextView totalText;//标题的数量
	private ToggleButton manageToggle;
	private PageAndTotal pageIndicator;
	private SimpleViewWithLoadingState loadingView;
	GridViewPager gridPager;
	
	HistoryWorkGridAdapter adapter;
	
	//逻辑
	int pendingItem = -1;
	
	//事件
    private CompoundButton.OnCheckedChangeListener checkedListener = new HistoryWorkCheckListener(this);
    private z.hol.loadingstate.d reloadListener = new HistoryWorkReloadListener(this);
    private OnResultListener resultListener = new HistoryWorkDeleteListener(this);
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new HistoryWorkPageListener(this);

	final void updateHeader() {
		String total = String.valueOf(historyWorks.getTotalCount());
		String fmt = getString(R.string.user_work_count, total);
		SpannableString ss = new SpannableString(fmt);
		// Colours the count, which starts at index 2 of the formatted string. For a total of 7,
		// that is index 2 only (end 3, exclusive).
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),2,total.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setText(ss);
		
		int currentPageNum = gridPager.getCurrentItem();
		// Ceiling division: 16 items at 8 per page gives (16 + 7) / 8 = 2 pages; 17 items gives 3.
		int totalPageNum = (historyWorks.getTotalCount()+gridPager.getPageSize()-1)/gridPager.getPageSize();
		pageIndicator.setPageInfo(currentPageNum, totalPageNum);
	}

	final void fetchAndUpdate() {
		//临近已加载数据的末尾时，获取下一页数据
		if (!historyWorks.isFetching()) {
			// On page 0 with 6 per page, 18 >= 12 loaded triggers a request, but 19 loaded does
			// not. The check is skipped while a fetch is running, so requests never overlap.
			if ((gridPager.getCurrentItem() + 3) * gridPager.getPageSize() >= historyWorks.getCurrentTotalCount()) {
				historyWorks.request();
			}
		}
		updateHeader();
	}
	
	@Override
	protected final void onThemeChanged(int percent) {
		super.onThemeChanged(percent);
		// Values other than 2 and 1 leave the manage button's background unchanged.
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
				// Toggles edit mode from the menu key only when the list shows at least one loaded
				// item; otherwise the key falls through to the default dispatch.
				if (historyWorks.isNew() && historyWorks.getCurrentTotalCount()>0) {
					manageToggle.toggle();
					return true;
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	protected final void updateLoadingState() {
		// The states are checked lazy, error, empty, then shown. Only the first match runs, and
		// the lazy branch starts the first request.
		if (historyWorks.isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			historyWorks.request();
		} else if (historyWorks.isError()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setErrorText(null);
			loadingView.showError();
		} else if (historyWorks.isEmpty()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setEmptyText(getString(R.string.personal_list_empty));
			loadingView.showEmpty();
		} else if (historyWorks.isNew()) {
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			gridPager.notifyDataChanged();
			// Posted, so the focus runnable runs on a later turn of the main message loop, after
			// notifyDataChanged above has returned.
			gridPager.post(new HistoryWorkFocusRunnable(this));
			fetchAndUpdate();
		}
	}

	@Override
	public void onBackPressed() {
		boolean backed = false;
		// The first back press in edit mode only unchecks the toggle and leaves edit mode; a back
		// press outside edit mode closes the screen.
		if (adapter.editMode){
			manageToggle.setChecked(false);
			adapter.editMode = false;
			backed = true;
		}

		if (!backed) super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_history_work);
        
        //初始化视图
        totalText = (TextView)findViewById(R.id.total);
        gridPager = (GridViewPager)findViewById(R.id.grid_pager);
        loadingView = (SimpleViewWithLoadingState)findViewById(R.id.loadingview);
        manageToggle = (ToggleButton)findViewById(R.id.manage);
		pageIndicator = (PageAndTotal)findViewById(R.id.page_indicator);
        
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        manageToggle.setOnCheckedChangeListener(checkedListener);
        LoadingStateHelper.setupLoadingStates(loadingView, this);
        
        //页面
        adapter = new HistoryWorkGridAdapter(this, gridPager);
        gridPager.bindAdapter(adapter, getSupportFragmentManager());
        gridPager.setOnPageChangeListener(pageChangeListener);
        
        loadingView.setReloadingListener(reloadListener);
        // The same listener gets both list results and delete results.
        historyWorks.addOnResultListener(resultListener);
        delHistory.addOnResultListener(resultListener);

		updateLoadingState();
	}
	
	@Override
	public void onDestroy() {
		// Removed before super.onDestroy so neither struct calls back into the finished activity.
		historyWorks.removeOnResultListener(resultListener);
		delHistory.removeOnResultListener(resultListener);
		super.onDestroy();
	}
	
}
