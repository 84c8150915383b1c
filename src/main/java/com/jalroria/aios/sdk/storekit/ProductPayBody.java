package com.jalroria.aios.sdk.storekit;

import com.jalroria.aios.util.JsonMapper;

public class ProductPayBody extends JsonMapper{
	public String client_key;
	public String token;
	public String openID;
	public int goods_id;
	public String order_id;
	public String app_package;
}
