package com.jalroria.aios.sdk.storekit;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;

import com.jalroria.aios.server.ServerTimeCallback;
import com.jalroria.aios.server.TFServer;
import com.jalroria.aios.util.Logger;
import com.jalroria.aios.sdk.storekit.manager.CacheManager;

import java.util.UUID;

/**
 * LoginActivity 登陆逻辑处理，通过外部 SSO 应用的 Activity 完成登录，
 * 此功能需要单独安装该应用。
 */
public class LoginActivity extends Activity {
	private static final String client_id = "";// 匹配的 client id
	private static final String client_secret ="";// 匹配的 client_secret
	private Intent intent;
	private String token = null;
	private String open_id = null;
	protected TFPaymentQueue paymentQueue;
	private static String source;
    String scope = "openid,email,phone";
    long time_stamp_app;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				long time_stamp=(long)msg.obj;
				time_stamp_app = System.currentTimeMillis();
				if (time_stamp > 0)
					time_stamp_app = time_stamp;
				try {
					String client_nonce = UUID.randomUUID().toString();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setAction(Intent.ACTION_VIEW);// 动作
					// 验签关键参数集
					intent.putExtra("client_id", client_id);
					intent.putExtra("client_nonce", client_nonce);
					intent.putExtra("time_stamp", time_stamp_app);
					intent.putExtra("scope", scope);
					
					//参数签名
					Encrypt.SignatureUtil util=Encrypt.sigutls(client_secret);
					util.append("client_id", client_id);
					util.append("client_nonce", client_nonce);
					util.append("scope", "openid,email,phone");
					util.append("time_stamp", time_stamp_app);
					intent.putExtra("" ,  util.signature());
					
					intent.setComponent(new ComponentName("", "com.ods.sso.AccountSignInSetActivity"));// 设置接收应用的包名和类名
					startActivityForResult(intent, 2);
				} catch (Exception e) {
					Logger.error("", e.toString());
					LoginActivity.this.finish();
				}
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("", "correct0");
		if (requestCode == 2 && resultCode == 3) {
			Logger.debug("", "correct1");
			if ("correct".equals(data.getStringExtra("error"))) {
				token = data.getStringExtra("access_token");
				open_id = data.getStringExtra("open_id");
				paymentQueue.setToken(token, open_id);
			}
		}
		LoginActivity.this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		intent = getIntent();
		source = intent.getStringExtra("source");
		paymentQueue = TFPaymentQueue.GetPaymenQueue(LoginActivity.this);
		if (paymentQueue != null) {
			// 获取sso服务时间戳
			TFServer tfServer = new TFServer(this);
			tfServer.getServerTime(new ServerTimeCallback() {

				@Override
				public void done(long jsonObject) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = jsonObject;
					mHandler.sendMessage(msg);
				}
			});
			//初始化缓存
			CacheManager.instance().init(this);
		}
	}

}
