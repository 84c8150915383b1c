/*
 * Adds paging to JsonRequest: each successful response counts as one page and is stored in array
 * in arrival order. Its total count, page count and item count are recorded. request is refused
 * once the last page is reached, requestFirst restarts from page zero, and getItem maps a flat
 * position onto the stored pages.
 */
package tv.galsania.edu.art.struct.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

abstract public class PagedStruct extends JsonRequest implements Serializable {
	/**
	 * getItem assumes every stored page holds exactly this many items.
	 */
	public static final int MAX_PAGE_COUNT = 20;
	private int mCurrentCount;
	private int mCurrentPage;
	private int mPageCount;
	private int mTotalCount;
	public ArrayList<ResponseBean> array;

	public PagedStruct() {
		mPageCount = 0;
		mTotalCount = 0;
		mCurrentPage = 0;
		mCurrentCount = 0;
		array = new ArrayList<ResponseBean>();
	}

	protected void clear() {
		mCurrentPage = 0;
		mPageCount = 0;
		mTotalCount = 0;
		mCurrentCount = 0;
		array.clear();
	}

	public int currentPage() {
		return mCurrentPage;
	}

	public int getCurrentTotalCount() {
		return mCurrentCount;
	}

	public Object getItem(int position) {
		Object item = null;
		ResponseBean bean;
		// Position 45 maps to page 2, item 5; a page not yet loaded gives null.
		int page = position / MAX_PAGE_COUNT;

		if (page < array.size()) {
			bean = array.get(page);

			List list = getList(bean);
			int pos = position % MAX_PAGE_COUNT;

			if (list != null && pos < list.size()) {
				item = list.get(pos);
			}
		}

		return item;
	}

	protected abstract List<?> getList(ResponseBean bean);

	public int getTotalCount() {
		return mTotalCount;
	}

	protected abstract int getTotalCount(ResponseBean bean);

	protected abstract int getTotalPage(ResponseBean bean);

	public boolean hasNextPage() {
		// With a page count of 3 this is true after two pages and false after three.
		return mPageCount == 0 ? !isEmpty() : mCurrentPage < mPageCount;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() || getTotalCount() == 0;
	}

	public boolean isEnd() {
		// Not at the end while lazy, which is how a reset object or a changed session allows a new
		// first request.
		return !isLazy() && currentPage() >= mPageCount;
	}

	@Override
	protected void onResponseSuccess(ResponseBean bean) {

		// A response for page 0 first drops everything stored from earlier pages.
		if(mCurrentPage == 0)
		{
			clear();
		}
		List list = getList(bean);
		resetPageInfo(getTotalCount(bean), getTotalPage(bean),
				list == null ? 0 : list.size());
		array.add(bean);

	}

	@Override
	public void request() {
		if (!isEnd()) {
			super.request();
		}
	}

	public void requestFirst() {
		// reset cancels any call in flight, sets the status to Init and clears the paging, so
		// isEnd is false and request goes ahead.
		reset();
		mCurrentPage = 0;
		request();
	}

	@Override
	public void reset() {
		super.reset();
		clear();
	}

	protected void resetPageInfo(int totalCount, int pageCount, int currentCount) {

		mTotalCount = totalCount;
		mPageCount = pageCount;
		// The item count accumulates while the page index advances: pages of 20 and 7 items give
		// 27 items and page 2.
		mCurrentCount += currentCount;
		mCurrentPage++;

	}
}
