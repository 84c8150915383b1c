/* Stand-in for android-wheel's OnWheelScrollListener (not served): told when a turn has started and finished. */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
