package com.jalroria.aios.sdk.storekit;

import com.jalroria.aios.util.JsonMapper;

public class TFPayTransactionResult  extends JsonMapper{
	public Long id;
	public String device_id;
	public Long customer;
	public String customer_name;
	public Long goods_id;
	public Long rent_start_time;
	public Long rent_end_time;
	public String status;
	public String orderid;
	public String receipt;
}
