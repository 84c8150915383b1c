// Stand-in for handmark PullToRefresh's Mode under its renamed name com.handmark.pulltorefresh.library.j (not served): where a pull may start.
package com.handmark.pulltorefresh.library;

public enum j {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
}
