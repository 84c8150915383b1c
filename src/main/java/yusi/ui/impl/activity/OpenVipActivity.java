/*
 * Lists VIP membership packages loaded from the server and lets the user pick one and go on to
 * payment. onCreate hides the content and disables pay, then starts the package request with this
 * activity as listener. A successful result shows the content and banner, refreshes the grid and
 * pre-checks the first package. Pay opens the payment screen for the checked package. A successful
 * payment reloads the user info, logs the purchase and finishes with the payment result passed
 * back to the caller.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.impl.RequestUserInfo;
import yusi.network.impl.RequestVipPackage;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.InnerGridView;
import yusi.ui.widget.LoadingProgress;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.Logger;

public class OpenVipActivity extends BaseActivity implements AdapterView.OnItemClickListener, BaseRequest.ResultListener {

    /**
     * Request code that ties onActivityResult to the payment screen started in onClickPay.
     */
    private static final int REQUEST_PAY = 1;

    RequestVipPackage vipPackageRequest = new RequestVipPackage();
    RequestUserInfo userInfoRequest = RequestUserInfo.getInstance();

    @BindView(R.id.grid)
    InnerGridView mGrid;
    @BindView(R.id.activation_code)
    View mActivationCode;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.wait)
    LoadingProgress mWait;
    @BindView(R.id.pay)
    TextView mPay;
    @BindView(R.id.banner)
    ImageView mBanner;

    PackageAdapter packageAdapter;

    /**
     * Set from the chosen package's num before payment; left unchanged when num is null. A
     * non-numeric num makes parseInt throw.
     */
    private int vipNum;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_open_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean vipState = getIntent().getBooleanExtra("isvip", false);
        // The "isvip" extra only switches between the two title strings, defaulting to the first
        // when absent.
        setTitleRes(vipState ? R.string.open_vip_title_2 : R.string.open_vip_title);
        mContent.setVisibility(View.GONE);
        mPay.setEnabled(false);
        packageAdapter = new PackageAdapter();
        mGrid.setAdapter(packageAdapter);
        mGrid.setOnItemClickListener(this);

        vipPackageRequest.addListener(this);
        vipPackageRequest.load();
        mWait.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here so a later result from the package request does not reach a destroyed
        // activity.
        vipPackageRequest.removeListener(this);
    }

    @OnClick(R.id.agreement)
    public void onClickAgreement() {
        Intent intent = new Intent(OpenVipActivity.this, DeclareActivity.class);
        intent.putExtra("vip", true);
        startActivity(intent);
    }

    @OnClick(R.id.pay)
    public void onClickPay() {
        // Pay does nothing until packages are loaded and the login helper returns true.
        if (vipPackageRequest.hasData()) {
            if (LoginUtil.startLoginIfNeeded(this)) {
                int selected = mGrid.getCheckedItemPosition();
                // getCheckedItemPosition gives -1 when nothing is checked, and the size check
                // keeps a stale position from indexing past the list.
                if (selected != -1 && selected < vipPackageRequest.getData().list.size()) {
                    RequestVipPackage.StructBean.ItemBean itemBean = vipPackageRequest.getData().list.get(selected);
                    if (null != itemBean.num) {
                        vipNum = Integer.parseInt(itemBean.num);
                    }
                    Intent intent = new Intent(OpenVipActivity.this, PayInfoActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("vip", String.valueOf(itemBean.ID));
                    // The purchase source is sent as its enum ordinal, so the receiver must read
                    // it with the same enum order.
                    intent.putExtra("buy_from", StatisticHelper.BuySource.FromVip.ordinal());
                    startActivityForResult(intent, REQUEST_PAY);
                }
            }
        }
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode code, String json) {
        Logger.e("TTT", "返回结果2 " + json.toString());
        // Results that are not a successful package load are ignored, leaving the spinner and
        // hidden content as they were.
        if (request == vipPackageRequest && code == BaseRequest.ResultCode.Success) {
            mWait.hide();
            mContent.setVisibility(View.VISIBLE);
            Logger.e("TTT", "返回结果 " + vipPackageRequest.toString());
            mActivationCode.setVisibility(vipPackageRequest.getData().is_activation ? View.VISIBLE : View.GONE);
            packageAdapter.notifyDataSetChanged();
            ImageLoader.with(this).load(vipPackageRequest.getData().pic).placeholder(R.drawable.bg_open_vip_banner).into(mBanner);

            // An empty or missing list leaves pay disabled, because no package can be checked.
            if (vipPackageRequest.getData().list != null && vipPackageRequest.getData().list.size() > 0) {
                mGrid.setItemChecked(0, true);
                mPay.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            userInfoRequest.load();
            StatisticHelper.openVipSucceed(this);
            // Whatever the payment screen returned is passed on to this activity's caller when
            // present.
            if (data != null) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_OK);
            }
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any tap on a package enables pay, whatever the grid's check state is.
        mPay.setEnabled(true);
    }

    class PackageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero items until data is loaded or when the list is null, so getView is
            // never asked for a row then.
            return vipPackageRequest.hasData() && vipPackageRequest.getData().list != null ? vipPackageRequest.getData().list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PackageItemHolder holder;
            // Recycled rows reuse the holder stored in the view's tag, so the findViewById calls
            // run once per row view.
            if (convertView == null) {
                holder = new PackageItemHolder();
                convertView = LayoutInflater.from(OpenVipActivity.this).inflate(R.layout.item_open_vip, parent, false);
                convertView.setTag(holder);
                holder.titleView = (TextView) convertView.findViewById(R.id.title);
                holder.infoView = (TextView) convertView.findViewById(R.id.info);
                holder.recommendView = (ImageView) convertView.findViewById(R.id.recommend);
                holder.itemView = convertView;
            } else {
                holder = (PackageItemHolder) convertView.getTag();
            }
            RequestVipPackage.StructBean.ItemBean bean = vipPackageRequest.getData().list.get(position);
            holder.titleView.setText(bean.title);
            // The info line is shown only for a non-empty warning_intro.
            holder.infoView.setVisibility(bean.warning_intro != null && bean.warning_intro.length() > 0 ? View.VISIBLE : View.GONE);
            holder.infoView.setText(bean.warning_intro);
            // Applied on every bind, so recycled rows always show the strike-through.
            holder.infoView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.recommendView.setVisibility(bean.is_recommend ? View.VISIBLE : View.GONE);
            return convertView;
        }

    }

    class PackageItemHolder {
        View itemView;
        TextView titleView;
        TextView infoView;
        ImageView recommendView;
    }
}
