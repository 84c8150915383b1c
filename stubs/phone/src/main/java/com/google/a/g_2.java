// Stand-in for GsonBuilder under its renamed name com.google.a.g_2: hands on to com.google.gson.GsonBuilder.
package com.google.a;

import java.lang.reflect.Type;

public final class g_2 {
    private final com.google.gson.GsonBuilder real = new com.google.gson.GsonBuilder();

    /** serializeNulls */
    public g_2 c() {
        real.serializeNulls();
        return this;
    }

    /** registerTypeAdapter: a renamed TypeAdapter (y) is handed on as a real one. */
    public g_2 a(Type type, Object adapter) {
        real.registerTypeAdapter(type, adapter instanceof y ? ((y<?>) adapter).real() : adapter);
        return this;
    }

    /** create */
    public f_2 i() {
        return new f_2(real.create());
    }
}
