// Stand-in for Hawk 1.x (not served): where Hawk keeps its serialised values.
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean remove(String key);
}
