/*
 * Shows a master lecture's title, content and price, then leads on to payment. onCreate requests
 * the pay info, and the ok button either creates an order or reuses an existing order id before
 * startPay opens PayActivity. Both structs report to the one onResult, which tells them apart by
 * caller. A successful pay result is passed back with the order id, and the screen closes.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructMasterLectureCreateOrder;
import tv.galsania.edu.art.struct.impl.StructMasterLecturePayInfo;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.widget.LoadingProgress;

@SuppressWarnings("unused")
public class MasterLectureEnrollActivity extends BaseActivity implements StructBase2.OnResultListener {

    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.time)
    TextView mTime;
    @Bind(R.id.price)
    TextView mPrice;

    @Bind(R.id.wait)
    LoadingProgress mWait;

    StructMasterLecturePayInfo payInfo = new StructMasterLecturePayInfo();
    StructMasterLectureCreateOrder createOrder = new StructMasterLectureCreateOrder();

    /**
     * Null until the intent supplies one or createOrder succeeds; once it is set, later taps on ok
     * skip order creation.
     */
    private String orderId;
    /**
     * Copied from the buy_from extra (0 if absent) and forwarded to PayActivity unchanged.
     */
    private int buyFrom;
    private static final int requestPay = 1;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_master_lecture_enroll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.master_lecture_enroll_title);
        // Both structs use the same id extra, 0 when absent.
        payInfo.setId(getIntent().getLongExtra("id", 0));
        payInfo.addOnResultListener(this);
        createOrder.setId(getIntent().getLongExtra("id", 0));
        createOrder.addOnResultListener(this);
        orderId = getIntent().getStringExtra("order_id");
        buyFrom = getIntent().getIntExtra("buy_from", 0);
        mWait.show();
        mContent.setVisibility(View.GONE);
        payInfo.request();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        payInfo.removeOnResultListener(this);
        createOrder.removeOnResultListener(this);
    }

    @OnClick(R.id.ok)
    public void onClickOk() {

        if (orderId == null) {
            createOrder.request();
            mWait.show();
        } else {
            startPay(orderId);
        }
    }

    /**
     * Reads payInfo.mBean, so it expects the pay-info request to have succeeded; the callback
     * extra from this screen's intent is forwarded as is, even when it is null.
     */
    private void startPay(String orderId) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("name", payInfo.mBean.datas.title);
        intent.putExtra("price", ColorUtil.toDouble(payInfo.mBean.datas.money));
        intent.putExtra("buy_from", buyFrom);
        intent.putExtra("callback", (Parcelable) getIntent().getParcelableExtra("callback"));
        startActivityForResult(intent, requestPay);
    }

    @Override
    public void onResult(StructBase2 caller, StructBase2.ResultCode resultCode, String error) {
        if (caller == payInfo) {
            if (resultCode == StructBase2.ResultCode.Success) {
                mWait.hide();
                mContent.setVisibility(View.VISIBLE);
                mTitle.setText(payInfo.mBean.datas.title);
                mTime.setText(payInfo.mBean.datas.content);
                // The pattern #.## drops trailing zeros and keeps at most two decimals: 12.50
                // shows as 12.5 and 30.00 as 30.
                DecimalFormat df = new DecimalFormat("#.##");
                String price = df.format(ColorUtil.toDouble(payInfo.mBean.datas.money));
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("￥");
                builder.append(price);
                builder.append("元");
                // The orange span runs from 0 to price.length()+1, covering the ￥ sign and the
                // digits but not 元; for "12.5" it spans 0 to 5.
                builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, price.length()+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mPrice.setText(builder);
            } else {
                mWait.hide();
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        } else if (caller == createOrder) {
            // The wait view shown in onClickOk is hidden on either outcome.
            mWait.hide();
            if (resultCode == StructBase2.ResultCode.Success) {
                orderId = createOrder.mBean.datas.order_id;
                startPay(orderId);
            } else {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a payment that does not return RESULT_OK, leave this screen open
        // and set no result.
        if (requestCode == requestPay && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("order_id", orderId);
            if (data != null)
                intent.putExtra("data", data);
            setResult(RESULT_OK, intent);
            supportFinishAfterTransition();
        }
    }
}
