/* Stand-in for the app.event.bus EventDispatcher: posts on the served default EventBus. */
package app.event.bus;

import de.greenrobot.event.EventBus;

public class EventDispatcher {
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
