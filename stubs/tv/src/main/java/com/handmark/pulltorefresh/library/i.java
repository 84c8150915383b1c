// Stand-in for handmark PullToRefresh's AnimationStyle under its renamed name com.handmark.pulltorefresh.library.i (not served).
package com.handmark.pulltorefresh.library;

public enum i {
	ROTATE, FLIP
}
