package tv.galsania.edu.art.locator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out one instance of a helper or request class per context: the first call makes it (with
 * the context when the class takes one, else with no arguments), later calls return the same one.
 */
public final class ServiceLocator {
	private static final Map<Context, Map<Class<?>, Object>> services = new WeakHashMap<Context, Map<Class<?>, Object>>();

	public static synchronized <T> T get(Context context, Class<T> type) {
		Map<Class<?>, Object> made = services.get(context);
		if (made == null) {
			made = new HashMap<Class<?>, Object>();
			services.put(context, made);
		}
		Object service = made.get(type);
		if (service == null) {
			try {
				try {
					service = type.getConstructor(Context.class).newInstance(context);
				} catch (NoSuchMethodException e) {
					service = type.getConstructor().newInstance();
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("cannot make " + type.getName(), e);
			}
			made.put(type, service);
		}
		return type.cast(service);
	}

	public static <T> T obtain(Context context, Class<T> type) {
		return get(context, type);
	}
}
