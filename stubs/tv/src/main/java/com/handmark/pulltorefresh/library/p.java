// Stand-in for handmark PullToRefresh's Orientation under its renamed name com.handmark.pulltorefresh.library.p (not served): the way the content scrolls.
package com.handmark.pulltorefresh.library;

public enum p {
	VERTICAL, HORIZONTAL
}
