/*
 * Singleton that fetches product details for a set of goods ids and reports which of them the
 * server did not return. GetTFProductsRequest stores the context and must come first. startRquest
 * then prepares the CacheManager, stores the delegate and ids, and opens LoginActivity.
 * RequestProductinfo relies on that state when it sends the device id, package and ids through
 * ProductsRequestTask. The listener from gifListener parses the reply into TFProduct objects and
 * passes them to the delegate, along with the requested ids that are missing from the reply.
 */
package com.jalroria.aios.sdk.storekit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalroria.aios.b.BundleResultListener;
import com.jalroria.aios.b.ProductsRequestTask;
import com.jalroria.aios.c.JsonMapper;
import com.jalroria.aios.c.Logger;
import com.jalroria.aios.sdk.storekit.manager.CacheManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [功能描述]:获取商品集合Request对象，包括Request请求参数和委托回调方法
 */
public class TFProductsRequest {

	private String device_id;   //盒子id
	private String app_package;

	private TFProductsResponse productsResponse;                //定义TFProductsResponse对象
	TFProductsRequestResultInterface resultDeletegate = null;   // 收到回调时调用的委托实例,实现TFProductsRequestResultInterface接口的类
	//TFProductsRequestResultInterface是一个接口
	private static Context context;
	protected static TFProductsRequest instance = null;
	private CacheManager cacheManager;
    ArrayList<TFProduct> tfProductslist;
	int[] productids;
	ArrayList<String> productid;

	/**
	 * 功能描述: 单例获取TFProductsRequest对象
	 *
	 * @param con
	 * @return TFProductsRequest
	 */
	public static TFProductsRequest GetTFProductsRequest(Context con) {
		// The context is replaced on every call, even when the instance already exists, so the
		// most recent caller's context is used.
		context = con;
		if (instance == null) {
			instance = new TFProductsRequest();
		}

		return instance;
	}

	public TFProductsRequest() {
		app_package = "";

	}

	private BundleResultListener gifListener() {
		return new BundleResultListener() {
			@Override
			public void done(Bundle result) {
				// Only refer 1 counts as success; any other value returns without calling the
				// delegate.
				int refer = result.getInt("refer");
				if (refer == 1) {
					tfProductslist = new ArrayList<TFProduct>();

					try {
						String resultss = result.getString("body");
						JSONObject ss = new JSONObject(resultss);
						// The HTTP body carries its own status; anything but 200 also ends without
						// notifying the delegate.
						int status = ss.getInt("status");
						if (status == 200) {
							String msg = ss.getString("msg");
							String body = ss.getString("body");
							JSONArray array = new JSONArray(body);
							// 先记录所有请求的商品，获得到的商品再从中移除
							productid = new ArrayList<>();
							// productids must already be set by startRquest; each id is stored as
							// a string so it can be matched against returned goods ids.
							if (productids.length > 0){
								for (int i=0;i<productids.length;i++){
									productid.add(String.valueOf(productids[i]));
								}
							}

							for (int i = 0; i < array.length(); i++) {
								// 提取子串中的一个对象
								String oj = array.optString(i).toString();
								//创建单个对象
								TFProduct tfProduct = JsonMapper.toObject(oj, TFProduct.class);
								int goodsid = tfProduct.goods_id;
								// remove deletes one matching entry, so for requested ids 3, 5 and
								// 7 with products 3 and 7 returned, nonproductids ends as "5".
								productid.remove(String.valueOf(goodsid));
								tfProductslist.add(tfProduct);
							}
							// A JSONException is only printed, so the delegate hears nothing on a
							// malformed reply either.
							if (resultDeletegate != null) {
								TFProductsRequest request = TFProductsRequest.this;
								TFProductsResponse response = new TFProductsResponse();
								response.tfProductList = tfProductslist;
								response.nonproductids = productid;
								resultDeletegate.DidReciveResponse(request, response);

							}

						} else {
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					return;
				}

			}

			@Override
			public void progress(Bundle progress) {

			}
		};
	}

	/**
	 * 功能描述：请求商品信息
	 */
	public void RequestProductinfo() {
		Logger.debug("TF-Store-kit", "PackageName = " + context.getPackageName());
		// The package name sent to the server is always taken from the stored context.
		app_package = context.getPackageName();

		BundleResultListener httpListener = gifListener();
		ProductsRequestTask productsRequestTask = new ProductsRequestTask(httpListener);
		Bundle bundle = new Bundle();
		bundle.putString("device_id", cacheManager.getBoxID());
		bundle.putString("app_package", app_package);
		bundle.putIntArray("goods_id", productids);
		productsRequestTask.execute(bundle);

	}

	public void startRquest(TFProductsRequestResultInterface delegate, int[] productid) {

		// init reads the box GUID and OS version and registers the CacheManager as
		// BaseAsyncTask.box before any task here runs.
		cacheManager = CacheManager.instance();
		cacheManager.init(context);
		this.resultDeletegate = delegate;
		this.productids = productid;
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);

	}

}
