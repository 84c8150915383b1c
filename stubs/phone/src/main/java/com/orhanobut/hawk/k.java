// Stand-in for Hawk 1.x's Hawk under its renamed name com.orhanobut.hawk.k: hands on to the Hawk stand-in.
package com.orhanobut.hawk;

import android.content.Context;

public final class k {
    private k() {
    }

    /** init */
    public static l a(Context context) {
        return new l(Hawk.init(context));
    }

    /** put */
    public static <T> boolean a(String key, T value) {
        return Hawk.put(key, value);
    }

    /** get */
    public static <T> T a(String key) {
        return Hawk.get(key);
    }

    /** get with a default */
    public static <T> T c(String key, T defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
