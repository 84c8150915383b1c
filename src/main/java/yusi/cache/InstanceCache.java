/*
 * Holds one lazily built object per class for the whole process, created through the class's
 * no-argument constructor under a lock on the single cache object.
 */
package yusi.cache;

import java.util.HashMap;
import java.util.Map;

public class InstanceCache {
    private static final InstanceCache INSTANCE = new InstanceCache();

    private Map<Class, Object> instances;

    private InstanceCache() {
        this.instances = new HashMap<Class, Object>();
    }

    public static <T> T get(Class<T> clazz) {
        synchronized (INSTANCE) {
            if (!INSTANCE.instances.containsKey(clazz)) {
                Object instance = null;
                try {
                    instance = clazz.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // A failed construction caches null, so every later get for that class returns
                // null.
                INSTANCE.instances.put(clazz, instance);
            }
            // Unchecked cast; the stored object was built from this same class key.
            return (T) INSTANCE.instances.get(clazz);
        }
    }

    /**
     * Disallow cloning the instance
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
}
