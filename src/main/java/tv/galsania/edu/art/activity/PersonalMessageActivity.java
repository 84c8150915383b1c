/*
 * Shows the user's notices on a paged grid with a total count and a page indicator, with no edit
 * mode or tabs. onCreate wires the pager, the loading view and one result listener on notices.
 * updateLoadingState maps the list state onto the loading view. Once data is shown, fetchAndUpdate
 * prefetches ahead of the current page and also redraws the header itself.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructNotice;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.widget.PageAndTotal;
import tv.galsania.edu.art.widget.pagegridview.GridViewPager;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class PersonalMessageActivity extends BaseAboutActivity {

	//数据
	StructNotice notices = new StructNotice();
	
	//视图
	private TextView totalText;//标题的数量
	private PageAndTotal pageIndicator;
	private SimpleViewWithLoadingState loadingView;
	private GridViewPager gridPager;
	
	private PersonalMessageAdapter adapter;
	
	//事件
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new MessagePageListener(this);
    private z.hol.loadingstate.d reloadListener = new MessageReloadListener(this);
    private OnResultListener resultListener = new MessageRequestListener(this);

	final void fetchAndUpdate() {
		//临近已加载数据的末尾时，获取下一页数据
		if (!notices.isFetching()) {
			// On page 1 with 4 per page, 16 >= 16 loaded triggers a request, but 17 loaded does
			// not. The check is skipped while a fetch is in progress.
			if ((gridPager.getCurrentItem() + 3) * gridPager.getPageSize() >= notices.getCurrentTotalCount()) {
				notices.request();
			}
		}
		
		//更新标题栏
		String total = String.valueOf(notices.getTotalCount());
		String fmt = getString(R.string.user_notice_count, total);
		SpannableString ss = new SpannableString(fmt);
		// The count must begin at index 2 of the formatted string; the span covers exactly its
		// digits.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),2,total.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setText(ss);
		
		int currentPageNum = gridPager.getCurrentItem();
		// Ceiling division: 9 notices at 4 per page gives (9 + 3) / 4 = 3 pages.
		int totalPageNum = (notices.getTotalCount()+gridPager.getPageSize()-1)/gridPager.getPageSize();
		pageIndicator.setPageInfo(currentPageNum, totalPageNum);
	}
	
	protected final void updateLoadingState() {
		// Only the first matching state is applied. The lazy branch shows the loading indicator
		// and starts the first request.
		if (notices.isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			notices.request();
		} else if (notices.isError()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setErrorText(null);
			loadingView.showError();
		} else if (notices.isEmpty()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setEmptyText(getString(R.string.personal_my_course_empty));
			loadingView.showEmpty();
		} else if (notices.isNew()) {
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			gridPager.notifyDataChanged();
			fetchAndUpdate();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_message);
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        
        loadingView = (SimpleViewWithLoadingState)findViewById(R.id.loadingview);
        gridPager = (GridViewPager)findViewById(R.id.grid_pager);
        totalText = (TextView)findViewById(R.id.total);
		pageIndicator = (PageAndTotal)findViewById(R.id.page_indicator);
        
        adapter = new PersonalMessageAdapter(this, (byte) 0);
        gridPager.bindAdapter(adapter, getSupportFragmentManager());
        gridPager.setOnPageChangeListener(pageChangeListener);
        LoadingStateHelper.setupLoadingStates(loadingView, this);
        
        loadingView.setReloadingListener(reloadListener);
        // The listener sees every result of notices until onDestroy removes it.
        notices.addOnResultListener(resultListener);

        updateLoadingState();
	}
	
	@Override
	public void onDestroy() {
		// Removed before super.onDestroy so late results do not reach the destroyed activity.
		notices.removeOnResultListener(resultListener);
		super.onDestroy();
	}

}
