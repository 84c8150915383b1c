// Stand-in for Hawk 1.x (not served): a key-value store; each value is kept as JSON (Gson) with its type, and read back as that type.
package com.orhanobut.hawk;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Hawk {
    private static final Gson GSON = new Gson();
    private static final String SEPARATOR = "##";
    static Storage storage;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    /** A null value removes the key. */
    public static <T> boolean put(String key, T value) {
        if (value == null) {
            return remove(key);
        }
        return storage().put(key, encode(value));
    }

    public static <T> T get(String key) {
        return get(key, null);
    }

    public static <T> T get(String key, T defaultValue) {
        String text = storage().get(key);
        if (text == null) {
            return defaultValue;
        }
        T value = decode(text);
        return value == null ? defaultValue : value;
    }

    public static boolean remove(String key) {
        return storage().remove(key);
    }

    private static Storage storage() {
        if (storage == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return storage;
    }

    private static String encode(Object value) {
        String kind;
        String types;
        if (value instanceof List || value instanceof Set) {
            kind = value instanceof List ? "L" : "S";
            types = firstClass((Collection<?>) value);
        } else if (value instanceof Map) {
            kind = "M";
            Map<?, ?> map = (Map<?, ?>) value;
            types = firstClass(map.keySet()) + "," + firstClass(map.values());
        } else {
            kind = "O";
            types = value.getClass().getName();
        }
        return kind + SEPARATOR + types + SEPARATOR + GSON.toJson(value);
    }

    private static String firstClass(Collection<?> items) {
        for (Object item : items) {
            if (item != null) {
                return item.getClass().getName();
            }
        }
        return Object.class.getName();
    }

    @SuppressWarnings("unchecked")
    private static <T> T decode(String text) {
        String[] parts = text.split(SEPARATOR, 3);
        try {
            Type type;
            switch (parts[0]) {
                case "L":
                    type = TypeToken.getParameterized(ArrayList.class, load(parts[1])).getType();
                    break;
                case "S":
                    type = TypeToken.getParameterized(HashSet.class, load(parts[1])).getType();
                    break;
                case "M":
                    String[] kv = parts[1].split(",", 2);
                    type = TypeToken.getParameterized(HashMap.class, load(kv[0]), load(kv[1])).getType();
                    break;
                default:
                    type = load(parts[1]);
                    break;
            }
            return (T) GSON.fromJson(parts[2], type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Hawk: stored type not found: " + parts[1], e);
        }
    }

    private static Class<?> load(String name) throws ClassNotFoundException {
        return Class.forName(name, false, Hawk.class.getClassLoader());
    }
}
