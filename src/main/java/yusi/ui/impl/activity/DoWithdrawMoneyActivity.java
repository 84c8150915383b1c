/*
 * Collects bank details for withdrawing an amount passed in through the intent's "money" extra,
 * and submits them. onCreate parses the amount and loads the withdraw index, whose bank list fills
 * the spinner; picking a bank stores its id in bankId. clickNext checks the amount and four text
 * fields, then sends the withdraw request. onResult tells the two requests apart. On a successful
 * withdrawal it swaps the form for the success panel; otherwise it toasts the returned message.
 */
package yusi.ui.impl.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestDoWithdrawMoney;
import yusi.network.impl.RequestWithdrawIndex;
import yusi.ui.base.BaseActivity;

public class DoWithdrawMoneyActivity extends BaseActivity implements BaseRequest.ResultListener {
    @BindView(R.id.jilu)
    TextView jilu;
    @BindView(R.id.success_r)
    RelativeLayout success_r;
    @BindView(R.id.banks)
    Spinner banks;
    @BindView(R.id.idcard)
    EditText idcard;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.kaihu)
    EditText kaihu;
    @BindView(R.id.bankcardnum)
    EditText bankcardnum;
    @BindView(R.id.rootR)
    RelativeLayout rootR;
    RequestWithdrawIndex indexRequest = new RequestWithdrawIndex();
    RequestDoWithdrawMoney withdrawRequest = new RequestDoWithdrawMoney();
    /**
     * Stays 0 when the intent has no "money" extra, which makes clickNext refuse to submit.
     */
    double money = 0;
    /**
     * Set from the selected spinner row, and 0 until the spinner reports a selection.
     */
    long  bankId = 0;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_do_withdraw_money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(this.getIntent().getStringExtra("money") != null)
        {
            this.money = Double.parseDouble(this.getIntent().getStringExtra("money"));
        }
        indexRequest.addListener(this);
        indexRequest.load();
        this.setTitleText("提现");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Adapts the bank list from the index response for the spinner, showing each bank's title in
     * an item_bank_mode row.
     */
    public class BankAdapter extends BaseAdapter
    {
        LayoutInflater inflater;
        List<RequestWithdrawIndex.StructBean.Bean> banks;
        Context  context;
        public BankAdapter(Context context,List<RequestWithdrawIndex.StructBean.Bean> banks)
        {
            this.banks = banks;
            this.context = context;
            this.inflater= LayoutInflater.from(context);
        }
        @Override
        public int getCount() {
            return banks.size();
        }

        @Override
        public Object getItem(int i) {
            return banks.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0, so the selection listener looks up the bank id by position
            // instead of using this id.
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final BankItemHolder holder;
            // A recycled row already carries its holder in the tag, so only a fresh row is
            // inflated and given a new holder.
            if (view == null)
            {
                view = inflater.inflate(R.layout.item_bank_mode, parent, false);
                holder = new BankItemHolder(view);
                view.setTag(holder);
            }
            else
            {
                holder = (BankItemHolder) view.getTag();
            }
            holder.setBankName(banks.get(position).banktitle);
            return view;
        }
        class BankItemHolder
        {
            TextView  nameView;
            public BankItemHolder(View view)
            {
                nameView = (TextView) view.findViewById(R.id.bank_name);
            }
            public void setBankName(String name)
            {
                nameView.setText(name);
            }
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onResult(BaseRequest request, BaseRequest.ResultCode resultCode, String msg) {
        // Both requests report to this one listener, so the source is matched by reference against
        // the two fields.
        if(request == indexRequest){
            if(resultCode== BaseRequest.ResultCode.Success){
                RequestWithdrawIndex.StructBean bean = indexRequest.getData();
                banks.setAdapter(new BankAdapter(this,bean.banktype));
                // The dimension is in pixels and is truncated by the cast. For example, 45dp at
                // density 1.5 gives 67.5, which becomes 67.
                float dropDownVerticalOffset = getResources().getDimension(R.dimen.space_45dp);
                banks.setDropDownVerticalOffset((int) dropDownVerticalOffset);

                banks.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the banktype list of the current index response.
                        bankId = indexRequest.getData().banktype.get(position).bankid;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

            }
        }
        else if(request == withdrawRequest){
            if(resultCode== BaseRequest.ResultCode.Success){
                this.success_r.setVisibility(View.VISIBLE);
                rootR.setVisibility(View.GONE);
            }
            else
            {
                // The returned message is shown as is, and the form stays visible.
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }
        }
    }

    @OnClick({R.id.btn_next})
    public void clickNext()
    {
        // The amount and the four text fields are all required, and whitespace-only input counts
        // as empty after trim.
        if(this.money == 0
                || this.idcard.getText().toString().trim().length() <= 0
                || this.bankcardnum.getText().toString().trim().length() <= 0
                || this.kaihu.getText().toString().trim().length() <= 0
                || this.name.getText().toString().trim().length() <= 0)
        {
            Toast.makeText(this,"请完整填写信息",Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the name is trimmed when sent; the id card, card number and kaihu text go out as
        // typed.
        withdrawRequest.setWithdrawInfo(this.name.getText().toString().trim(),this.money,this.idcard.getText().toString(),this.bankcardnum.getText().toString(),bankId,this.kaihu.getText().toString());
        withdrawRequest.addListener(this);
        withdrawRequest.load();
    }
    @OnClick({R.id.jilu})
    public void clickJilu()
    {
        // Opens MineBillctivity and finishes this screen, so back does not return to the form.
        startActivity(new Intent(this,MineBillctivity.class));
        finish();
    }
}
