// Stand-in part of the TV store SDK (com.jalroria.aios.sdk.storekit): the goods found for a request, and the ids not found.
package com.jalroria.aios.sdk.storekit;

import java.util.ArrayList;

public class TFProductsResponse {
    public ArrayList<TFProduct> tfProductList;
    public ArrayList<String> nonproductids;
}
