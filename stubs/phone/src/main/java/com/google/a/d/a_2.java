// Stand-in for Gson's JsonReader under its renamed name com.google.a.d.a_2: hands on to com.google.gson.stream.JsonReader.
package com.google.a.d;

import java.io.IOException;

public final class a_2 {
    private final com.google.gson.stream.JsonReader real;

    public a_2(com.google.gson.stream.JsonReader real) {
        this.real = real;
    }

    /** peek */
    public c_2 f() throws IOException {
        return c_2.valueOf(real.peek().name());
    }

    /** nextString */
    public String h() throws IOException {
        return real.nextString();
    }

    /** nextNull */
    public void j() throws IOException {
        real.nextNull();
    }
}
