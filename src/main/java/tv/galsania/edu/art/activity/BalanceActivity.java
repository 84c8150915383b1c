/*
 * Screen for topping up the account balance: it shows the current balance, lets the user type or
 * pick an amount, offers a choice between two pay methods and sends a charge request. The userInfo
 * and chargeRequest objects share one result listener, which is attached on create and removed on
 * destroy. refreshView draws the screen from userInfo's state: it starts a load while the data is
 * lazy and renders the balance once it is new. access$600 is the way into refreshView for code
 * outside this class. startPayment replaces the pay object after dropping the old one's listeners,
 * and its choice of method follows the Weixin check box.
 */
package tv.galsania.edu.art.activity;

import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

import roboguice.context.event.OnCreateEvent;
import roboguice.context.event.OnDestroyEvent;
import roboguice.event.Observes;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.connect.pay.PayFactory;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.ResultListener;
import tv.galsania.edu.art.struct.impl.StructCharge;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.widget.LoadingView;

@ContentView(R.layout.activity_balance)
public class BalanceActivity extends ToolbarActivity implements View.OnClickListener {

    @InjectView(R.id.balance_text)
    TextView balanceText;
    @InjectView(R.id.amount_input)
    EditText amountInput;
    @InjectView(R.id.preset_300)
    TextView presetButton300;
    @InjectView(R.id.preset_500)
    TextView presetButton500;
    @InjectView(R.id.preset_1000)
    TextView presetButton1000;
    @InjectView(R.id.recharge_button)
    TextView rechargeButton;
    @InjectView(R.id.loading_view)
    LoadingView loadingView;
    @InjectView(R.id.balance_container)
    View balanceContainer;
    @InjectView(R.id.alipay_check)
    CheckedTextView alipayCheck;
    @InjectView(R.id.weixin_check)
    CheckedTextView weixinCheck;
    @InjectView(R.id.alipay_option)
    View alipayOption;
    @InjectView(R.id.weixin_option)
    View weixinOption;

    /**
     * Current pay object. Its listeners are unregistered before startPayment replaces it and again
     * in onDestroyEvent.
     */
    PayBase paymentRequest;
    /**
     * Created at construction so that refreshView can test its state on the first call from
     * onCreateEvent.
     */
    StructUserInfo userInfo = new StructUserInfo();
    StructCharge chargeRequest = new StructCharge();
    /**
     * A single listener instance shared by userInfo and chargeRequest, so onDestroyEvent must
     * remove this same object from both.
     */
    private ResultListener resultListener = new BalanceResultListener(this);
    private PayBase.PayListener paymentListener = new PaymentResultListener(this);

    /**
     * Unregistering the previous pay object first keeps a replaced one from reporting to
     * paymentListener. Weixin is chosen only when its check box exists and is checked; in every
     * other case, including a null view, Alipay is used.
     */
    final void startPayment() {
        if (paymentRequest != null)
            paymentRequest.unregisterListeners();
        if (weixinCheck != null && weixinCheck.isChecked())
            paymentRequest = new PayFactory().create(PayBase.PayMethod.PayByWeixin, this, paymentListener);
        else
            paymentRequest = new PayFactory().create(PayBase.PayMethod.PayByAlipay, this, paymentListener);
    }

    /**
     * Shows the loading view before the request so the user sees progress until the listener
     * reports back. The stats value is in hundredths of the amount, e.g. 300.5 gives 30050,
     * rounded to the nearest cent.
     */
    private void recharge(double amount) {
        loadingView.showLoading();
        // reset runs before setAmount and request, so the reused charge object starts each
        // recharge from its reset state.
        chargeRequest.reset();
        chargeRequest.setAmount(amount);
        chargeRequest.request();
        ActivityHelper.onChargeStarted(this, (int) Math.round(100 * amount));
    }


    /**
     * The content argument is not read; what is shown depends only on userInfo's state. A state
     * that is neither lazy nor new leaves the screen as it is.
     */
    private void refreshView(String content) {
        if (userInfo.isLazy()) {
            //显示加载View界面，且request
            loadingView.showLoading();
            // The balance stays hidden behind the loading view until the request brings data.
            balanceContainer.setVisibility(View.GONE);
            userInfo.request();
        } else if (userInfo.isNew()) {
            loadingView.hideLoading();
            balanceContainer.setVisibility(View.VISIBLE);
            // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 12.50 shows as
            // "12.5" and 12.0 as "12".
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String money = decimalFormat.format(userInfo.mBean.data.money);
            SpannableString ss = new SpannableString(money);
            // Both spans cover only the number, from 0 to its length. Because they are exclusive
            // at both ends, the unit appended afterwards keeps the view's normal colour and size.
            ss.setSpan(new ForegroundColorSpan(0xFF4EAF44), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.balance_text_size)), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceText.setText(ss);
            balanceText.append(getString(R.string.balance_unit));
        }

    }

    // Lets the listener classes of this activity refresh the view
    static void access$600(BalanceActivity activity, String s) {
        activity.refreshView(s);
    }

    private void onCreateEvent(@Observes OnCreateEvent event) {
        // Every clickable view on the screen is routed to this activity's onClick.
        amountInput.addTextChangedListener(new AmountTextWatcher(this));
        presetButton300.setOnClickListener(this);
        presetButton500.setOnClickListener(this);
        presetButton1000.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        alipayOption.setOnClickListener(this);
        weixinOption.setOnClickListener(this);
        // Recharge starts disabled; the preset buttons in onClick are the ones that enable it.
        rechargeButton.setEnabled(false);

        // Both listeners are attached before refreshView(null), so a request that call starts
        // already has a listener in place when its result arrives.
        userInfo.addOnResultListener(resultListener);
        chargeRequest.addOnResultListener(resultListener);
        refreshView(null);
    }

    /**
     * Undoes onCreateEvent: the shared listener is removed from both structs and the pay object is
     * detached, so none of them call back into a destroyed activity.
     */
    private void onDestroyEvent(@Observes OnDestroyEvent event) {
        userInfo.removeOnResultListener(resultListener);
        chargeRequest.removeOnResultListener(resultListener);
        if (paymentRequest != null)
            paymentRequest.unregisterListeners();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so the home item only finishes the screen and no item
        // reaches the default handling.
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == presetButton300) {
            amountInput.setText("300");
            // Moves the cursor to the end of the filled text, so further typing appends to the
            // preset value.
            Selection.setSelection(amountInput.getText(), amountInput.getText().length());
            rechargeButton.setEnabled(true);
        } else if (v == presetButton500) {
            amountInput.setText("500");
            Selection.setSelection(amountInput.getText(), amountInput.getText().length());
            rechargeButton.setEnabled(true);
        } else if (v == presetButton1000) {
            amountInput.setText("1000");
            Selection.setSelection(amountInput.getText(), amountInput.getText().length());
            rechargeButton.setEnabled(true);
        } else if (v == rechargeButton) {
            String amount = amountInput.getText().toString();
            try {
                // Double.valueOf throws on empty or non-numeric text, and the catch only logs it,
                // so such a tap does nothing. Zero and negative values are also ignored; for
                // example "0" or "-5" start no charge.
                double money = Double.valueOf(amount);
                if (money > 0)
                    recharge(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v == alipayOption) {
            // The two options act as a radio pair: choosing one unchecks the other, and
            // startPayment reads the Weixin box.
            alipayCheck.setChecked(true);
            weixinCheck.setChecked(false);
        } else if (v == weixinOption) {
            alipayCheck.setChecked(false);
            weixinCheck.setChecked(true);
        }
    }
}
