// Stand-in for EventBus 2 under its renamed name d.a.a.c: hands on to the default de.greenrobot.event.EventBus.
package d.a.a;

public final class c {
    private static final c DEFAULT = new c();

    /** getDefault */
    public static c a() {
        return DEFAULT;
    }

    /** post */
    public void e(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
