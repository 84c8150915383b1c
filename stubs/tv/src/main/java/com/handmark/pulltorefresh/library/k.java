// Stand-in for handmark PullToRefresh's OnLastItemVisibleListener under its renamed name com.handmark.pulltorefresh.library.k (not served): told when the list's last item comes into view.
package com.handmark.pulltorefresh.library;

public interface k {
	void a();
}
