/*
 * Shows an order confirmation screen for one of five order kinds. It loads the price details, lets
 * the user apply a ticket, an experience card and a coin (jingbi) deduction, then creates an order
 * if needed and hands off to PayActivity. onCreate picks a matching pair of info and create-order
 * requests by `type` and starts the info load. onResult fills the views and calls
 * refreshBalanceViews. Each later choice (deduct toggle, ticket result, card result) updates state
 * and refreshes again. The OK button either creates an order, whose result starts payment, or pays
 * an order id passed in.
 */
package yusi.ui.impl.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import yusi.R;
import yusi.network.base.BaseRequest;
import yusi.network.bean.ExperienceCardResultBean;
import yusi.network.impl.BaseCreateOrder;
import yusi.network.impl.BasePayInfo;
import yusi.network.impl.RequestPayInfo;
import yusi.network.impl.CheckUserOrder;
import yusi.network.impl.GradePayInfo;
import yusi.network.impl.RequestCreatePayOrder;
import yusi.network.impl.RequestCreateUserOrder;
import yusi.network.impl.RequestLivePayInfo;
import yusi.network.impl.RequestCreateLiveOrder;
import yusi.network.impl.RequestCreateGradeOrder;
import yusi.network.impl.RequestCreateGoodsOrder;
import yusi.network.impl.RequestGoodsPayInfo;
import yusi.statistics.StatisticHelper;
import yusi.ui.base.BaseActivity;
import yusi.ui.widget.LoadingProgress;
import media.util.MiscUtil;
import media.util.AppLauncher;

/**
 * Both network requests report to the single onResult, which tells them apart by comparing the
 * request object against payInfo and createOrder.
 */
public class PayInfoActivity extends BaseActivity implements BaseRequest.ResultListener {

    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell which child
     * screen returned.
     */
    private static final int REQUEST_TICKET = 1;
    private static final int REQUEST_OPEN_VIP = 2;
    private static final int REQUEST_PAY = 3;
    private static final int REQUEST_COUPON = 4;

