/*
 * Lets the user redeem a card number and password code through a RequestExchange. A click on the
 * exchange button validates both inputs, shows a wait view and starts the request with this
 * activity as listener. onResult hides the wait view, then either shows a dialog with the redeemed
 * amount or toasts the returned message. The same request object is reused for every click.
 */
package yusi.ui.impl.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.base.BaseRequest.ResultListener;
import yusi.network.impl.RequestExchange;
import yusi.ui.base.BaseActivity;

public class ExchangeActivity extends BaseActivity implements ResultListener {
    @BindView(R.id.card)
    EditText id;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.wait)
    View mWait;
    RequestExchange exchangeRequest = new RequestExchange();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("兑换");
    }

    @OnClick(R.id.btn_exchange)
    public void clickExchange() {
        // Both fields must be non-blank after trimming, but the untrimmed text is what gets sent.
        if (id.getText().toString().trim().length() > 0) {
            if (pwd.getText().toString().trim().length() > 0) {
                mWait.setVisibility(View.VISIBLE);
                exchangeRequest.setCardInfo(id.getText().toString(), pwd.getText().toString());
                exchangeRequest.addListener(this);
                exchangeRequest.load();
            } else {
                Toast.makeText(this, "请输入充值码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入卡号", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResult(BaseRequest request, ResultCode resultCode, String msg) {
        mWait.setVisibility(View.GONE);
        // A result for any other request, or any non-success code, falls through to the toast with
        // msg.
        if (request == exchangeRequest && resultCode == ResultCode.Success) {
            final View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_exchange_success, null);
            TextView btnOK = (TextView) view.findViewById(R.id.btn_ok);
            TextView tip = (TextView) view.findViewById(R.id.tip);
            // money is inserted with %d, so a value of 30 appears as 30 in the message.
            tip.setText(String.format("成功兑换%d鲸币", exchangeRequest.getData().data.money));
            final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
            dialog.show();
            // The listener is attached after show, and the OK button only cancels the dialog.
            btnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.cancel();
                }
            });
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
