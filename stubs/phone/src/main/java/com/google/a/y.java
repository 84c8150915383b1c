// Stand-in for Gson's TypeAdapter under its renamed name com.google.a.y: subclasses read and write; handed on as a real TypeAdapter.
package com.google.a;

import java.io.IOException;

public abstract class y<T> {
    /** write */
    public abstract void a(com.google.a.d.d_2 out, T value) throws IOException;

    /** read */
    public abstract T b(com.google.a.d.a_2 in) throws IOException;

    com.google.gson.TypeAdapter<T> real() {
        return new com.google.gson.TypeAdapter<T>() {
            @Override
            public void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
                a(new com.google.a.d.d_2(out), value);
            }

            @Override
            public T read(com.google.gson.stream.JsonReader in) throws IOException {
                return b(new com.google.a.d.a_2(in));
            }
        };
    }
}
