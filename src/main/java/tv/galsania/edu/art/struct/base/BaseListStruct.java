package tv.galsania.edu.art.struct.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A list fetched a page at a time: each good answer adds its page's items (getList) to the list;
 * request() asks for the next page until isEnd(). The list hooks come in two forms, on the parsed
 * answer as an Object and, in older structs, as a BaseBean; a struct overrides one of the two.
 */
public abstract class BaseListStruct extends StructBase {
	/** items per page */
	public static final int PAGE_SIZE = 20;

	public ArrayList<Object> mList = new ArrayList<Object>();
	private int mCurrentPage;
	private int mTotalPage = -1;
	private int mTotalCount = -1;
	private int mLastSize;
	private int mDelCount;

	/**
	 * The items of one answer.
	 */
	public List<?> getList(Object bean) {
		return getList((BaseBean) bean);
	}

	protected List<?> getList(BaseBean bean) {
		return null;
	}

	/**
	 * The number of pages the answer gives, or -1 where it gives none: then a page shorter than
	 * PAGE_SIZE is the last.
	 */
	protected int getTotalPage(Object bean) {
		return getTotalPage((BaseBean) bean);
	}

	protected int getTotalPage(BaseBean bean) {
		return -1;
	}

	/**
	 * The number of items the answer gives for the whole list, or -1 where it gives none.
	 */
	protected int getTotalCount(Object bean) {
		return getTotalCount((BaseBean) bean);
	}

	protected int getTotalCount(BaseBean bean) {
		return -1;
	}

	/**
	 * The number of pages loaded.
	 */
	public int currentPage() {
		return mCurrentPage;
	}

	public int getCurrentTotalCount() {
		return mList.size();
	}

	public int getTotalCount() {
		return mTotalCount >= 0 ? mTotalCount - mDelCount : mList.size();
	}

	/**
	 * The number of items removed since the list was loaded.
	 */
	public int getDeletedCount() {
		return mDelCount;
	}

	public Object getItem(int position) {
		return position >= 0 && position < mList.size() ? mList.get(position) : null;
	}

	public void remove(int position) {
		if (position >= 0 && position < mList.size()) {
			mList.remove(position);
			mDelCount++;
		}
	}

	/**
	 * Whether every page has been loaded.
	 */
	public boolean isEnd() {
		if (mCurrentPage == 0) {
			return false;
		}
		return mTotalPage >= 0 ? mCurrentPage >= mTotalPage : mLastSize < PAGE_SIZE;
	}

	@Override
	public boolean isEmpty() {
		return super.isEmpty() || (isReturned() && mList.isEmpty());
	}

	/**
	 * Asks for the next page, unless all are loaded. Once items have been removed, the pages the
	 * service counts no longer match the list: only refresh asks again.
	 */
	@Override
	public void request(boolean refresh) {
		if ((!isEnd() && mDelCount <= 0) || refresh) {
			super.request(refresh);
		}
	}

	/**
	 * Asks for the first page again; the items loaded so far stay until it comes.
	 */
	public void requestFirst() {
		cancel();
		mCurrentPage = 0;
		mTotalPage = -1;
		request(true);
	}

	@Override
	protected void onResponseSuccess(boolean isCache, Object bean) {
		if (isCache) {
			mCurrentPage = 0;
		}
		if (mCurrentPage == 0) {
			mList.clear();
			mDelCount = 0;
		}
		List<?> list = getList(bean);
		mLastSize = list == null ? 0 : list.size();
		if (list != null) {
			mList.addAll(list);
		}
		mTotalPage = getTotalPage(bean);
		mTotalCount = getTotalCount(bean);
		mCurrentPage++;
	}

	/**
	 * Drops the items and the paging.
	 */
	protected void clear() {
		mList.clear();
		mCurrentPage = 0;
		mTotalPage = -1;
		mTotalCount = -1;
		mLastSize = 0;
		mDelCount = 0;
	}

	@Override
	public void reset() {
		super.reset();
		clear();
	}
}
