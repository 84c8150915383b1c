/*
 * Lets the user pick a VIP package and go on to payment. onCreate hides the content, disables the
 * pay button and requests StructVipPackage. On a successful onResult the screen shows the content,
 * the banner and the activation-code entry, fills the grid and checks the first package. Pay sends
 * the checked package to PayInfoActivity and waits for its result. A successful payment refreshes
 * the user info, clears the user data cache, passes the result back to the caller and closes this
 * screen. The listener that onCreate adds to vipPackage is removed in onDestroy.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.struct.impl.StructVipPackage;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.util.LoginUtil;
import tv.galsania.edu.art.util.UserDataCache;
import yusi.ui.widget.InnerGridView;
import tv.galsania.edu.art.widget.LoadingProgress;

public class OpenVipActivity extends BaseActivity implements AdapterView.OnItemClickListener, StructBase2.OnResultListener {
    /**
     * The request code that onActivityResult matches to recognise the payment result.
     */
    private static final int REQUEST_PAY = 1;
    @Bind(R.id.content)
    View mContent;
    @Bind(R.id.wait)
    LoadingProgress mWait;
    @Bind(R.id.pay)
    TextView mPay;
    @Bind(R.id.banner)
    ImageView mBanner;
    @Bind(R.id.grid)
    InnerGridView mGrid;

    VipPackageAdapter adapter;

    StructVipPackage vipPackage = new StructVipPackage();
    /**
     * The shared instance from getInstance; it is asked to refresh after a successful payment.
     */
    StructUserInfo userInfo = StructUserInfo.getInstance();

    @OnClick(R.id.agreement)
    public void onClickAgreement() {
        Intent it = new Intent(this, AgreementActivity.class);
        it.putExtra("vip", true);
        startActivity(it);
    }

    @Bind(R.id.activation_code)
    View mActivationCode;

    @OnClick(R.id.activation_code)
    public void onClickActivationCode() {
        // Uses the same isNew() check that the adapter and onClickPay make before reading mBean.
        if (vipPackage.isNew()) {
            Html5ToAppUtil.openUrl(this, vipPackage.mBean.activation);
        }
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_open_vip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "isvip" extra only picks between two title strings; when it is absent, false is
        // used.
        int title = getIntent().getBooleanExtra("isvip", false) ? R.string.open_vip_title_2 : R.string.open_vip_title;
        setTitle(title);
        // The content stays hidden and pay stays disabled until a successful onResult.
        mContent.setVisibility(View.GONE);
        mPay.setEnabled(false);
        adapter = new VipPackageAdapter();
        mGrid.setAdapter(adapter);
        mGrid.setOnItemClickListener(this);
        vipPackage.addOnResultListener(this);
        vipPackage.request();
        mWait.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vipPackage.removeOnResultListener(this);
    }

    @OnClick(R.id.pay)
    public void onClickPay() {
        if (!vipPackage.isNew())
            return;
        // Stops here when login is needed; only a true result from loginIfNeeded lets the purchase
        // go on.
        if (!LoginUtil.loginIfNeeded(this))
            return;
        int position = mGrid.getCheckedItemPosition();
        // -1 means no grid item is checked, and the size check keeps the index inside the list.
        if (position != -1 && position < vipPackage.mBean.list.size()) {
            StructVipPackage.StructBean.ItemBean item = vipPackage.mBean.list.get(position);
            Intent it = new Intent(this, PayInfoActivity.class);
            // The package ID is sent as a string under "vip", along with a fixed type of 2 and the
            // FromVip ordinal as buy_from.
            it.putExtra("type", 2);
            it.putExtra("vip", String.valueOf(item.ID));
            it.putExtra("buy_from", ActivityHelper.BuyFrom.FromVip.ordinal());
            startActivityForResult(it, REQUEST_PAY);
        }
    }

    @Override
    public void onResult(StructBase2 structBase, StructBase2.ResultCode resultCode, String info) {
        // Only a successful vipPackage result changes the screen; any other result leaves it as it
        // is.
        if (structBase == vipPackage && resultCode == StructBase2.ResultCode.Success) {
            mWait.hide();
            mContent.setVisibility(View.VISIBLE);
            mActivationCode.setVisibility(vipPackage.mBean.is_activation ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
            ImageLoader.with(this).load(vipPackage.mBean.pic).placeholder(R.drawable.bg_open_vip_banner).into(mBanner);
            if (vipPackage.mBean.list != null && vipPackage.mBean.list.size() > 0) {
                // Checking position 0 selects the first package so pay can be enabled at once; an
                // empty or null list leaves pay disabled.
                mGrid.setItemChecked(0, true);
                mPay.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            userInfo.request();
            // When the payment screen returned data it is forwarded, so the caller gets its result
            // extras.
            UserDataCache.Cleaner.clean();
            if (data != null)
                setResult(RESULT_OK, data);
            else
                setResult(RESULT_OK);
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap only enables pay; onClickPay reads the selection from the grid's checked position.
        mPay.setEnabled(true);
    }

    class VipPackageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Shows zero rows until isNew() holds and the package data has a list.
            if (vipPackage.isNew() && vipPackage.mBean.list != null)
                return vipPackage.mBean.list.size();
            return 0;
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
            VipItemHolder holder;
            // A new row is inflated and its views are looked up once and kept in the tag; a
            // recycled row reuses that holder.
            if (convertView == null) {
                holder = new VipItemHolder();
                convertView = LayoutInflater.from(OpenVipActivity.this).inflate(R.layout.item_open_vip, parent, false);
                convertView.setTag(holder);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.recommend = (ImageView) convertView.findViewById(R.id.recommend);
                holder.root = convertView;
            } else {
                holder = (VipItemHolder) convertView.getTag();
            }

            StructVipPackage.StructBean.ItemBean item = vipPackage.mBean.list.get(position);
            holder.title.setText(item.title);
            // A null or empty desc hides the info line.
            holder.info.setVisibility(item.desc != null && item.desc.length() > 0 ? View.VISIBLE : View.GONE);
            holder.info.setText(item.desc);
            holder.recommend.setVisibility(item.is_recommend ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

    class VipItemHolder {
        TextView title;
        TextView info;
        ImageView recommend;
        View root;
    }
}
