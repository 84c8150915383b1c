// Stand-in part of the TV store SDK (com.jalroria.aios.c): what its requests tell the store server about the box (the SDK's CacheManager).
package com.jalroria.aios.c;

public interface BoxInfo {
    String getBoxID();

    String getEncode();

    String getBOXROM();

    String getBOXGUID();
}
