// Stand-in for the apps' backend: the table of endpoint handlers.
package stubs.backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Handlers by host and route; host "*" matches any host, route "*" any route of its host. */
public final class Routes {
    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Routes() {
    }

    public static void add(String host, String route, Handler h) {
        HANDLERS.put(host + " " + route, h);
    }

    static Handler find(String host, String route) {
        Handler h = HANDLERS.get(host + " " + route);
        h = h != null ? h : HANDLERS.get("* " + route);
        return h != null ? h : HANDLERS.get(host + " *");
    }
}
