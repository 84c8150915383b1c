// Stand-in part of the TV store SDK (com.jalroria.aios.sdk.storekit): a goods item of the store, by its id.
package com.jalroria.aios.sdk.storekit;

import com.jalroria.aios.util.JsonMapper;

public class TFProduct extends JsonMapper {
    public int goods_id;
}