    //影片订单
    public static final int TYPE_GOODS = 1;
    //购买VIP订单
    public static final int TYPE_VIP = 2;
    //直播订单
    public static final int TYPE_LIVING = 4;
    //辅导
    public static final int TYPE_LESSON = 6;
    //辅导
    public static final int TYPE_COURSE = 7;
    @BindView(R.id.living_order_line1)
    View living_line1;
    @BindView(R.id.living_order_line2)
    View living_line2;
    @BindView(R.id.living_order_title)
    TextView livingOrder_title;
    @BindView(R.id.good_time)
    View good_time;
    @BindView(R.id.line_totali)
    View lineTotal;
    @BindView(R.id.line_totali_old)
    View lineTotalOld;
    @BindView(R.id.good_name)
    View good_name;
    @BindView(R.id.number_deduct)
    TextView deductTv;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.expire)
    TextView mExpire;
    @BindView(R.id.amount)
    TextView mAmount;
    @BindView(R.id.deduct)
    CheckedTextView mDeduct;
    @BindView(R.id.ticket)
    TextView mTicket;
    @BindView(R.id.need)
    TextView mNeed;
    @BindView(R.id.line_deduct)
    View mLineDeduct;
    @BindView(R.id.line_ticket)
    View mLineTicket;
    @BindView(R.id.line_coupon)
    View mLineCoupon;
    @BindView(R.id.bottom)
    View mBottom;
    @BindView(R.id.content)
    View mContent;
    @BindView(R.id.line_vip)
    View mLineVip;
    @BindView(R.id.vip_hint)
    TextView mVipHint;
    @BindView(R.id.coupon_hint)
    TextView mCouponHint;
    @BindView(R.id.price)
    TextView totaliPrice;

    @BindView(R.id.expire_label)
    TextView mExpireLabel;
    @BindView(R.id.wait)
    LoadingProgress mWait;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.should_pay)
    TextView needPay;



    /**
     * Whether the coin deduction row is checked; toggled by the deduct line and read by all three
     * compute methods.
     */
    private boolean deductChecked;
    private boolean ticketSelected;
    /**
     * Selected user ticket id, where 0 means none chosen; startPay only forwards it when it is
     * non-zero.
     */
    private long ticketId;
    private BasePayInfo payInfo;
    private String orderId;
    private BaseCreateOrder createOrder;
    private int type;
    private String tvId;
    private int buyFrom;
    private ExperienceCardResultBean experienceCard;
    /**
     * Written as a side effect by every compute method, so it only holds the current card
     * deduction after one of them has run with the current state.
     */
    private double couponDeduction;//体验卡的抵用部分
    Bundle orderParams = new Bundle();
    Bundle payParams = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.pay_info_title);
        mBottom.setVisibility(View.GONE);
        mContent.setVisibility(View.GONE); //先隐藏，等请求到信息再显示
        orderId = getIntent().getStringExtra("order_id");
        tvId = getIntent().getStringExtra("tvid");
        buyFrom = getIntent().getIntExtra("buy_from", 0);
        type = getIntent().getIntExtra("type", 1);
        Log.d("tag", "xxxx21");
        // Only the VIP order keeps the title's compound drawables; every other type clears them.
        if(type != 2){
            mTitle.setCompoundDrawables(null,null,null,null);
        }
        if (type == TYPE_GOODS){
            String goodsId = getIntent().getStringExtra("goods_id");

            createOrder = new RequestCreatePayOrder();
            payInfo = new RequestPayInfo();

            orderParams.putString("id",goodsId);
            payParams.putString("id",goodsId);

            Log.d("tag", "xxxx3"+goodsId);
        }else if (type == TYPE_VIP){

            createOrder = new RequestCreateUserOrder();
            payInfo = new CheckUserOrder();

            String vipType = getIntent().getStringExtra("vip");

            orderParams.putString("id",vipType);
            payParams.putString("id",vipType);

        }else if (type == TYPE_LIVING){

            payInfo = new RequestLivePayInfo();

            ((RequestLivePayInfo)payInfo).setLiveCourses(getIntent().getStringExtra("crid"), getIntent().getStringArrayListExtra("csids"));
            createOrder = new RequestCreateLiveOrder();
            ((RequestCreateLiveOrder) createOrder).setLiveCourses(getIntent().getStringExtra("crid"), getIntent().getStringArrayListExtra("csids"));

        }else if (type == TYPE_LESSON){

            createOrder = new RequestCreateGradeOrder();
            payInfo = new GradePayInfo();

            orderParams.putString("lid",getIntent().getStringExtra("lid"));
            orderParams.putString("sid",getIntent().getStringExtra("sid"));
            orderParams.putString("eid",getIntent().getStringExtra("eid"));

            payParams.putString("lid",getIntent().getStringExtra("lid"));
            payParams.putString("sid",getIntent().getStringExtra("sid"));
            payParams.putString("eid",getIntent().getStringExtra("eid"));

        }else if (type == TYPE_COURSE){

            createOrder = new RequestCreateGoodsOrder();
            payInfo = new RequestGoodsPayInfo();

            orderParams.putString("id",getIntent().getStringExtra("goods_id"));
            payParams.putString("id",getIntent().getStringExtra("goods_id"));

        }

        // Both bundles are filled with the same keys, so each request receives identical
        // parameters. For TYPE_LIVING both stay empty and the courses are set through
        // setLiveCourses instead.
        payInfo.applyBundle(orderParams);
        createOrder.applyBundle(payParams);

        payInfo.addListener(this);
        // Only the info request loads here; the create-order request gets its listener now but is
        // loaded later from onClickOk.
        payInfo.load();
        mWait.show();
        createOrder.addListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_confirm_order_new;
    }


    @Override
    protected void onDestroy() {
        // Detach from both requests so a response arriving after destruction does not reach this
        // activity's views.
        payInfo.removeListener(this);
        createOrder.removeListener(this);
        super.onDestroy();
    }

    private void refreshBalanceViews() {
        // "#.##" drops trailing zeros and keeps at most two decimals, e.g. 12.50 shows as "12.5",
        // 10.0 as "10" and 3.456 as "3.46".
        mNeed.setText(getString(R.string.order_need, new DecimalFormat("#.##").format(computePayable())));
        updatePriceTexts();
        String jingbi = "0";
        if (payInfo.getData().jingbi != null)
            jingbi = new DecimalFormat("#.##").format(MiscUtil.toDouble(payInfo.getData().jingbi.lines)); //消耗的金币
        // computePayable and computeJingbiDeduction run before the card hint below, so
        // couponDeduction read there reflects the current ticket and card.
        String deductJingbi = new DecimalFormat("#.##").format(computeJingbiDeduction());               //抵消的金币

        String text = getString(R.string.pay_balance_detail, jingbi, deductJingbi);
        SpannableString str = new SpannableString(text);
        // The offsets assume the pay_balance_detail text puts the first value at index 3 and the
        // second six characters after the first ends. For example, with jingbi "120" the spans
        // cover [3,6) and start again at 12.
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 3, 3 + jingbi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 3 + jingbi.length() + 6, 3 + jingbi.length() + 6 + deductJingbi.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mDeduct.setText(str);

        if (experienceCard != null) {
            String money = new DecimalFormat("#.##").format(couponDeduction);
            mCouponHint.setHint("余额：" + experienceCard.datas.money + "元，抵扣：" + money + "元");
        }
    }

    @OnClick(R.id.line_deduct)
    public void onClickLineDeduct() {
        // Flip the flag, mirror it on the checkbox, then recompute every amount shown.
        deductChecked = !deductChecked;
        mDeduct.setChecked(deductChecked);
        refreshBalanceViews();
    }

    @OnClick(R.id.line_ticket)
    public void onClickLineTicket() {
        Intent intent = new Intent(PayInfoActivity.this, OrderSelectTicketActivity.class);
        // The current ticket is passed so the picker can mark it, and the full ticket list from
        // the loaded info is passed with it. The picker returns "checked_ticket" and "title".
        intent.putExtra("checked_ticket", ticketId);
        intent.putParcelableArrayListExtra("tickets", payInfo.getData().ticket);
        startActivityForResult(intent, REQUEST_TICKET);
    }

    @OnClick(R.id.line_coupon)
    public void onClickLineCoupon() {
        Intent intent = new Intent(this, Html5Activity.class);
        // The card is chosen on a web page opened by Html5Activity; its result carries an
        // "experience" parcelable that is handled under REQUEST_COUPON.
        intent.putExtra("url", payInfo.getData().experience.url);
        startActivityForResult(intent, REQUEST_COUPON);
    }

    @OnClick(R.id.line_vip)
    public void onClickLineVip() {
        Intent intent = new Intent(this, OpenVipActivity.class);
        startActivityForResult(intent, REQUEST_OPEN_VIP);
    }

    @OnClick(R.id.ok)
    public void onClickOk() {
        // An "order_id" extra means the order already exists, so creation is skipped. After a
        // successful creation orderId is also set, so a second tap goes straight to payment.
        if (orderId == null) {
            // create order
            createOrder.load();
            mWait.show();
        } else {
            // pay
            startPay(orderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A ticket choice needs a result intent; the new id replaces any earlier choice and all
        // totals are recomputed.
        if (requestCode == REQUEST_TICKET && resultCode == RESULT_OK && data != null) {
            ticketId = data.getLongExtra("checked_ticket", 0);
            mTicket.setText(data.getStringExtra("title"));
            ticketSelected = true;
            refreshBalanceViews();
        } else if (requestCode == REQUEST_OPEN_VIP && resultCode == RESULT_OK) {
            // Opening VIP finishes this screen too; ticket use is recorded first and any returned
            // data is passed back to the caller.
            if (ticketSelected) {
                StatisticHelper.usedTicket(this, ticketId);
            }

            if (data != null) {
                setResult(RESULT_OK, data);
            } else {
                setResult(RESULT_OK);
            }
            supportFinishAfterTransition();
        } else if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
            // After a successful payment, a sync starts for the tv id when one was given. The
            // caller then gets the order id plus the payment screen's own result nested under
            // "data".
            if (tvId != null)
                AppLauncher.OfflineSyncManager.startSync(tvId);

            if (ticketSelected) {
                StatisticHelper.usedTicket(this, ticketId);
            }

            Intent in = new Intent();
            in.putExtra("order_id", orderId);

            if (data != null)
                in.putExtra("data", data);
            setResult(RESULT_OK, in);

            supportFinishAfterTransition();
        } else if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {

            ExperienceCardResultBean bean = data.getParcelableExtra("experience");
            // Only a card whose returnCode is "0000" replaces the current card; otherwise the
            // previous card, or none, stays, and the totals are refreshed either way.
            if (bean.returnCode.equals("0000")) {
                this.experienceCard = bean;
            }
            refreshBalanceViews();
        }
    }

    /**
     * Sends the final price from computePayable and the coin count from computeCashPart. The card
     * id is sent only when a card is applied, and the caller's "callback" parcelable is forwarded
     * unchanged.
     */
    private void startPay(String orderId) {
        Intent intent = new Intent(this, PayActivity.class);
        if (experienceCard != null)
            intent.putExtra("exid", experienceCard.datas.exid);
        intent.putExtra("order_id", orderId);
        intent.putExtra("type", type);
        intent.putExtra("name", payInfo.getData().info.name);
        intent.putExtra("price", computePayable());
        if (tvId != null)
            intent.putExtra("tvid", tvId);
        intent.putExtra("buy_from", buyFrom);
        intent.putExtra("pay_cash", computeCashPart());

        if (ticketId != 0) {
            intent.putExtra("ticketId", String.valueOf(ticketId));
        }
        intent.putExtra("callback", (Parcelable) getIntent().getParcelableExtra("callback"));
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    public void onResult(BaseRequest request, BaseRequest.ResultCode rs, String msg) {
        // The spinner is hidden first for any response, whichever request it came from.
        mWait.hide();
        if (request == payInfo) {
            if (rs == BaseRequest.ResultCode.Success) {
                mContent.setVisibility(View.VISIBLE);
                mBottom.setVisibility(View.VISIBLE);
                mTitle.setText(payInfo.getData().info.name);

                mExpire.setText(payInfo.getData().info.date_period);
                // Only the number is colored orange; the unit text appended after it keeps the
                // default color.
                String price = new DecimalFormat("#.##").format(MiscUtil.toDouble(payInfo.getData().info.price));
                SpannableString string = new SpannableString(price + getString(R.string.charge_unit));
                string.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),
                        0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mAmount.setText(string);

                // The deduct row appears only when there are more than zero coins, and the ticket
                // row only when the ticket list is non-empty. The VIP row appears only for a
                // non-empty vip text.
                mLineDeduct.setVisibility(payInfo.getData().jingbi != null && MiscUtil.toDouble(payInfo.getData().jingbi.lines) > 0 ? View.VISIBLE : View.GONE);
                mLineTicket.setVisibility(payInfo.getData().ticket != null && payInfo.getData().ticket.size() > 0 ? View.VISIBLE : View.GONE);

                // Without experience data this line leaves the coupon row's visibility unchanged.
                if (payInfo.getData().experience != null) {
                    mLineCoupon.setVisibility(View.VISIBLE);
                    mCouponHint.setHint(payInfo.getData().experience.msg);
                }

                mLineVip.setVisibility(payInfo.getData().vip != null && payInfo.getData().vip.length() > 0 ? View.VISIBLE : View.GONE);
                mVipHint.setText(payInfo.getData().vip);

                // Live orders hide the single-item rows and show the order title, a total line and
                // one row per course.
                if (type == TYPE_LIVING){
                    good_name.setVisibility(View.GONE);
                    good_time.setVisibility(View.GONE);
                    lineTotalOld.setVisibility(View.GONE);
                    living_line1.setVisibility(View.INVISIBLE);
                    living_line2.setVisibility(View.INVISIBLE);

                    livingOrder_title.setVisibility(View.VISIBLE);
                    livingOrder_title.setText(payInfo.getData().info.title);
                    lineTotal.setVisibility(View.VISIBLE);
                    totaliPrice.setText("总计￥"+price);

                    addLivingCourseViews();
                }

                // Runs only after a successful load, because every compute method reads
                // payInfo.getData().
                refreshBalanceViews();

                if (!TextUtils.isEmpty(payInfo.getData().warning_title)){
                    showTipDialog(payInfo.getData().warning_title);
                }

            } else {
                Snackbar.make(mNeed, msg, Snackbar.LENGTH_SHORT).show();
            }
        } else if (request == createOrder) {
            if (rs == BaseRequest.ResultCode.Success) {
                if (type == TYPE_LIVING){
                    // The two create responses keep the order id in different places: datas for
                    // live orders, orderinfo for all others.
                    orderId = createOrder.getData().datas.order_id;
                }else {
                    orderId = createOrder.getData().orderinfo.order_id;
                }
                // Payment starts immediately after creation; orderId is stored first so the pay
                // result can return it.
                startPay(orderId);
            } else {
                Snackbar.make(mNeed, msg, Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Any other request reporting here only shows its message.
            Snackbar.make(mNeed, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the server warning in a dialog that closes on the "know" button or on a touch outside
     * it.
     */
    private void showTipDialog(String cont){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_payinfo_tip,null);
        TextView know = view.findViewById(R.id.know);
        TextView cont_tv = view.findViewById(R.id.cont);
        cont_tv.setText(cont);

        Dialog dialog = new Dialog(this,R.style.processDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    //order直播课程信息
    private void addLivingCourseViews() {
        // Course rows are inserted at index i+2 in list order, so they follow the first two
        // children of rootView. A price that is not numeric makes Double.parseDouble throw.
        for(int i=0;i<payInfo.getData().info.list.size();i++){
            BasePayInfo.StructBean.LivingCourseBean livingCourse = payInfo.getData().info.list.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.order_living_course_item,null);
            TextView livingName = view.findViewById(R.id.title);
            TextView livingPrice = view.findViewById(R.id.price);
            livingName.setText(livingCourse.schedule_name);

            //展示区分原价和折扣价
            if(Double.parseDouble(livingCourse.realprice) < Double.parseDouble(livingCourse.price)){
                // For example, price "99" and realprice "79" give "99/￥79". The small style covers
                // [0,4), that is "99/￥", and the big style covers [4,7), that is "79".
                String priceOld = livingCourse.price + "/￥" + livingCourse.realprice;
                SpannableString spanString = new SpannableString(priceOld);
                // The first span covers the original price plus the separator and currency sign
                // that follow it; the second span covers the discounted price.
                spanString.setSpan(new TextAppearanceSpan(this, R.style.style_price_small), 0, 2 + livingCourse.price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new TextAppearanceSpan(this, R.style.style_price_big), 2 + livingCourse.price.length(), priceOld.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                livingPrice.setText(spanString, TextView.BufferType.SPANNABLE);
            }else {
                // When the real price is not lower than the list price, only the real price is
                // shown.
                String price = "￥" + livingCourse.realprice;
                SpannableString spanString = new SpannableString(price);
                spanString.setSpan(new TextAppearanceSpan(this, R.style.style_price_big), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                livingPrice.setText(spanString, TextView.BufferType.SPANNABLE);//展示一个价格
            }
            rootView.addView(view,i+2);
        }
    }

    //显示应付金额和优惠金额
    private void updatePriceTexts(){

        String price = getString(R.string.order_need_real)+ "￥"+new DecimalFormat("#.##").format(computePayable()) +"元";
        SpannableString spanString = new SpannableString(price);
        // The first two characters of the order_need_real text are black and the rest, amount
        // included, is red.
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.black)),
                0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)),
                2, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        needPay.setText(spanString);

        // Both values are rounded to two decimals with US symbols so Double.parseDouble always
        // sees a dot separator. The shown discount is then the difference of the two displayed
        // amounts: price 100 and payable 66.667 give 100 - 66.67 = 33.33.
        Double currentPrice = Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(computePayable()));
        Double orderPrice = Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(MiscUtil.toDouble(payInfo.getData().info.price)));
        deductTv.setText("优惠￥" + new DecimalFormat("#.##").format(orderPrice - currentPrice) +"元");
    }
    //计算应该支付的价格(抵扣后的价格）
    private double computePayable() {
        double need = MiscUtil.toDouble(payInfo.getData().info.price);
        // The null check is part of the loop condition, so a missing list skips the loop; only the
        // first ticket matching ticketId is applied.
        for (int i = 0; payInfo.getData().ticket != null && i < payInfo.getData().ticket.size(); ++i) { // 计算优惠券抵扣
            BasePayInfo.StructBean.TicketBean ticket = payInfo.getData().ticket.get(i);
            if (ticket.user_ticket_id == ticketId) {
                double deduct = Math.min(need, MiscUtil.toDouble(ticket.money)); //全部抵用
                need -= deduct;
                break;
            }
        }

        if (experienceCard != null) {
            // couponDeduction becomes the amount before the card minus the amount after it. In the
            // example above that is 70 - 20 = 50.
            couponDeduction = need;
            double deduct = Math.min(need, experienceCard.datas.money);
            need -= deduct;
            couponDeduction -= need;
        }

        if (payInfo.getData().jingbi != null && deductChecked) { // 计算抵扣部分
            double lines = MiscUtil.toDouble(payInfo.getData().jingbi.lines);
            if (lines > 0) {
                double rate = MiscUtil.toDouble(payInfo.getData().jingbi.rate);
                double deduct = Math.min(need, lines * rate);
                need -= deduct;
            }
        }

        return need;
    }

    //计算金币抵扣的部分
    private double computeJingbiDeduction() {
        double need = MiscUtil.toDouble(payInfo.getData().info.price);
        for (int i = 0; payInfo.getData().ticket != null && i < payInfo.getData().ticket.size(); ++i) { // 计算优惠券抵扣
            BasePayInfo.StructBean.TicketBean ticket = payInfo.getData().ticket.get(i);
            if (ticket.user_ticket_id == ticketId) {
                double deduct = Math.min(need, MiscUtil.toDouble(ticket.money));
                need -= deduct;
                break;
            }
        }

        if (experienceCard != null) {
            couponDeduction = need;
            double deduct = Math.min(need, experienceCard.datas.money);
            need -= deduct;
            couponDeduction -= need;
        }

        if (payInfo.getData().jingbi != null && deductChecked) { // 计算抵扣部分
            double lines = MiscUtil.toDouble(payInfo.getData().jingbi.lines);
            if (lines > 0) {
                double rate = MiscUtil.toDouble(payInfo.getData().jingbi.rate);
                return Math.min(need, lines * rate);
            }
        }

        return 0;
    }

    //计算金币抵扣所需消耗的金币数
    private double computeCashPart() {
        double need = MiscUtil.toDouble(payInfo.getData().info.price);
        for (int i = 0; payInfo.getData().ticket != null && i < payInfo.getData().ticket.size(); ++i) { // 计算优惠券抵扣
            BasePayInfo.StructBean.TicketBean ticket = payInfo.getData().ticket.get(i);
            if (ticket.user_ticket_id == ticketId) {
                double deduct = Math.min(need, MiscUtil.toDouble(ticket.money));
                need -= deduct;
                break;
            }
        }

        if (experienceCard != null) {
            couponDeduction = need;
            double deduct = Math.min(need, experienceCard.datas.money);
            need -= deduct;
            couponDeduction -= need;
        }

        if (payInfo.getData().jingbi != null && deductChecked) { // 计算抵扣部分
            double lines = MiscUtil.toDouble(payInfo.getData().jingbi.lines);
            double rate = MiscUtil.toDouble(payInfo.getData().jingbi.rate);
            double consume = Math.min(need, lines * rate);
            // A zero rate yields 0 instead of dividing by zero.
            return rate > 0 ? consume / rate : 0;
        }

        return 0;
    }
}
