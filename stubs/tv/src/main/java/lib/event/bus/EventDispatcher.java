package lib.event.bus;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the lib.event.bus EventDispatcher: posts on the served default EventBus, so it
 * reaches the same subscribers as the app's other bus names.
 */
public class EventDispatcher {
	private static final EventDispatcher instance = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return instance;
	}

	public void post(Object event) {
		EventBus.getDefault().post(event);
	}
}
