package tv.galsania.edu.art.locator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands out one instance of a helper or request class per context: the first call makes it (with
 * the context when the class takes one, else with no arguments), later calls return the same one.
 * What is made may hold its activity, which so stays a key: an activity's entry goes when it is destroyed.
 */
public final class ServiceLocator {
	private static final Map<Context, Map<Class<?>, Object>> services = new WeakHashMap<Context, Map<Class<?>, Object>>();
	private static Application watched;

	public static synchronized <T> T get(Context context, Class<T> type) {
		Map<Class<?>, Object> made = services.get(context);
		if (made == null) {
			made = new HashMap<Class<?>, Object>();
			services.put(context, made);
			if (context instanceof Activity && watched != ((Activity) context).getApplication()) {
				watched = ((Activity) context).getApplication();
				watched.registerActivityLifecycleCallbacks(new DestroyWatcher());
			}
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

	private static final class DestroyWatcher implements Application.ActivityLifecycleCallbacks {
		@Override public void onActivityDestroyed(Activity activity) {
			synchronized (ServiceLocator.class) {
				services.remove(activity);
			}
		}
		@Override public void onActivityCreated(Activity activity, Bundle state) {}
		@Override public void onActivityStarted(Activity activity) {}
		@Override public void onActivityResumed(Activity activity) {}
		@Override public void onActivityPaused(Activity activity) {}
		@Override public void onActivityStopped(Activity activity) {}
		@Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
	}
}
