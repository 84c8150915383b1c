// Stand-in for Gson's TypeAdapterFactory under its renamed name com.a.a.al: the served com.google.gson.TypeAdapterFactory.
package com.a.a;

public interface al extends com.google.gson.TypeAdapterFactory {
}
