// Stand-in for Gson under its renamed name com.google.a.f_2: hands on to com.google.gson.Gson.
package com.google.a;

import java.lang.reflect.Type;

public final class f_2 {
    private final com.google.gson.Gson real;

    f_2(com.google.gson.Gson real) {
        this.real = real;
    }

    /** fromJson */
    public <T> T a(String json, Type type) {
        return real.fromJson(json, type);
    }
}
