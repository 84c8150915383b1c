// Stand-in for EventBus 2 under its renamed name c.a.a.c_2: hands on to the served de.greenrobot.event.EventBus.getDefault(), so every name posts to one bus.
package c.a.a;

import de.greenrobot.event.EventBus;

public final class c_2 {
	private static final c_2 DEFAULT = new c_2();

	private c_2() {
	}

	/** getDefault() */
	public static c_2 a() {
		return DEFAULT;
	}

	/** register(subscriber) */
	public void a(Object subscriber) {
		EventBus.getDefault().register(subscriber);
	}

	/** unregister(subscriber) */
	public void d(Object subscriber) {
		EventBus.getDefault().unregister(subscriber);
	}

	/** post(event) */
	public void e(Object event) {
		EventBus.getDefault().post(event);
	}
}
