// Stand-in for the TV store SDK's server addresses (com.jalroria.aios.c): the store's server can't be had, so this names a host nothing serves.
package com.jalroria.aios.c;

public final class ApiUrls {
    private ApiUrls() {
    }

    public static final String goodsGetOidUrl = "http://store.invalid/goods/getOid";
}
