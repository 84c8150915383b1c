// Stand-in for EventBus 2 under its renamed name d.a.a.c_2: hands on to the default de.greenrobot.event.EventBus.
package d.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    /** getDefault */
    public static c_2 a() {
        return DEFAULT;
    }

    /** register */
    public void a(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    /** unregister */
    public void d(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** post */
    public void e(Object event) {
        EventBus.getDefault().post(event);
    }
}
