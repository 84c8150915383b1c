package com.jalroria.aios.sdk.storekit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalroria.aios.util.Logger;

/**
 * 交易生命周期类
 *
 *
 */
public class PurchaseActivity extends Activity {
	private String oid;
	private TFPaymentQueue tfPaymentQueue;
	private Intent intent;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("", requestCode + "---" + resultCode);
		tfPaymentQueue = TFPaymentQueue.GetPaymenQueue(this);
		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				tfPaymentQueue.setOID(0, oid);
				PurchaseActivity.this.finish();
			} else {
				tfPaymentQueue.setOID(1, oid);
				PurchaseActivity.this.finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		intent = getIntent();
		oid = intent.getStringExtra("");
		orderforpay(oid);
	}

	/**
	 * 启动支付应用确认订单
	 */
	public void orderforpay(String oid) {
		try {
			Intent intent = new Intent("com.ods.orderpay.PayAppStore");
			intent.setComponent(new ComponentName("",
					"com.ods.orderpay.OrderConfirmActivity"));
			intent.putExtra("goodsOid", oid);
			startActivityForResult(intent, 0);
		} catch (Exception e) {
			Log.d("Goods", e.toString());
			Toast.makeText(this, "请安装OrderPay_SDk.apk", Toast.LENGTH_LONG).show();
		}
	}
}
