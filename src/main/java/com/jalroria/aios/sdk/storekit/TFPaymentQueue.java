/*
 * Runs one shared purchase queue that sends payment, purchase-history and rent requests to a
 * backend and reports the results to registered observers. Call order matters: GetPaymenQueue
 * supplies the context, cache manager and executor. setToken stores the credentials and starts a
 * history request. Only an AddPayment made after setToken sends an order request.
 * orderAsynListener takes the order reply and opens PurchaseActivity with the returned oid, and
 * setOID then fetches the transaction result. The result listeners turn each JSON reply into
 * TFPaymentTransaction objects and pass them to PaymentTransactionFinish, which broadcasts them to
 * each Myobserver. Most state is static, including the credentials, the context, the queue and the
 * current transaction, so all instances share it.
 */
package com.jalroria.aios.sdk.storekit;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.jalroria.aios.task.BundleResultListener;
import com.jalroria.aios.task.HistoryTask;
import com.jalroria.aios.task.NotifyFinishTask;
import com.jalroria.aios.task.RentTask;
import com.jalroria.aios.task.TransactionTask;
import com.jalroria.aios.util.JsonMapper;
import com.jalroria.aios.util.Logger;
import com.jalroria.aios.sdk.storekit.manager.CacheManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Observable;
import java.util.Observer;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买队列
 * 
 *
 */
public class TFPaymentQueue extends Observable {

    /**
     * Static queue of pending transactions, replaced by the constructor. AddPayment appends to it
     * and orderAsynListener removes the current transaction from it. Myobserver passes this same
     * queue to every observer callback.
     */
    static Queue<TFPaymentTransaction> m_PaymentQueue;
    /**
     * Payload for each notifyObservers call. operator picks which observer callback runs, and arg
     * holds the transaction list. The constructor only accepts an ArrayList, which is what lets
     * Myobserver.update cast arg back.
     */
    public static class TransactionOperatorNotify {
        public TFPaymentQueueOperator operator;
        public Object arg;

        public TransactionOperatorNotify(TFPaymentQueueOperator op, ArrayList<TFPaymentTransaction> arg) {
            this.operator = op;
            this.arg = arg;
        }
    }

    /**
     * Adapts a java.util.Observer to a TFPaymentTransactionObserverInterface. It is created by
     * AddTransactionObserver, and the returned wrapper is the handle RemoveTransactionObserver
     * needs.
     */
    public class Myobserver implements  Observer {

        protected  TFPaymentTransactionObserverInterface ob;

        public Myobserver(TFPaymentTransactionObserverInterface ob) {
            // Also overwrites the outer interface1, so getRentListener reports to the interface of
            // the most recently constructed observer.
            interface1 = ob;
            this.ob = ob;
        }

