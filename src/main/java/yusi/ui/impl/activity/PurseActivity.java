/*
 * Shows a wallet summary and routes taps to the related screens. `onCreate` registers the activity
 * as listener on its `RequestPurse` and starts a load. `onResult` fills the balance, frozen,
 * withdrawable and two count fields once that load succeeds. The statistics row opens a web page
 * whose address comes from the loaded data, so it does nothing until a result exists. Every other
 * row starts an activity, and the income and cost rows share `IncomeActivity`, told apart by the
 * `action` extra.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestPurse;
import yusi.ui.base.BaseActivity;
import media.util.WebUrlRouter;

public class PurseActivity extends BaseActivity implements BaseRequest.ResultListener {


    @BindView(R.id.jingbi)
    TextView jingbi;
    @BindView(R.id.dongjie)
    TextView dongjie;
    @BindView(R.id.can_tixian)
    TextView can_tixian;

    @BindView(R.id.xia_num)
    TextView xia_num;

    @BindView(R.id.xiaxia_num)
    TextView xiaxia_num;


    RequestPurse purseRequest = new RequestPurse();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_purse;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is added before `load` is called, so a result that arrives quickly still
        // reaches `onResult`.
        purseRequest.addListener(this);
        purseRequest.load();
        setTitleText("钱包");
        // The status-bar colour is set only when the SDK level is above 19. The action-bar
        // background is set on every level.
        if (Build.VERSION.SDK_INT > 19) {
            getWindow().setStatusBarColor(Color.parseColor("#2679d4"));
        }
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2679d4")));
    }

    @OnClick({R.id.xueyou_rr, R.id.chongzhi_r, R.id.tongji_r, R.id.tixian_r, R.id.income_r, R.id.cost_r, R.id.exchange_r})
    public void click(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.xueyou_rr:
                intent = new Intent(PurseActivity.this, MineBillctivity.class);
                break;
            case R.id.chongzhi_r://充值
                intent = new Intent(PurseActivity.this, ChargeActivity.class);
                break;
            case R.id.tongji_r:
                //统计详细
                RequestPurse.StructBean data = purseRequest.getData();
                if (data == null) {
                    return;
                }
                RequestPurse.StructBean.DataBean instance = data.list;
                WebUrlRouter.openUrl(PurseActivity.this, instance.mystatic_h5);
                // This case returns instead of breaking, because it opens a URL rather than
                // building an intent for the `startActivity` call below.
                return;
            case R.id.tixian_r:
                //提现
                intent = new Intent(PurseActivity.this, WithdrawMoneyIndexActivity.class);
                break;
            case R.id.income_r:
                //记录收入详情
                intent = new Intent(PurseActivity.this, IncomeActivity.class);
                // `IncomeActivity` is shared by two rows: `action` 1 is set for the income row and
                // 2 for the cost row.
                intent.putExtra("action", 1);
                break;
            case R.id.cost_r://记录支出详情
                intent = new Intent(PurseActivity.this, IncomeActivity.class);
                intent.putExtra("action", 2);
                break;
            case R.id.exchange_r:
                //兑换优币
                intent = new Intent(PurseActivity.this, ExchangeActivity.class);
                break;
        }
        PurseActivity.this.startActivity(intent);

    }


    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String message) {

        // Checks that the callback comes from this screen's own request before reading its data.
        if (request == purseRequest) {

            if (resultCode == BaseRequest.ResultCode.Success) {
                RequestPurse.StructBean.DataBean list = purseRequest.getData().list;
                // The pattern groups thousands and shows at most two decimal places, with no
                // trailing zeros. For example, 12345.6 displays as "12,345.6" and 1000 as "1,000".
                // The two counts are shown as plain `String.valueOf` text, without grouping.
                DecimalFormat format = new DecimalFormat("#,###.##");
                jingbi.setText(format.format(list.jingbi));
                dongjie.setText(format.format(list.freeze_money));
                can_tixian.setText(format.format(list.can_withdraw_money));
                xia_num.setText(String.valueOf(list.xia_num));
                xiaxia_num.setText(String.valueOf(list.xiaxia_num));
            }
        }
    }
}
