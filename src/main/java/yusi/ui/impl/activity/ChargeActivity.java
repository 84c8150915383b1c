/*
 * Runs a recharge screen: a two-column grid lists charge amounts loaded through chargeInfo, a tap
 * on a cell records selectedIndex, and two tap areas switch between Alipay and WeChat. Tapping
 * charge sends chargeRequest with the amount picked. On success, onResult builds a payment for the
 * checked channel and starts paying the returned order, and payCallback reports the outcome: it
 * hides the wait, logs statistics and reloads user info, then finishes. The screen also finishes
 * on a RefreshEvent from the event bus, and onDestroy undoes its registrations and releases the
 * payment.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import yusi.R;
import yusi.connect.pay.PayBase;
import yusi.connect.pay.PayFactory;
import yusi.listmodel.ListModel;
import yusi.listmodel.NetworkListImpl;
import yusi.network.base.ApiRequest;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestCharge;
import yusi.network.impl.RequestChargeInfo;
import yusi.network.impl.RequestUserInfo;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseListActivity;
import media.util.AppSettings;
import media.util.ImageLoader;

public class ChargeActivity extends BaseListActivity implements View.OnClickListener, BaseRequest.ResultListener {
    @BindView(R.id.charge)
    TextView mCharge;
    @BindView(R.id.pay_by_alipay)
    CheckedTextView mPayByAlipay;
    @BindView(R.id.pay_by_weixin)
    CheckedTextView mPayByWeixin;

    /**
     * Only one payment object is live at a time: createPayment releases the previous one before it
     * makes another, and onDestroy releases the last one.
     */
    private PayBase payment;
    /**
     * Backs the list model's request and the adapter alike; its data fills each cell and the
     * description text, and supplies the amount that onClick charges.
     */
    private RequestChargeInfo chargeInfo = new RequestChargeInfo();
    private RequestUserInfo userInfo = RequestUserInfo.getInstance();
    private RequestCharge chargeRequest = new RequestCharge();
    @BindView(R.id.area_alipay)
    View mAreaAlipay;
    @BindView(R.id.area_weixin)
    View mAreaWeixin;
    @BindView(R.id.content)
    View mContent;
    /**
     * -1 means no amount is picked. A grid tap sets it to the cell's adapter position, and onClick
     * refuses to charge while it is still -1.
     */
    private int selectedIndex = -1;
    @BindView(R.id.desc)
    TextView desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @BindView fields are used below, so this call has to come first.
        super.onCreate(savedInstanceState);
        setTitleText("充值");
        // Registered here and unregistered in onDestroy; this subscription is what lets a
        // RefreshEvent close the screen.
        de.greenrobot.event.EventBus.getDefault().register(this);
        mCharge.setOnClickListener(this);
        // Charge results come back through this activity's onResult, and onDestroy removes the
        // listener again.
        chargeRequest.addListener(this);
        mAreaAlipay.setOnClickListener(this);
        mAreaWeixin.setOnClickListener(this);
    }

    @Override
    public ListModel createListModel() {
        return new NetworkListImpl() {
            @Override
            public ApiRequest createRequest() {
                return chargeInfo;
            }

            @Override
            public RecyclerView.Adapter createAdapter() {
                return new MyAdapter();
            }

            @Override
            public RecyclerView.LayoutManager createLayoutManager(Context context) {
                return new GridLayoutManager(context, 2);
            }


            @Override
            public RecyclerView.ItemDecoration createItemDecoration() {
                return null;
            }

            @Override
            public void onResult(BaseRequest request, BaseRequest.ResultCode result, String msg) {
                super.onResult(request, result, msg);
                // The description comes from the same chargeInfo data the grid shows, so it is set
                // only after a load succeeds.
                if (result == BaseRequest.ResultCode.Success) {
                    desc.setText(chargeInfo.getData().instruction);
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        if (view == mCharge) {

            if (selectedIndex == -1) {
                Toast.makeText(this, "请选择充值金额", Toast.LENGTH_SHORT).show();
                return;
            }
            // If reading the amount fails, for example because the index is past the list, the
            // exception is printed and no charge starts.
            try {
                double money = chargeInfo.getData().list.get(selectedIndex).rechange_money;
                startRecharge(money);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == mAreaAlipay) {
            // Tapping either area checks its own box and unchecks the other. createPayment falls
            // back to Alipay whenever the WeChat box is not checked.
            mPayByAlipay.setChecked(true);
            mPayByWeixin.setChecked(false);
        } else if (view == mAreaWeixin) {
            mPayByAlipay.setChecked(false);
            mPayByWeixin.setChecked(true);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            RequestChargeInfo.StructBean.ItemBean item = chargeInfo.getData().list.get(position);
            // Only the cell at selectedIndex gets the checked background and every other position
            // is reset to normal, because holders are reused for different positions.
            holder.rootView.setBackgroundResource(position == selectedIndex ? R.drawable.bg_item_charge_checked : R.drawable.bg_item_charge_nor);

            holder.number.setText(item.get_cash3);
            ImageLoader.with(ChargeActivity.this).load(item.icon).into(holder.iv);
        }

        @Override
        public int getItemCount() {
            // Reports zero cells until chargeInfo has data, so onBindViewHolder never reads a list
            // that was not loaded.
            return chargeInfo.hasData() ? chargeInfo.getData().list.size() : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_charge, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.iv)
            ImageView iv;
            @BindView(R.id.number)
            TextView number;
            @BindView(R.id.item_view)
            View rootView;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                rootView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                // Stores the tapped cell's position, which onBindViewHolder highlights and onClick
                // charges, then refreshes the list so the highlight moves.
                selectedIndex = getAdapterPosition();
                listModel.notifyDataChanged();
            }
        }
    }

    private void startRecharge(double money) {
        // The wait stays up through the order request. It is hidden when the request fails, when
        // payCallback reports a result, or at StepStartJumpThird.
        listModel.showWait();
        // The same request object is reused for every attempt, so it is reset before the new
        // amount is set and loaded.
        chargeRequest.reset();
        chargeRequest.setCash(money);
        chargeRequest.load();
        // Amount in cents, rounded to the nearest cent, e.g. 12.5 becomes 1250.
        StatisticHelper.prepareToCharge(this, (int) Math.round(money * 100));
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode result, String msg) {
        // Only the charge request is handled here; results for the grid's chargeInfo go to the
        // list model's own onResult.
        if (request == chargeRequest) {
            if (result == BaseRequest.ResultCode.Success) {
                // The payment channel is read from the check boxes at this moment, after the order
                // exists, not at the time charge was tapped.
                createPayment();
                Bundle bundle = new Bundle();
                payment.startPay(chargeRequest.getData().order_info.order_id, getString(R.string.charge_alipay_title),
                        getString(R.string.charge_alipay_intro), AppSettings.getUsername(), bundle);
            } else {
                listModel.hideWait();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void createPayment() {
        if (payment != null) {
            payment.release();
        }
        if (null != mPayByWeixin && mPayByWeixin.isChecked()) {
            payment = new PayFactory().create(PayBase.PayType.PayByWeixin, this, payCallback);
        } else {
            payment = new PayFactory().create(PayBase.PayType.PayByAlipay, this, payCallback);
        }
    }

    private PayBase.PayListener payCallback = new PayBase.PayListener() {
        @Override
        public void onPayResult(int result, String message) {
            listModel.hideWait();
            // 1 is success. -1 and -2 get their own WeChat messages, and any other code shows the
            // generic failure text.
            if (1 == result) {
                Toast.makeText(ChargeActivity.this, R.string.charge_success, Toast.LENGTH_SHORT).show();
                // Logs the order's own amount in cents, not the amount picked in the grid. For
                // 9.99, 9.99 times 100 is 998.999... in floating point, which rounds to 999, while
                // a plain cast would give 998.
                int money = (int) Math.round(chargeRequest.getData().order_info.money * 100);
                StatisticHelper.chargeSuccess(ChargeActivity.this, money);
                // After a successful payment, user info is reset and loaded again before the
                // screen closes.
                userInfo.reset();
                userInfo.load();
                finish();
            } else if (-1 == result) {
                Toast.makeText(ChargeActivity.this, R.string.pay_failure_weixin_uninstalled, Toast.LENGTH_SHORT).show();
            } else if (-2 == result) {
                Toast.makeText(ChargeActivity.this, R.string.pay_failure_weixin_low_version, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ChargeActivity.this, R.string.charge_failure, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onPayStep(PayBase.PayStep step) {
            // The wait shows at StepStartCheckOrder and hides at StepStartJumpThird; any other
            // step leaves it as it is.
            if (step == PayBase.PayStep.StepStartCheckOrder) {
                listModel.showWait();
            } else if (step == PayBase.PayStep.StepStartJumpThird) {
                listModel.hideWait();
            }
        }
    };

    public void onEventMainThread(MainActivity.RefreshEvent event) {
        // A screen that is already finishing is left alone, so a repeated event does nothing more.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Undoes the listener added in onCreate and releases the last payment object, if one was
        // created.
        chargeRequest.removeListener(this);
        if (payment != null) {
            payment.release();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_charge;
    }
}
