// Stand-in for EventBus 2 under the renamed package c.a.a (real and renamed member names): hands on to the served de.greenrobot.event.EventBus.getDefault(), so every name posts to one bus.
package c.a.a;

public final class EventBus {
	private static final EventBus DEFAULT = new EventBus();

	private EventBus() {
	}

	/** getDefault() */
	public static EventBus a() {
		return DEFAULT;
	}

	public static EventBus getDefault() {
		return DEFAULT;
	}

	/** register(subscriber) */
	public void a(Object subscriber) {
		register(subscriber);
	}

	public void register(Object subscriber) {
		de.greenrobot.event.EventBus.getDefault().register(subscriber);
	}

	/** unregister(subscriber) */
	public void d(Object subscriber) {
		unregister(subscriber);
	}

	public void unregister(Object subscriber) {
		de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
	}
}
