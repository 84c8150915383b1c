/*
 * Takes a queue of payment transactions and turns the first one still in the Init state into a
 * server order. The work runs in three steps: doInBackground marks that transaction Purchasing,
 * then publishProgress hands the change to onProgressUpdate on the UI thread, which forwards it to
 * the payment queue's observers. goodsoderCreate then posts the order request, and onPostExecute
 * passes the resulting Bundle to the listener. The token, openID and package given to the
 * constructor are sent with every order request.
 */
package com.jalroria.aios.sdk.storekit;

import android.os.Bundle;

import com.jalroria.aios.b.BaseAsyncTask;
import com.jalroria.aios.b.BundleResultListener;
import com.jalroria.aios.c.ApiUrls;
import com.jalroria.aios.c.Logger;

import java.util.ArrayList;
import java.util.Queue;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

/** [功能描述]：支付交易异步类，为待处理的交易生成订单
 */
public class TFPaymentTransactionAsynTask extends BaseAsyncTask<Queue<TFPaymentTransaction>, TFPaymentQueue.TransactionOperatorNotify, Bundle> {
	/**
	 * Receives every progress notification in onProgressUpdate, so it must be set whenever a
	 * transaction can be found.
	 */
	TFPaymentQueue payment_queue;
	String tokens;
	String open_ids ;
	String app_packages;

	public TFPaymentTransactionAsynTask(BundleResultListener baseAsyncTaskCallbacks ,TFPaymentQueue paymentQueue , String tokens ,String open_id, String app_package) {
		super(baseAsyncTaskCallbacks);
		Logger.debug("TF-Store-kit", "TFPaymentTransactionAsynTask");
		payment_queue = paymentQueue ;
		this.tokens = tokens ;
		this.open_ids = open_id;
		this.app_packages = app_package;
	}

    @Override
    protected Bundle doInBackground(Queue<TFPaymentTransaction>... params) {
        super.doInBackground(params);
        Bundle resultBundle = null;
        try {
            TFPaymentTransaction tfPaymentTransaction = null;
            // find first PaymentTransactionStateInit transaction
            if (params[0] != null) {
                // Only the first Init transaction in the queue's iteration order is handled per
                // run; later ones wait for another execution.
                for (TFPaymentTransaction tmpTrans : params[0]) {
                    if (tmpTrans.state == TFPaymentTransaction.TransactionState.PaymentTransactionStateInit) {
                        tfPaymentTransaction = tmpTrans;
                        break;
                    }
                }
            }

            if (tfPaymentTransaction != null) {
                // The state is changed on the shared transaction object before publishing, so
                // observers see Purchasing and a later scan of the same queue skips it.
                tfPaymentTransaction.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchasing;
                ArrayList<TFPaymentTransaction> fromQueue = new ArrayList<TFPaymentTransaction>();
                fromQueue.add(tfPaymentTransaction);
                // The single-element list is delivered to onProgressUpdate on the UI thread while
                // the order request continues here.
                publishProgress(new TFPaymentQueue.TransactionOperatorNotify(TFPaymentQueueOperator.update, fromQueue));

                resultBundle = goodsoderCreate(tfPaymentTransaction);
            }else{
            	// A null queue or a queue with no Init transaction yields null, which
            	// onPostExecute still passes to the listener.
            	resultBundle = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // refer 0 marks failure, the same marker goodsoderCreate uses when it cannot build its
            // parameters.
            resultBundle = new Bundle();
            resultBundle.putInt("refer", 0);
            resultBundle.putString("msg", "Bundle error");
        }
        return resultBundle;
    }

	/*****
	 * 生成订单
	 * 
	 * @param tfPaymentTransaction
	 * @return
	 */
	public Bundle goodsoderCreate(TFPaymentTransaction tfPaymentTransaction) {
		Bundle result = null;
		try {
			Logger.debug("TF-Store-kit", "goodsoderCreate");
			JSONObject param = new JSONObject();
			param.put("token", tokens);//用户token
			param.put("openID", open_ids);//用户openID
			param.put("device_id", cacheManager.getBoxID());//机顶盒ID
			param.put("app_package", app_packages);//应用程序的包名
			param.put("goods_id", tfPaymentTransaction.m_payment.getProduct().goods_id);//商品ID
			// The request body is one JSON object with five fields: token, openID, device id,
			// package and the product's goods_id.
			String data = param.toString();
			
			Header[] headers = new Header[]               //设置request-header
					{new BasicHeader("TF_BOX_ID",cacheManager.getBoxID()),
					 new BasicHeader("TF_ENCODE",cacheManager.getEncode()),
					 new BasicHeader("TF_BOX_ROM",cacheManager.getBOXROM())};

			// getBOXGUID turns an empty GUID into null, so the key passed on may be null.
			String deskey = cacheManager.getBOXGUID();
			String url =  ApiUrls.goodsGetOidUrl;
			Logger.debug("TF-Store-kit", "TFPaymentTransactionAsynTask send url = "+url);
			result = httpDesJson(url, "uri_goods_getOid",data, headers , false, deskey);
		} catch (Exception e) {
			// Any exception while building the JSON or headers produces a refer 0 Bundle instead
			// of propagating.
			result = new Bundle();
			result.putInt("refer", 0);
			result.putString("msg", "prepare parameter error");
			
		}
		return result;

	}

    @Override
    protected void onPostExecute(Bundle result) {
        super.onPostExecute(result);
        // With no listener, the result is dropped.
        if (null != listener) {
            listener.done(result);
        }
    }

    @Override
    protected void onPreExecute() {
        System.out.println("pretExecute------");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(TFPaymentQueue.TransactionOperatorNotify... values) {
        super.onProgressUpdate(values);
        // Each notification is forwarded separately, in the order it was published.
        for (TFPaymentQueue.TransactionOperatorNotify notify : values) {
            payment_queue.notifyObservers(notify);
        }
    }

}
