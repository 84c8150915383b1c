/* Stand-in for android-wheel's renamed OnWheelScrollListener: a(wheel) started, b(wheel) finished. */
package kankan.wheel.widget;

public interface d_2 {
    void a(WheelView wheel);

    void b(WheelView wheel);
}
