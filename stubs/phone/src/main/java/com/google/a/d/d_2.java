// Stand-in for Gson's JsonWriter under its renamed name com.google.a.d.d_2: hands on to com.google.gson.stream.JsonWriter.
package com.google.a.d;

import java.io.IOException;

public final class d_2 {
    private final com.google.gson.stream.JsonWriter real;

    public d_2(com.google.gson.stream.JsonWriter real) {
        this.real = real;
    }

    /** value(Number) */
    public d_2 a(Number value) throws IOException {
        real.value(value);
        return this;
    }
}
