// Stand-in for the TV store SDK's JSON mapping (com.jalroria.aios.c): the SDK's beans extend it, and toObject reads one with Gson.
package com.jalroria.aios.c;

import com.google.gson.Gson;

public class JsonMapper {
    public static <T> T toObject(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
