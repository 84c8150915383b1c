package android.support.v4.view.a;

import android.support.v4.view.accessibility.AccessibilityRecordCompat;

/**
 * Stand-in for the renamed support AccessibilityRecordCompat: a() is obtain(), a(scrollable)
 * setScrollable, a(count) setItemCount, b(index) setFromIndex, c(index) setToIndex.
 */
public class ab {
	private final AccessibilityRecordCompat record;

	private ab(AccessibilityRecordCompat record) {
		this.record = record;
	}

	public static ab a() {
		return new ab(AccessibilityRecordCompat.obtain());
	}

	public void a(boolean scrollable) {
		record.setScrollable(scrollable);
	}

	public void a(int itemCount) {
		record.setItemCount(itemCount);
	}

	public void b(int fromIndex) {
		record.setFromIndex(fromIndex);
	}

	public void c(int toIndex) {
		record.setToIndex(toIndex);
	}
}
