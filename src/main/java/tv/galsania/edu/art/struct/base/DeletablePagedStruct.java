/*
 * Keeps the items of every loaded page in one flat list so callers can remove single items by
 * position. The counts inherited from PagedStruct are adjusted by the number removed.
 */
package tv.galsania.edu.art.struct.base;

import java.util.ArrayList;
import java.util.List;

abstract public class DeletablePagedStruct extends PagedStruct {
	List mList = new ArrayList();
	private int mDelCount;

	@Override
	protected void clear() {
		super.clear();
		mList.clear();
		mDelCount = 0;
	}

	@Override
	public int getCurrentTotalCount() {
		return mList.size();
	}

	public int getDeletedCount() {
		return mDelCount;
	}

	@Override
	public Object getItem(int position) {
		// The flat list is indexed directly, so positions still line up after removals; a position
		// past the end gives null.
		return (position < mList.size()) ? mList.get(position) : null;
	}

	@Override
	public int getTotalCount() {
		// With a server total of 50 and 3 items removed, this returns 47.
		return super.getTotalCount() - mDelCount;
	}

	@Override
	protected void onResponseSuccess(ResponseBean bean) {
		// The super call runs first: on page 0 it calls clear, which this class overrides, so the
		// list is emptied before the new page's items are appended.
		super.onResponseSuccess(bean);

		List list = getList(bean);
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void remove(int position) {
		if (position >= 0 && position < mList.size()) {
			mDelCount++;
			mList.remove(position);
		}
	}

	@Override
	public void request() {
		// Once any item has been removed, request does nothing until clear, for example through
		// reset, sets the delete count back to 0.
		if (mDelCount <= 0) {
			super.request();
		}
	}
}
