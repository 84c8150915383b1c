/*
 * Shows the user's orders on a paged grid with a total count and a page indicator. showPayDialog
 * opens a payment dialog for an order whose status code is 1 or 2. It records that row in
 * pendingPosition for payListener and logs a purchase-intent event with the price in hundredths.
 * updateHeader both prefetches more orders and redraws the header. updateLoadingState maps the
 * order list's state onto the loading view.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.analytics.BuyFrom;
import tv.galsania.edu.art.analytics.EventTracker;
import tv.galsania.edu.art.dialog.PayCallback;
import tv.galsania.edu.art.dialog.PayDialog;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructOrder;
import tv.galsania.edu.art.util.LoadingStateHelper;
import tv.galsania.edu.art.widget.PageAndTotal;
import tv.galsania.edu.art.widget.pagegridview.GridViewPager;

import z.hol.loadingstate.view.SimpleViewWithLoadingState;

public class PersonalOrderActivity extends BaseAboutActivity {

	//数据
	StructOrder orders = new StructOrder();

	//视图
	private TextView totalText;//标题的数量
	private PageAndTotal pageIndicator;
	private SimpleViewWithLoadingState loadingView;
	private GridViewPager gridPager;
	
	private PersonalOrderAdapter adapter;
	
	/**
	 * Set by showPayDialog to the row whose payment dialog is open, so payListener can find that
	 * order when it is called later.
	 */
	int pendingPosition;
	//事件
    private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PersonalOrderPageListener(this);
    private z.hol.loadingstate.d reloadListener = new PersonalOrderLoadingListener(this);
    private OnResultListener resultListener = new PersonalOrderRequestCallback(this);
  //支付监听
    PayCallback payListener = new PersonalOrderPayCallback(this);

	static void showPayDialog(PersonalOrderActivity activity, int position) {
		// Order rows are string maps; the unchecked cast relies on orders storing maps of strings.
		Map<String, String> item = (Map<String, String>) activity.orders.getItem(position);
		// A missing or non-numeric status string makes Integer.valueOf throw
		// NumberFormatException.
		int statusCode = Integer.valueOf(item.get("order_statuscode"));
		// Only status codes 1 and 2 open the dialog; for every other code the method does nothing.
		if (statusCode == 1 || statusCode == 2) {
			PayDialog dialog = new PayDialog(activity, 1, item.get("order_id"), item.get("tvname"), item.get("order_price"));
			// Stored and wired before show(), so the callback already sees the right row when the
			// dialog reports back.
			activity.pendingPosition = position;
			dialog.callback = activity.payListener;
			dialog.show();
			//价格换算为以分计
			EventTracker.trackPrepareToBuy(activity, item.get("tvid"), item.get("tvname"), BuyFrom.FromOrder,
					(int) Math.round(Double.valueOf(item.get("order_price")).doubleValue() * 100.0));
		}
	}

	final void updateHeader() {
		// Prefetch and header refresh are combined here. On page 1 with 6 per page, 24 >= 20
		// loaded requests more, unless a fetch is already running.
		if (!orders.isFetching() && (gridPager.getCurrentItem()+3)*gridPager.getPageSize() >= orders.getCurrentTotalCount()) {
			orders.request();
		}
		
		//更新标题栏
		String total = String.valueOf(orders.getTotalCount());
		String fmt = getString(R.string.user_order_count,total);
		SpannableString ss = new SpannableString(fmt);
		// The count is expected at index 2 of the formatted string, and the span covers only its
		// digits.
		ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)),2,total.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalText.setText(ss);
		
		int currentPageNum = gridPager.getCurrentItem();
		// Ceiling division: 13 orders at 6 per page gives (13 + 5) / 6 = 3 pages.
		int totalPageNum = (orders.getTotalCount()+gridPager.getPageSize()-1)/gridPager.getPageSize();
		pageIndicator.setPageInfo(currentPageNum, totalPageNum);
	}
	
	protected final void updateLoadingState() {
		// The states are tried lazy, error, empty, then shown, and only the first match runs. The
		// lazy branch starts the first request.
		if (orders.isLazy()) {
			loadingView.showLoading();
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			orders.request();
		}
		else if (orders.isError()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setErrorText(null);
			loadingView.showError();
		}
		else if (orders.isEmpty()) {
			loadingView.getDataView().setVisibility(View.INVISIBLE);
			loadingView.setEmptyText(getString(R.string.personal_my_course_empty));
			loadingView.showEmpty();
		}
		else if (orders.isNew()) {
			loadingView.showData();
			loadingView.getDataView().setVisibility(View.VISIBLE);
			gridPager.notifyDataChanged();
			// Refreshes the header and may request the next chunk right after the data becomes
			// visible.
			updateHeader();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_order);
        
        setupTitleButtons(findViewById(R.id.back), findViewById(R.id.home));
        
        loadingView = (SimpleViewWithLoadingState)findViewById(R.id.loadingview);
        gridPager = (GridViewPager)findViewById(R.id.grid_pager);
        totalText = (TextView)findViewById(R.id.total);
		pageIndicator = (PageAndTotal)findViewById(R.id.page_indicator);
        
        adapter = new PersonalOrderAdapter(this, (byte) 0);
        gridPager.bindAdapter(adapter, getSupportFragmentManager());
        gridPager.setOnPageChangeListener(pageChangeListener);
        LoadingStateHelper.setupLoadingStates(loadingView, this);
        
        loadingView.setReloadingListener(reloadListener);
        orders.addOnResultListener(resultListener);

        updateLoadingState();
	}
	
	@Override
	public void onDestroy() {
		// Removed before super.onDestroy so order results stop reaching this activity.
		orders.removeOnResultListener(resultListener);
		super.onDestroy();
	}
	
}
