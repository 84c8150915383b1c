/*
 * Keeps lazily created objects, one per class per Android Context, in a single process-wide map
 * guarded by one lock. getInstance builds an object with its no-argument constructor on first
 * request and returns that same object afterwards for that context. release calls release() on
 * each cached Releasable and then drops the whole context entry.
 */
package yusi.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ContextCache {
    private static final ContextCache INSTANCE = new ContextCache();

    /**
     * Weak keys let a context's entry vanish once the context is garbage collected, but its
     * Releasable objects then get no release() call.
     */
    private WeakHashMap<Context, Map<Class, Object>> instancesByContext;

    private ContextCache() {
        this.instancesByContext = new WeakHashMap<Context, Map<Class, Object>>();
    }

    public static <T> T getInstance(Context context, Class<T> clazz) {
        synchronized (INSTANCE) {
            if (!INSTANCE.instancesByContext.containsKey(context)) {
                INSTANCE.instancesByContext.put(context, new HashMap<Class, Object>());
            }
            Map<Class, Object> typedInstance = INSTANCE.instancesByContext.get(context);
            // If construction failed, null is stored, so containsKey stays true and later calls
            // return null without retrying.
            if (!typedInstance.containsKey(clazz)) {
                Object instance = null;
                try {
                    instance = clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                typedInstance.put(clazz, instance);
            }
            return (T) typedInstance.get(clazz);
        }
    }

    public static void release(Context context) {
        synchronized (INSTANCE) {
            if (INSTANCE.instancesByContext.containsKey(context)) {
                Map<Class, Object> typedInstance = INSTANCE.instancesByContext.get(context);
                for (Map.Entry<Class, Object> entry : typedInstance.entrySet()) {
                    Object instance = entry.getValue();
                    if (instance != null && instance instanceof Releasable) {
                        ((Releasable) instance).release();
                    }
                }
                // Removed after the loop so the entry set is not changed while it is being
                // iterated.
                INSTANCE.instancesByContext.remove(context);
            }
        }
    }

    /**
     * Disallow cloning the instance
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }

    public interface Releasable {
        void release();
    }
}
