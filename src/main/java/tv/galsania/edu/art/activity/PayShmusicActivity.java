/*
 * Shows the subject, fee, postage and total for an order read from the intent. Two checkable rows
 * let the user pick Alipay or Weixin, and the payment starts only after a confirmation dialog.
 * Amounts arrive in hundredths and are divided by 100 for display, with postage taken as total
 * minus price. The pay button opens the dialog, and its positive button calls submitPayment. That
 * builds a fresh PayBase through createPayment, starts it with an empty Bundle and shows the wait
 * indicator. Results go to paymentCallback, and the payment's listeners are unregistered on
 * replacement and in onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Bind;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.connect.pay.PayFactory;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayShmusicActivity extends BaseActivity implements DialogInterface.OnClickListener, View.OnClickListener {

    @Bind(R.id.pay)
    TextView mPay;
    @Bind(R.id.subject_label)
    TextView mSubjectLabel;
    @Bind(R.id.subject)
    TextView mTxtSubject;
    @Bind(R.id.fee)
    TextView mTxtFee;
    @Bind(R.id.postage)
    TextView mTxtPostage;
    @Bind(R.id.pay_by_alipay)
    CheckedTextView mPayByAlipay;
    @Bind(R.id.area_alipay)
    View mAreaAlipay;
    @Bind(R.id.pay_by_weixin)
    CheckedTextView mPayByWeixin;
    @Bind(R.id.area_weixin)
    View mAreaWeixin;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.total)
    TextView mTxtTotal;

    String orderId, subject, sellerId, lessonId, eventId;
    String level;
    double totalAmount;

    private PayBase payment;
    private PayBase.PayListener paymentCallback = new ShmusicPaymentHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderTitle(R.string.pay_title);
        orderId = getIntent().getStringExtra("oid");
        subject = getIntent().getStringExtra("subject");
        // The item price is passed to showAmounts and not kept; only totalAmount is stored.
        double p = getIntent().getDoubleExtra("price", 0);
        totalAmount = getIntent().getDoubleExtra("total", 0);
        sellerId = getIntent().getStringExtra("sid");
        lessonId = getIntent().getStringExtra("lid");
        eventId = getIntent().getStringExtra("eid");
        level = getIntent().getStringExtra("level");

        // All three views share onClick(View), which tells them apart by identity.
        mPay.setOnClickListener(this);
        mAreaAlipay.setOnClickListener(this);
        mAreaWeixin.setOnClickListener(this);

        showAmounts(subject, p, totalAmount);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_pay_shmusic);
    }

    @Override
    protected void onDestroy() {
        if (payment != null) {
            payment.unregisterListeners();
        }
        super.onDestroy();
    }

    private void showAmounts(String subject, double price, double total) {
        mSubjectLabel.setText(R.string.pay_subject);
        mTxtSubject.setText(subject);
        DecimalFormat f = new DecimalFormat("#.##");
        // Example: price 1250 and total 1750 show as fee "12.5", postage "5" (1750 minus 1250,
        // divided by 100) and total "17.5".
        String priceStr = f.format(price / 100d);
        SpannableString txt = new SpannableString(getString(R.string.pay_fee, priceStr));
        // The offsets 5, 6 and 5 here and below must match where pay_fee, pay_postage and
        // pay_total put the number, or the wrong characters get coloured.
        txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 5, 5 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtFee.setText(txt);
        priceStr = f.format((total - price) / 100d);
        txt = new SpannableString(getString(R.string.pay_postage, priceStr));
        txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 6, 6 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtPostage.setText(txt);
        priceStr = f.format(total / 100d);
        txt = new SpannableString(getString(R.string.pay_total, priceStr));
        txt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 5, 5 + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtTotal.setText(txt);
    }

    @Override
    public void onClick(View v) {
        if (v == mPay) {
            // This activity listens to both dialog buttons; only the positive one leads to
            // payment.
            new AlertDialog.Builder(this).setMessage(R.string.pay_confirm_tip)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, this)
                    .create().show();
        } else if (v == mAreaAlipay) {
            // Checking one method always unchecks the other, so at most one of the two rows is
            // checked.
            mPayByAlipay.setChecked(true);
            mPayByWeixin.setChecked(false);
        } else if (v == mAreaWeixin) {
            mPayByAlipay.setChecked(false);
            mPayByWeixin.setChecked(true);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            submitPayment();
        }
    }

    private void submitPayment() {
        // createPayment must run first because startPay is called on the payment field it sets.
        createPayment();
        payment.startPay(orderId, subject, subject, AppSettings.getInstance().getUserId(), new Bundle());
        mWait.show();
    }

    private void createPayment() {
        if (payment != null) {
            payment.unregisterListeners();
        }
        // Alipay is the fallback whenever Weixin is not checked, including when neither row has
        // been chosen.
        if (mPayByWeixin != null && mPayByWeixin.isChecked()) {
            payment = new PayFactory().prepare().create(PayBase.PayMethod.PayByWeixin, this, paymentCallback);
        } else {
            payment = new PayFactory().prepare().create(PayBase.PayMethod.PayByAlipay, this, paymentCallback);
        }
    }

}
