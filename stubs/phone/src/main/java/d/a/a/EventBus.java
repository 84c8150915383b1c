// Stand-in for EventBus 2 under the renamed package d.a.a: hands on to the default de.greenrobot.event.EventBus.
package d.a.a;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