        @Override
        public void update(Observable observable, Object o) {
            Logger.debug("TF-Store-kit", "Myobserver");

            TFPaymentQueue paymentQueue = (TFPaymentQueue)observable;
            Queue<TFPaymentTransaction> transactions = TFPaymentQueue.m_PaymentQueue;

            // Requires every notification argument to be a TransactionOperatorNotify, as
            // PaymentTransactionFinish sends. Any other argument fails the cast.
            TransactionOperatorNotify notify = (TransactionOperatorNotify)o;
            switch (notify.operator){
                case update:
                    Logger.debug("TF-Store-kitt", "update");
                    // Each branch stores the broadcast list on the outer instance before
                    // forwarding it, so tfPayTransactionList always holds the last list sent to
                    // observers.
                    TFPaymentQueue.this.tfPayTransactionList= (ArrayList<TFPaymentTransaction>) notify.arg;
                    ob.UpdateTransactions(transactions, (ArrayList<TFPaymentTransaction>) notify.arg);
                    break;
                case remove:
                    TFPaymentQueue.this.tfPayTransactionList= (ArrayList<TFPaymentTransaction>) notify.arg;
                    ob.RemovedTransactions(transactions, (ArrayList<TFPaymentTransaction>) notify.arg);
                    break;
                case resotre:
                    TFPaymentQueue.this.tfPayTransactionList= (ArrayList<TFPaymentTransaction>) notify.arg;
                    ob.PaymentQueueRestoreCompletedTransactionsFinished(transactions, (ArrayList<TFPaymentTransaction>) notify.arg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The transaction most recently created by AddPayment. The reply listeners and setOID reuse
     * its payment in the transactions they build, so a second AddPayment before the first reply
     * arrives replaces it.
     */
    static TFPaymentTransaction tfPaymentTransaction = null;
    private static TFPayment tfPayment = null;
    /**
     * Set by GetPaymenQueue. AddPayment, Request, GetRent, the history listener and
     * orderAsynListener all read it, so GetPaymenQueue must run first.
     */
    static Context context;  /// 上下文
    /**
     * token and open_id are set only by setToken and are sent with every request. AddPayment sends
     * an order only when both are non-null.
     */
    private static String token = null;
    private static String open_id = null;
    /**
     * Refreshed from the context's package name just before most requests that send it.
     */
    private static String app_package = "";
    private static CacheManager cacheManager;
    protected TFPaymentTransactionAsynTask asyncTask =null;

    /**
     * Sent as client_key by Request and setOID.
     */
    private static final String client_id = "hritG3ucqzOzXnQaRSxSLRP/M2O2SWdV";
    private static final String client_secret = "GvW2oKH7/ZP9Y6PNZ5zj1UJ/W2D4FThC";
    /**
     * The most recent parsed transaction result, and the most recent transaction list built or
     * broadcast.
     */
    TFPayTransactionResult tfPayTransactionResult;
    TFProductsRequest tfProductsRequest;
    ArrayList<TFPaymentTransaction> tfPayTransactionList;


    protected static TFPaymentQueue instance = null;
    TFPaymentTransactionObserverInterface interface1;

    private static long start_time;
    private static long end_time;
    private static long pgindex;  //   下标
    private static long pgcount;

    /**
     * Two-thread pool used for the order and transaction tasks. Request, GetRent and FinishPayment
     * use AsyncTask.execute instead.
     */
    private static ExecutorService exe;

    /**
     *
     * 获取购买队列
     *
     * @param context  上下文
     * @return 调用该方法获取购买对象
     */
    public static TFPaymentQueue GetPaymenQueue(Context context) {
        // The context, executor and cache manager are reset on every call, even after the instance
        // exists. Only the creation of the instance is guarded.
        TFPaymentQueue.context = context;
        exe = Executors.newFixedThreadPool(2);
        cacheManager = CacheManager.instance();
        cacheManager.init(TFPaymentQueue.context);

        // The instance is created only on the first call, so the queue made by the constructor
        // survives later calls.
        if (instance == null) {
            instance = new TFPaymentQueue();
        }

        return instance;

    }

    protected TFPaymentQueue()
    {
        // Replaces the shared static queue, so anything queued before is dropped.
        m_PaymentQueue = new LinkedList<>();
    }


    /**
     * Wraps the payment in a transaction in the Init state and queues it. The order is sent only
     * when credentials are present. A payment added before setToken stays queued, because setToken
     * does not resend it.
     */
    public void AddPayment(TFPayment tfPay)
    {
        tfPayment = tfPay;
        app_package = context.getPackageName();  // 应用的包名

        // With a null payment nothing is queued and tfPayment becomes null, but the order task
        // still runs with the existing queue if credentials are set.
        if (tfPayment != null) {
            tfPaymentTransaction = new TFPaymentTransaction(tfPay);
            m_PaymentQueue.add(tfPaymentTransaction);
        }

        // 如果已经获取到了 token，再请求
        if (token != null && open_id != null) {

            // The task receives the whole queue as its parameter, and its result goes to
            // orderAsynListener.
            asyncTask = new TFPaymentTransactionAsynTask(orderAsynListener(),this, token, open_id, app_package);
            if (asyncTask.getStatus() == AsyncTask.Status.FINISHED) {
                Logger.debug("TF-Product", "asyncTask");
            }
            asyncTask.executeOnExecutor(exe,m_PaymentQueue);

        }

    }

    /**
     * Returns the live static queue rather than a copy, so callers see later additions and
     * removals.
     */
    public Queue<TFPaymentTransaction> Transactions()
    {
        return m_PaymentQueue;
    }

    // 设置观察者
    public Observer AddTransactionObserver(TFPaymentTransactionObserverInterface tfptoi)
    {

        Logger.debug("TF-Store-kit", "Add observer");
        Myobserver myobs = new Myobserver(tfptoi);
        addObserver(myobs);
        return myobs;
    }

    /**
     * Needs the Observer returned by AddTransactionObserver. Passing the original interface
     * matches no registered observer.
     */
    public void RemoveTransactionObserver(Observer observer)
    {
        deleteObserver(observer);
    }


    /**
     * Handles the TransactionTask reply started by setOID. Only bundles with refer 1 are
     * processed. The body is JSON with an integer status and, when the status is 200, a nested
     * JSON string holding the transaction. A missing required key throws JSONException, which is
     * caught and printed, so no broadcast happens.
     */
    public BundleResultListener transactionAsynListener() {
        return new BundleResultListener() {
            @Override
            public void done(Bundle body) {


                int refer = body.getInt("refer");
                try {



                    if (refer == 1) {

                        String b = body.getString("body");
                        JSONObject obj = new JSONObject(b);
                        int status = obj.getInt("status");

                        if (status==200) {

                            String a = obj.getString("body");
                            tfPayTransactionList = new ArrayList<>();
                            JSONObject object = new JSONObject(a);

                            tfPayTransactionResult = new TFPayTransactionResult();

                            // 获取TFPayTransactionResult 对象中的数据
                            tfPayTransactionResult.customer_name = object.getString("customer_name");
                            tfPayTransactionResult.id = object.getLong("id");
                            tfPayTransactionResult.device_id = object.getString("device_id");
                            tfPayTransactionResult.orderid = object.getString("orderid");
                            tfPayTransactionResult.customer = object.getLong("customer");
                            tfPayTransactionResult.status = object.getString("status");
                            tfPayTransactionResult.goods_id = object.getLong("goods_id");

                            // receipt and the rent times are optional and stay at their defaults
                            // when absent.
                            if (object.has("receipt")) {
                                tfPayTransactionResult.receipt = object.getString("receipt");
                            }

                            if (object.has("rent_start_time")) {
                                tfPayTransactionResult.rent_start_time = object.getLong("rent_start_time");
                            }
                            if (object.has("rent_end_time")) {
                                tfPayTransactionResult.rent_end_time = object.getLong("rent_end_time");
                            }


                            // The result transaction reuses the payment of the current
                            // tfPaymentTransaction. The two-argument constructor leaves state
                            // null.
                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),tfPayTransactionResult);

                            // Maps the status string: "pay" and "finish" give Purchased, "fail"
                            // gives Failed, and "pending" gives Purchasing. Any other string
                            // leaves state null.
                            if ("pay".equals(object.getString("status"))) {
                                tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchased;

                            }
                            else if ("fail".equals(object.getString("status"))) {
                                tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;
                            }
                            else if ("pending".equals(object.getString("status"))) {
                                tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchasing;
                            }
                            else if ("finish".equals(object.getString("status"))) {
                                tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchased;
                            }

                            tfPayTransactionList.add(tfPaymentTransaction1);
                            // Operation 0 broadcasts the list as an update.
                            PaymentTransactionFinish(0, tfPayTransactionList);

                        } else if (status==703) {

                            // Status 703 yields a Restored transaction with no result and is
                            // broadcast through operation 1 as a restore rather than an update.
                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
                            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateRestored;

                            tfPayTransactionList.add(tfPaymentTransaction1);
                            PaymentTransactionFinish(1, tfPayTransactionList);
                        } else if (status==707) {

                            // Statuses 707, 708 and every other non-200 value all produce a Failed
                            // transaction broadcast as an update.
                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
                            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;

                            tfPayTransactionList.add(tfPaymentTransaction1);
                            PaymentTransactionFinish(0, tfPayTransactionList);
                        } else if (status==708) {

                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
                            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;

                            tfPayTransactionList.add(tfPaymentTransaction1);
                            PaymentTransactionFinish(0, tfPayTransactionList);
                        }else {

                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
                            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;

                            tfPayTransactionList.add(tfPaymentTransaction1);
                            PaymentTransactionFinish(0, tfPayTransactionList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(Bundle body) {

            }
        };
    }


    /**
     * 订单请求返回值异步接口
     */
    public  BundleResultListener orderAsynListener() {

        return new BundleResultListener() {
            @Override
            public void done(Bundle body) {

                int refer = body.getInt("refer");

                try {

                    if (refer == 1) {

                        // The current transaction is dequeued before the body is parsed, so even a
                        // failed or unparseable reply removes it from the queue.
                        if (tfPaymentTransaction != null) {
                            if (m_PaymentQueue.contains(tfPaymentTransaction)) {  // 如果集合中有该元素则移除
                                Logger.debug("TF-Store-kit", "remove");
                                m_PaymentQueue.remove(tfPaymentTransaction);
                            }
                        }

                        String b = body.getString("body");
                        JSONObject obj = new JSONObject(b);
                        int status = obj.getInt("status");

                        // On 200 the nested body's "oid" is passed to PurchaseActivity, and no
                        // observer is notified here.
                        if (status==200) {

                            String a = obj.getString("body");
                            JSONObject object = new JSONObject(a);
                            String oid = object.getString("oid");
                            Intent intent = new Intent(context, PurchaseActivity.class);
                            intent.putExtra("oid", oid);
                            context.startActivity(intent);
                            Logger.debug("TF-Store-kit", "orderAsynListener");
                        } else if (status == 703) { // 修改支付的状态为已恢复
                            tfPayTransactionList = new ArrayList<>();
                            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
                            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateRestored;
                            tfPayTransactionList.add(tfPaymentTransaction1);
                            PaymentTransactionFinish(1,tfPayTransactionList);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void progress(Bundle body) {

            }
        };

    }

    /**
     * 通知完成异步回调
     */
    public BundleResultListener notifyFinishAsynListener(){
        return new BundleResultListener() {
            @Override
            public void done(Bundle body) {
                int refer = body.getInt("refer");

                try {

                    if (refer == 1) {

                        String b = body.getString("body");
                        JSONObject obj = new JSONObject(b);
                        int status = obj.getInt("status");

                        if (status==200) {
                            String msg;
                            if (obj.has("msg")) {

                                msg = obj.getString("msg");
                            }else {
                                msg = "";
                            }
                            Logger.debug("notifyFinish-msg",msg);
                        } else if (status == 705) {
                            String msg;
                            if (obj.has("msg")) {

                                msg = obj.getString("msg");
                            }else {
                                msg = "";
                            }
                            Logger.debug("notifyFinish-msg","msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(Bundle body) {

            }
        };
    }

    // 完成购买
    protected void PaymentTransactionFinish(Integer operation, ArrayList<TFPaymentTransaction> eventList){

        try{

            switch (operation){

                case 0: {
                    TransactionOperatorNotify transactionOperatorNotify = new TransactionOperatorNotify(TFPaymentQueueOperator.update, eventList);
                    // setChanged is required because Observable.notifyObservers does nothing
                    // unless the changed flag is set, and it clears the flag after notifying.
                    setChanged();
                    notifyObservers(transactionOperatorNotify);
                    break;
                }

                case 1: {
                    TransactionOperatorNotify transactionOperatorNotify = new TransactionOperatorNotify(TFPaymentQueueOperator.resotre, eventList);
                    setChanged();
                    notifyObservers(transactionOperatorNotify);
                    break;
                }

                default:
                    break;
            }

        }
        catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * 恢复购买
     */
    public void Request()
    {

        // 请求购买记录
        TFPaymentQueue.app_package = context.getPackageName();
        // Queries purchase history with status "pay" on AsyncTask's default executor.
        // historyListener handles the reply.
        HistoryTask task = new HistoryTask(historyListener());
        Bundle arg = new Bundle();
        arg.putString("token", TFPaymentQueue.token);
        arg.putString("openID", TFPaymentQueue.open_id);
        arg.putString("client_key", client_id);
        arg.putString("app_package", app_package);
        arg.putString("status", "pay");
        task.execute(arg);

    }

    /**
     * Requests rent details for one goods_id. The device id comes from cacheManager, so
     * GetPaymenQueue must have run. getRentListener handles the reply.
     */
    public void GetRent(long goods_id) {
        app_package = context.getPackageName();
        RentTask rentTask = new RentTask(getRentListener());

        Bundle arg = new Bundle();
        arg.putString("token", token);
        arg.putString("openID", open_id);
        String device_id = cacheManager.getBoxID();
        arg.putString("device_id", device_id);
        arg.putString("app_package", app_package);
        arg.putLong("goods_id", goods_id);
        rentTask.execute(arg);

    }

    /**
     * Handles the history reply from Request.
     */
    private BundleResultListener historyListener() {
        return new BundleResultListener() {
            @Override
            public void done(Bundle body) {

                int refer = body.getInt("refer");
                if (refer == 1) {
                    tfPayTransactionList = new ArrayList<>();
                    try {
                        String r = body.getString("body");

                        JSONObject object1 = new JSONObject(r);
                        int status = object1.getInt("status");

                        if (status==200) {
                            tfPayTransactionList = new ArrayList<>();

                            String msg1 = object1.getString("body");
                            JSONArray objects = new JSONArray(msg1);

                            int count = objects.length();

                            // Each array element is converted by JsonMapper into a
                            // TFPayTransactionResult and wrapped with a null payment, since
                            // history entries have no local TFPayment.
                            for(int i = 0; i < count; i++) {
                                String res = objects.optString(i).toString();

                                TFPayTransactionResult obj = JsonMapper.toObject(res, TFPayTransactionResult.class);
                                TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(null,obj);

                                if ("finish".equals(object1.getString("status"))) {
                                    tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchased;
                                }
                                else if ("fail".equals(object1.getString("status"))) {
                                    tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;
                                }
                                else if ("pending".equals(object1.getString("status"))) {
                                    tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStatePurchasing;
                                }

                                tfPayTransactionList.add(tfPaymentTransaction1);

                            }

                            // The whole history is broadcast as a single update. An empty array
                            // broadcasts an empty list.
                            PaymentTransactionFinish(0,tfPayTransactionList);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                // Product info is requested after every history reply, including replies whose
                // refer is not 1 and bodies that fail to parse, because this step sits outside
                // those checks.
                tfProductsRequest = TFProductsRequest.GetTFProductsRequest(context);
                tfProductsRequest.RequestProductinfo();
            }

            @Override
            public void progress(Bundle body) {

            }
        };
    }

    /**
     * Handles the rent reply from GetRent and passes the goods id and rent start and end times to
     * interface1.
     */
    private BundleResultListener getRentListener() {
        return new BundleResultListener() {
            @Override
            public void done(Bundle body) {

                int refer = body.getInt("refer");

                if (refer == 1) {

                    try {
                        String b = body.getString("body");
                        JSONObject obj = new JSONObject(b);
                        int status = obj.getInt("status");

                        if (status==200) {
                            // The value is discarded, but getString throws when "msg" is absent,
                            // so a 200 reply without it skips the callback.
                            obj.getString("msg");

                            String mmsg = obj.getString("body");

                            if (mmsg != null) {

                                JSONObject object1 = new JSONObject(mmsg);

                                long goods_id = object1.getLong("goods_id");

                                long rent_start_time = object1.getLong("rent_start_time");
                                long rent_end_time = object1.getLong("rent_end_time");

                                interface1.ReciveRentResponse(goods_id,rent_start_time,rent_end_time);
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void progress(Bundle body) {

            }
        };

    }


    // 获取 订单 的 order_id
    public void setOID(Integer state, String oid) {

        Logger.debug("TF-Store-kit", "setOID");

        if (state==0) {
            int goods_id = tfPayment.getProduct().goods_id;
            String o_id = oid;
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("openID", open_id);
            bundle.putString("client_key", client_id);
            bundle.putString("app_package", app_package);
            bundle.putInt("goods_id", goods_id);
            bundle.putString("order_id", o_id);

            TransactionTask transactionTask = new TransactionTask(transactionAsynListener());
            transactionTask.executeOnExecutor(exe,bundle);
        } else {

            tfPayTransactionList = new ArrayList<>();
            // Builds the Failed transaction from the current tfPaymentTransaction, so it reuses
            // the payment of the last AddPayment.
            TFPaymentTransaction tfPaymentTransaction1 = new TFPaymentTransaction(tfPaymentTransaction.getM_payment(),null);
            tfPaymentTransaction1.state = TFPaymentTransaction.TransactionState.PaymentTransactionStateFailed;
            tfPayTransactionList.add(tfPaymentTransaction1);
            PaymentTransactionFinish(0, tfPayTransactionList);
        }
    }

    // 获取TOKEN
    public void setToken(String client_token, String client_open_id)
    {
        // Storing the credentials immediately triggers a history request, and through
        // historyListener, a product info request.
        Logger.debug("TF-Store-kit", "setToken");
        token = client_token;
        open_id = client_open_id;

        Request();

    }

    // 完成购买，通知 后台
    public void FinishPayment(Context context,TFPayTransactionResult result)
    {

        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("openID", open_id);
        app_package = context.getPackageName();  // 应用的包名
        bundle.putString("app_package", app_package);
        bundle.putString("receipt", result.receipt);

        NotifyFinishTask finishTask = new NotifyFinishTask(notifyFinishAsynListener());
        finishTask.execute(bundle);
    }
}
