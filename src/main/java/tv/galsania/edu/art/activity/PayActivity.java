/*
 * Collects payment for an order described by intent extras: order id, name, price, cash, score and
 * ticket amounts, and a buy source. onCreate shows the price with the number highlighted. When
 * price is 0 it posts a FinishRunnable instead of attaching click listeners; otherwise a tap on
 * the Alipay or Weixin area shows the wait indicator and calls startPayment. startPayment replaces
 * any earlier PayBase with a new one from PayFactory, fills a Bundle, starts the payment and
 * records a buy event. Results go to the single paymentCallback, and the current payment's
 * listeners are unregistered before replacement and in onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.connect.pay.PayFactory;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    double price;

    StructUserInfo userInfo = StructUserInfo.getInstance();

    @Bind(R.id.area_alipay)
    View mAreaAlipay;
    @Bind(R.id.area_weixin)
    View mAreaWeixin;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.need)
    TextView mNeed;

    private long exerciseId;
    private PayBase payment;
    private PayBase.PayMethod payMethod;
    private String ticketId;
    String orderId, itemName;
    double cashAmount, scoreAmount;
    ActivityHelper.BuyFrom buyFrom;
    private double jfjAmount;
    /**
     * Built once with this activity and handed to every PayBase that startPayment creates.
     */
    private PayBase.PayListener paymentCallback = new PaymentResultHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.pay_title);
        exerciseId = getIntent().getLongExtra("exid", 0);
        orderId = getIntent().getStringExtra("order_id");
        itemName = getIntent().getStringExtra("name");
        price = getIntent().getDoubleExtra("price", 0);
        cashAmount = getIntent().getDoubleExtra("pay_cash", 0);
        scoreAmount = getIntent().getDoubleExtra("pay_score", 0);
        ticketId = getIntent().getStringExtra("ticketId");
        // The int extra is used as an index into BuyFrom.values(); the default 0 picks the first
        // constant, and an index outside the enum throws ArrayIndexOutOfBoundsException.
        buyFrom = ActivityHelper.BuyFrom.values()[getIntent().getIntExtra("buy_from", 0)];
        jfjAmount = getIntent().getDoubleExtra("pay_jfj", 0);
        // "#.##" keeps at most two decimals and drops trailing zeros, for example 12.5 gives
        // "12.5", 30.0 gives "30" and 9.999 rounds to "10".
        DecimalFormat f = new DecimalFormat("#.##");
        String priceStr = f.format(price);
        String need = getString(R.string.pay_need, priceStr);
        SpannableString txt = new SpannableString(need);
        // The colour covers priceStr.length() characters starting at offset 4, so pay_need must
        // place the formatted price exactly at index 4; with "12.5" that is characters 4 to 8.
        txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 4, 4 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNeed.setText(txt);
        // A zero price is compared exactly. The FinishRunnable runs after 100 ms on the wait view,
        // and the payment areas get no listeners, so they ignore taps.
        if (price == 0) {
            mWait.postDelayed(new FinishRunnable(this), 100L);
        } else {
            mAreaAlipay.setOnClickListener(this);
            mAreaWeixin.setOnClickListener(this);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void onDestroy() {
        if (payment != null) {
            payment.unregisterListeners();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wait indicator is hidden on resume only when Weixin was chosen; with Alipay it stays
        // as it is.
        if (payMethod == PayBase.PayMethod.PayByWeixin) {
            mWait.hide();
        }
    }

    @Override
    public void onClick(View v) {
        mWait.show();
        // Any click that is not on the Weixin area, which in practice is the Alipay area, selects
        // Alipay.
        if (v == mAreaWeixin) {
            payMethod = PayBase.PayMethod.PayByWeixin;
        } else {
            payMethod = PayBase.PayMethod.PayByAlipay;
        }
        startPayment(payMethod);
    }

    private void startPayment(PayBase.PayMethod method) {
        // The previous payment's listeners are unregistered before it is replaced, so only one
        // PayBase at a time has them registered here.
        if (payment != null) {
            payment.unregisterListeners();
        }
        payment = new PayFactory().create(method, this, paymentCallback);
        Bundle bundle = new Bundle();
        // "paycash" is always sent; "exid", "payscore" and "ticketid" are left out of the bundle
        // when they are zero or null.
        bundle.putDouble("paycash", cashAmount);
        if (exerciseId != 0) {
            bundle.putLong("exid", exerciseId);
        }
        if (scoreAmount != 0) {
            bundle.putDouble("payscore", scoreAmount);
        }
        if (ticketId != null) {
            bundle.putString("ticketid", ticketId);
        }
        // Copied straight from the launching intent and may be null if that extra was not given.
        bundle.putString("tvid", getIntent().getStringExtra("tvid"));
        Log.i("====", exerciseId + "");
        payment.startPay(orderId, itemName, itemName, AppSettings.getInstance().getUserId(), bundle);
        // The tracked amount is price times 100, rounded to the nearest whole cent.
        ActivityHelper.trackBuy(this, itemName, buyFrom, (int) Math.round(price * 100));
    }

    /**
     * Result handler that carries no state. Code 1 shows errMsg or the success string, sets
     * RESULT_OK and finishes the activity. Any other code shows errMsg or the failure string and
     * leaves the activity open. Because it has no fields, writeToParcel writes nothing, the Parcel
     * constructor reads nothing, and CREATOR rebuilds it from an empty parcel.
     */
    static class DefaultPayCallback implements PayBase.IPayCallback {


        @Override
        public void onPayResult(FragmentActivity activity, int code, String errMsg, Bundle extra) {
            if (code == 1) {
                Toast.makeText(activity, errMsg == null ? activity.getString(R.string.pay_success) : errMsg, Toast.LENGTH_SHORT).show();
                activity.setResult(RESULT_OK);
                activity.supportFinishAfterTransition();
            } else {
                Toast.makeText(activity, errMsg == null ? activity.getString(R.string.pay_failure) : errMsg, Toast.LENGTH_SHORT).show();
            }
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }

        public DefaultPayCallback() {
        }


        protected DefaultPayCallback(Parcel in) {
        }

        public static final Parcelable.Creator<DefaultPayCallback> CREATOR = new DefaultPayCallbackCreator();
    }

}
