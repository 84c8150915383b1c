/*
 * Withdrawal entry screen that loads the withdrawable balance and tips, then checks the typed
 * amount before moving on to DoWithdrawMoneyActivity. onCreate registers for and starts
 * withdrawRequest; onResult fills the balance, the fee text and the numbered tips; clickNext reads
 * the same request data to validate the amount. The next button starts disabled and is enabled by
 * non-blank text or by a successful load.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestWithdrawIndex;
import yusi.ui.base.BaseActivity;

public class WithdrawMoneyIndexActivity extends BaseActivity implements BaseRequest.ResultListener {
    @BindView(R.id.can_withdraw) TextView can_withdraw;
    @BindView(R.id.reality_can_tip) TextView reality_tip;
    @BindView(R.id.tip1) TextView tip1;
    @BindView(R.id.tip2) TextView tip2;
    @BindView(R.id.tip3) TextView tip3;
    @BindView(R.id.tip4) TextView tip4;
    @BindView(R.id.tip5) TextView tip5;
    @BindView(R.id.editText) EditText editText;
    @BindView(R.id.btn_next) Button btn_next;
    /**
     * Loaded once in onCreate; clickNext does nothing until its data exists.
     */
    RequestWithdrawIndex withdrawRequest = new RequestWithdrawIndex();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_withdraw_money_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is added before load so that onResult receives this request's result.
        withdrawRequest.addListener(this);
        withdrawRequest.load();
        // Starts disabled until text is typed or the data arrives.
        btn_next.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Enables the button for any text that is not blank after trimming, so a lone
                // space keeps it disabled.
                if (charSequence.toString().trim().length() > 0 && charSequence != null) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        setTitleText("提现");
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String errMsg) {
        if(request == withdrawRequest && BaseRequest.ResultCode.Success == code){
            // Enabled here even when the field is empty; clickNext checks the text again.
            btn_next.setEnabled(true);
            RequestWithdrawIndex.StructBean data = withdrawRequest.getData();
            can_withdraw.setText(String.valueOf(data.can_withdraw_money));
            // The fee percent and net amount are shown as given in the data, with no local
            // calculation.
            reality_tip.setText("扣除" + data.percent + "手续费，实际提现" + data.reality_can_withdraw_money + "鲸币");
            TextView[] infoText = new TextView[]{tip1, tip2, tip3, tip4, tip5};
            int index = 0;
            // index is read as the array slot before ++ runs, so tip k fills slot k while its
            // label shows k+1; with tips a and b, tip1 shows 1.a and tip2 shows 2.b.
            for (String text : data.tip){
                infoText[index].setText((++index) + "." + text);
            }
        }
    }


    @OnClick(R.id.btn_next)
    public void clickNext(){
        // Blank input gets the same prompt as unparsable input.
        if (editText.getText().toString().trim().length() > 0) {
            if (withdrawRequest.getData() == null) {
                // Before the balance loads, a click does nothing and shows no message.
                return;
            }
            double money;
            try {
                // Double.parseDouble ignores surrounding spaces, so " 12.5 " parses as 12.5.
                money = Double.parseDouble(editText.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // The amount must be greater than 0 and no more than the balance.
            if (money <= withdrawRequest.getData().can_withdraw_money){
                // With a balance of 50, input 60 shows the limit toast, 0 or -3 the zero toast,
                // and 12.5 passes.
                if (money > 0){
                    Intent intent = new Intent(this, DoWithdrawMoneyActivity.class);
                    // The raw field text, not the parsed value, is passed on as the money extra.
                    intent.putExtra("money", editText.getText().toString());
                    startActivity(intent);
                    // This screen closes once the next screen is started.
                    finish();
                }else {
                    Toast.makeText(this, "提现金额不能为0", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "提现金额不能超过可提现金额哦", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入提现金额", Toast.LENGTH_SHORT).show();
        }
    }
}
