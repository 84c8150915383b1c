// Stand-in part of the TV store SDK (com.jalroria.aios.sdk.storekit): hears the goods a request (TFProductsRequest) found.
package com.jalroria.aios.sdk.storekit;

public interface TFProductsRequestResultInterface {
    void DidReciveResponse(Object request, TFProductsResponse response);
}
