/*
 * Lets the user pay for an order described by the launching intent, showing the price and starting
 * an Alipay or Weixin payment on tap, or a zero-price payment automatically. The chosen PayType
 * goes to startPay, which builds a PayBase through PayFactory, hands it the order data and notes
 * the purchase in statistics. The payListener field gets progress and the final state back from
 * that PayBase, hides the spinner, records success and passes the outcome to an IPayCallback taken
 * from the intent, or to DefaultPayCallback when none was supplied. Only one PayBase is held at a
 * time, and it is released before a new one is made and in onDestroy.
 */
package yusi.ui.impl.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.text.DecimalFormat;

import yusi.R;
import yusi.connect.pay.PayBase;
import yusi.connect.pay.PayBase.IPayCallback;
import yusi.connect.pay.PayBase.PayListener;
import yusi.connect.pay.PayBase.PayStep;
import yusi.connect.pay.PayBase.PayType;
import yusi.connect.pay.PayFactory;
import yusi.network.impl.RequestUserInfo;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.AppSettings;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.area_alipay) View mAreaAlipay;
    @BindView(R.id.area_weixin) View mAreaWeixin;
    @BindView(R.id.wait) LoadingProgress mWait;
    @BindView(R.id.need) TextView mNeed;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay;
    }

    private String orderId;
    private String productName;
    private double price;
    private double payCash;
    private double payScore;
    private double payJfj;
    private long exid;
    /**
     * Filled from the int extra "buy_from" as an index into BuySource.values(); a missing extra
     * gives the first constant, and an index past the end throws when the activity is created.
     */
    private StatisticHelper.BuySource buyFrom;
    private String ticketId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.pay_title);

        exid = getIntent().getLongExtra("exid", 0);
        orderId = getIntent().getStringExtra("order_id");
        productName = getIntent().getStringExtra("name");
        price = getIntent().getDoubleExtra("price", 0);
        payCash = getIntent().getDoubleExtra("pay_cash", 0);
        payScore = getIntent().getDoubleExtra("pay_score", 0);
        ticketId = getIntent().getStringExtra("ticketId");

        buyFrom = StatisticHelper.BuySource.values()[getIntent().getIntExtra("buy_from", 0)];

        payJfj = getIntent().getDoubleExtra("pay_jfj", 0);


        // "#.##" keeps at most two decimals and drops trailing zeros, so 19.5 shows as "19.5" and
        // 20.0 as "20".
        String priceString = new DecimalFormat("#.##").format(price);
        String need = getString(R.string.pay_need, priceString);
        SpannableString spannable = new SpannableString(need);
        // Colours the characters from index 4 up to 4 plus the price length, so the formatted
        // price must start at the fifth character of the pay_need text; for "19.5" this spans 4 to
        // 8.
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 4, priceString.length() + 4,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mNeed.setText(spannable);
        // A zero price skips the choice and pays at once after 100 ms, and the two payment areas
        // then never get click listeners.
        if (price == 0) {
            mWait.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWait.show();
                    startPay(PayType.PayByZero);
                }
            }, 100);
        } else {
            mAreaAlipay.setOnClickListener(this);
            mAreaWeixin.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the last PayBase made by startPay; it stays null if no payment was ever
        // started.
        if (payBase != null) {
            payBase.release();
        }
        super.onDestroy();
    }

    private PayBase payBase;

    @Override
    protected void onResume() {
        super.onResume();
        // back from weixin
        if (payMethod == PayType.PayByWeixin) {
            mWait.hide();
        }
    }

    private PayType payMethod;

    @Override
    public void onClick(View v) {
        mWait.show();
        // Any view other than the Weixin area counts as an Alipay tap.
        if (v == mAreaWeixin) {
            payMethod = PayType.PayByWeixin;
        } else {
            payMethod = PayType.PayByAlipay;
        }
        startPay(payMethod);
    }

    private void startPay(PayType method) {
        // Releases any earlier PayBase so that a second tap does not leave two payments listening
        // to payListener.
        if (payBase != null) {
            payBase.release();
        }
        PayFactory factory = new PayFactory();
        payBase = factory.create(method, this, payListener);
        Bundle data = new Bundle();
        // "paycash" is always sent, while "exid", "payscore" and "ticketid" are only added when
        // they are non-zero or non-null.
        data.putDouble("paycash", payCash);
        if (exid != 0) {
            data.putLong("exid", exid);
        }
        if (payScore != 0) {
            data.putDouble("payscore", payScore);
        }
        if (ticketId != null) {
            data.putString("ticketid", ticketId);
        }
        Log.i("====", "" + exid);
        payBase.startPay(orderId, productName, productName, AppSettings.getUsername(), data);

        // The amount is converted to whole cents, rounded. For example, 19.99 * 100 gives
        // 1998.999..., which becomes 1999.
        StatisticHelper.prepareToBuy(this, productName, buyFrom, (int) Math.round(price * 100));
    }

    /**
     * Shared user-info loader, refreshed after a successful payment that spent cash or score.
     */
    RequestUserInfo userInfo = RequestUserInfo.getInstance();
    private PayListener payListener = new PayListener() {

        @Override
        public void onPayStep(PayStep step) {
            // Re-shows the spinner when the order check begins; the step that jumps to the
            // third-party app does nothing.
            if (step == PayStep.StepStartCheckOrder) {
                mWait.show();
            } else if (step == PayStep.StepStartJumpThird) {
            }
        }

        @Override
        public void onPayResult(int state, String msg) {
            mWait.hide();
            // State 1 is success; the user info is only reloaded when cash or score was spent, and
            // repeat payments of an existing order are recorded apart from new purchases.
            if (1 == state) {
                if (payCash != 0 || payScore != 0) {
                    userInfo.load();
                }

                int cents = (int) Math.round(price * 100);
                if (buyFrom == StatisticHelper.BuySource.FromOrder) {
                    StatisticHelper.repaySuccess(PayActivity.this, productName, cents);
                } else {
                    StatisticHelper.buySuccess(PayActivity.this, productName, cents);
                }
            } else if (-1 == state) {
                msg = getString(R.string.pay_failure_weixin_uninstalled);
            } else if (-2 == state) {
                msg = getString(R.string.pay_failure_weixin_low_version);
            } else if (msg == null) {
                msg = getString(R.string.pay_failure);
            }

            // Any exception while reading the callback extra or running the callback is caught and
            // printed so the result handling cannot crash the activity.
            try {
                IPayCallback callback = getIntent().getParcelableExtra("callback");
                if (callback == null) {
                    callback = new DefaultPayCallback();
                }
                Bundle data = new Bundle();
                data.putString("order_id", orderId);

                String tvid = getIntent().getStringExtra("tvid");
                if (tvid != null) {
                    data.putString("tvid", tvid);
                }

                callback.onPayCallback(PayActivity.this, state, msg, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the outcome as a toast; on success it also sets RESULT_OK and closes the activity,
     * while on failure the activity stays open so the user can pick a method again.
     */
    static class DefaultPayCallback implements IPayCallback {
        @Override
        public void onPayCallback(FragmentActivity activity, int state, String msg, Bundle data) {
            if (1 == state) {
                if (msg == null) {
                    msg = activity.getString(R.string.pay_success);
                }

                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();

                activity.setResult(Activity.RESULT_OK);
                activity.supportFinishAfterTransition();
            } else {
                if (msg == null) {
                    msg = activity.getString(R.string.pay_failure);
                }
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * It holds no state, so writing to and reading from a Parcel do nothing; CREATOR is what
         * lets Android rebuild it when it is read back as a Parcelable.
         */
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

        public static final Creator<DefaultPayCallback> CREATOR = new Creator<DefaultPayCallback>() {
            @Override
            public DefaultPayCallback createFromParcel(Parcel source) {
                return new DefaultPayCallback(source);
            }

            @Override
            public DefaultPayCallback[] newArray(int size) {
                return new DefaultPayCallback[size];
            }
        };

    }
}
