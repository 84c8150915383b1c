/*
 * Runs the app's payment screens end to end under Robolectric against the Backend: each test signs
 * in through LoginActivity, opens the Mine tab and goes to the wallet, VIP, order, coupon or
 * mission screens from there. Screens opens activities, finds views on the top activity and takes
 * a pass(n) call after each action, so every click here is followed by a pass before its result is
 * read. Assertions check what the user sees, through text views and the latest toast, and what the
 * server stored, by scanning the Backend store's named record lists with record. setUp resets the
 * store before each test, so starting amounts such as user 10001's 50 coins hold in every test.
 */
package yusi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;
import stubs.backend.Backend;
import yusi.R;
import yusi.ui.impl.activity.ChargeActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MainActivity;
import yusi.ui.impl.activity.MineOrderNewActivity;
import yusi.ui.impl.activity.OpenVipActivity;
import yusi.ui.impl.activity.PayActivity;
import yusi.ui.impl.activity.PayInfoActivity;

/** Checkout and payment, wallet, VIP, orders, coupons and missions against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the app is made after the backend stand-in is up
public class PayJobsTest {
    private Screens screens;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before Screens makes anything, because the application is created
        // lazily, after it.
        backend = Backend.start();
        backend.store().reset();
        // A fresh Screens per test, made only after the store reset.
        screens = new Screens();
    }

    /** Signs in and opens the Mine tab. */
    private void mine(String phone, String password) throws Exception {
        screens.start(LoginActivity.class).pass(1500);
        screens.<TextView>view(R.id.phone).setText(phone);
        screens.<TextView>view(R.id.password).setText(password);
        screens.view(R.id.login).performClick();
        screens.pass(3000);
        // A failed login would leave LoginActivity on top, so bad credentials stop the test here
        // rather than on a later missing view.
        assertTrue(screens.top() instanceof MainActivity);
        // Tab index 3 is the one holding the btn_ buttons the tests use.
        screens.<TabLayout>view(R.id.tablayout).getTabAt(3).select();
        screens.pass(1500);
    }

    private void click(int id) throws Exception {
        screens.view(id).performClick();
        screens.pass(1500);
    }

    /** Taps the pay button of the order list's row. */
    private void payOrderRow(int row) throws Exception {
        RecyclerView list = screens.view(android.R.id.list);
        // Scrolling and passing first gets the row laid out; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, and the click would then throw.
        list.scrollToPosition(row);
        screens.pass(100);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.pay).performClick();
        screens.pass(1500);
    }

    /**
     * Returns the first record in the named list whose field, read as a string, equals value, or
     * null when none matches; a record lacking the field makes get return null and getAsString
     * throw.
     */
    private JsonObject record(String list, String field, String value) {
        for (JsonObject r : backend.store().records(list)) {
            if (r.get(field).getAsString().equals(value)) {
                return r;
            }
        }
        return null;
    }

    private String text(int id) {
        return screens.<TextView>view(id).getText().toString();
    }

    @Test
    public void coinsPayAnOrderFromTheOrderList() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_order);
        payOrderRow(0); // 声乐气息训练, 30 yuan; the user holds 50 coins
        assertTrue(screens.top() instanceof PayInfoActivity);
        // Deducting coins puts 30 of the 50 coins against the 30-yuan order, which leaves nothing
        // to pay.
        click(R.id.line_deduct);
        assertEquals("还需支付：￥0", text(R.id.need));
        click(R.id.ok); // nothing left to pay: the pay screen pays at once with the coins
        screens.pass(1500);
        assertTrue(screens.top() instanceof MineOrderNewActivity);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Coins drop from 50 to 20, since 50 - 30 = 20.
        assertEquals(4, record("phone_orders", "oid", "20260006").get("state").getAsInt());
        assertEquals(20, record("phone_wallets", "userid", "10001").get("jingbi").getAsInt());

        payOrderRow(0); // the list still offers it: the server refuses to take the money twice
        click(R.id.ok);
        click(R.id.area_alipay);
        // The refused repeat payment goes through Alipay and leaves PayActivity on top, showing
        // the server's message.
        assertEquals(PayActivity.class, screens.top().getClass());
        assertEquals("订单已支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletRechargesRedeemsACardAndWithdraws() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_money);
        // The wallet screen shows the 50 coins user 10001 has after the store reset.
        assertEquals("50", text(R.id.jingbi));
        click(R.id.chongzhi_r);
        RecyclerView amounts = screens.view(android.R.id.list);
        amounts.getChildAt(2).performClick(); // 98 yuan
        click(R.id.charge);
        screens.pass(1500);
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast()); // Alipay answers unpaid
        // The recharge order of type 100016 is created but stays at state 1 because the payment
        // came back unpaid.
        assertEquals(1, record("phone_orders", "type", "100016").get("state").getAsInt());
        // Finishing the top screen returns to the wallet, so the next click finds its buttons.
        screens.top().finish();

        click(R.id.exchange_r);
        screens.<TextView>view(R.id.card).setText("YS20270002");
        screens.<TextView>view(R.id.pwd).setText("502938");
        click(R.id.btn_exchange);
        // Redeeming the card raises coins from 50 to 100.
        assertEquals(100, record("phone_wallets", "userid", "10001").get("jingbi").getAsInt());
        screens.top().finish();

        click(R.id.tixian_r);
        screens.<TextView>view(R.id.editText).setText("40");
        click(R.id.btn_next);
        // One string fills all four payout fields.
        for (int id : new int[] {R.id.name, R.id.idcard, R.id.bankcardnum, R.id.kaihu}) {
            screens.<TextView>view(id).setText("6222020200005678");
        }
        click(R.id.btn_next);
        JsonObject wallet = record("phone_wallets", "userid", "10001");
        // Withdrawing 40 takes can_withdraw_money from 60 to 20 and moves the 40 into
        // freeze_money.
        assertEquals(20, wallet.get("can_withdraw_money").getAsInt());
        assertEquals(40, wallet.get("freeze_money").getAsInt());
    }

    @Test
    public void walletMistakesShowTheirMessages() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_money);
        click(R.id.chongzhi_r);
        // Pressing charge with no amount chosen is the first mistake checked.
        click(R.id.charge);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
        screens.top().finish();

        click(R.id.exchange_r);
        screens.<TextView>view(R.id.card).setText("YS20270001");
        // The card number alone, with no code, is refused before any check of the card.
        click(R.id.btn_exchange);
        assertEquals("请输入充值码", ShadowToast.getTextOfLatestToast());
        screens.<TextView>view(R.id.pwd).setText("000000");
        click(R.id.btn_exchange);
        assertEquals("卡号或充值码错误", ShadowToast.getTextOfLatestToast());
        // This card and code pair has already been redeemed, so it gives a separate message from a
        // wrong code.
        screens.<TextView>view(R.id.card).setText("YS20260007");
        screens.<TextView>view(R.id.pwd).setText("119204");
        click(R.id.btn_exchange);
        assertEquals("该卡已被使用", ShadowToast.getTextOfLatestToast());
        screens.top().finish();

        click(R.id.tixian_r);
        screens.<TextView>view(R.id.editText).setText("61"); // 60 may be withdrawn
        click(R.id.btn_next);
        assertEquals("提现金额不能超过可提现金额哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theIncomeListFilteredToOneTypeShowsItsLines() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_money);
        click(R.id.income_r);
        RecyclerView list = screens.view(android.R.id.list);
        // Two income lines are listed before filtering; the first filter type leaves one.
        assertEquals(2, list.getAdapter().getItemCount());
        click(R.id.item_filter);
        // The filter list lives in a popup window, found as the application's latest popup rather
        // than in the activity's views.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView types = popup.getContentView().findViewById(R.id.list_filter);
        types.getChildAt(0).findViewById(R.id.tv).performClick(); // 充值兑换
        screens.pass(1500);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("学习卡兑换", list.getChildAt(0).<TextView>findViewById(R.id.info).getText().toString());
    }

    @Test
    public void aWithdrawalOfALonePointAsksForAnAmount() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_money);
        click(R.id.tixian_r);
        // A lone decimal point counts as no amount, not as a bad number.
        screens.<TextView>view(R.id.editText).setText(".");
        click(R.id.btn_next);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinsOpenAMonthOfVip() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_vip);
        assertTrue(screens.top() instanceof OpenVipActivity);
        click(R.id.pay); // the first package, a month for 30 yuan, is checked from the start
        click(R.id.line_deduct);
        click(R.id.ok);
        screens.pass(1500);
        assertTrue(screens.top() instanceof MainActivity);
        // VIP runs 30 days from the current date, written in ISO form as vip_endtime.
        assertEquals(java.time.LocalDate.now().plusDays(30).toString(),
                record("phone_wallets", "userid", "10001").get("vip_endtime").getAsString());
    }

    @Test
    public void ordersLeadToTheirCheckoutOrToRecharge() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_order);
        RecyclerView list = screens.view(android.R.id.list);
        // User 10001 has six orders after the reset; row 2 is a recharge and row 3 an exam level.
        assertEquals(6, list.getAdapter().getItemCount());
        payOrderRow(2); // a recharge order goes back to recharging
        assertTrue(screens.top() instanceof ChargeActivity);
        screens.top().finish();

        java.io.ByteArrayOutputStream requests = new java.io.ByteArrayOutputStream();
        // Backend.log captures the request lines so the routes used can be checked; it is set back
        // to null in finally so later tests do not write into this stream.
        Backend.log = new java.io.PrintStream(requests, true);
        try {
            payOrderRow(3); // an exam level: a new order, paid and checked on the grade server's routes
            assertTrue(screens.top() instanceof PayInfoActivity);
            click(R.id.ok);
            click(R.id.area_alipay);
        } finally {
            Backend.log = null;
        }
        // The grade payment fails, yet both the pay and the check requests must have reached the
        // grade routes.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.toString().contains("mobile3/grade/orderpay"));
        assertTrue(requests.toString().contains("mobile3/grade/ordercheck"));
    }

    /** Opens the give dialog of the list's last coupon. */
    private void openGive() throws Exception {
        RecyclerView list = screens.view(android.R.id.list);
        // The last row is used so the give button belongs to a coupon the teacher can still give.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.btn_song).performClick();
        screens.pass(300);
    }

    /** Gives the coupon of the open dialog to the phone number. */
    private void give(String phone) throws Exception {
        // The give dialog just opened is Robolectric's latest dialog.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.phone)).setText(phone);
        dialog.findViewById(R.id.btn_give).performClick();
        screens.pass(1500);
    }

    @Test
    public void aTeacherGivesACouponAndSendsAPromotionCoupon() throws Exception {
        // The second account is the teacher, who has coupons to give.
        mine("13800000002", "654321");
        click(R.id.btn_juan);
        openGive();
        // An empty number and an unregistered number are refused before any coupon moves.
        give("");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        give("13900000000");
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        give("13800000001");
        // Coupon 80006 now belongs to user 10001.
        assertEquals("10001", record("phone_tickets", "user_ticket_id", "80006").get("userid").getAsString());
        assertEquals(1, screens.<RecyclerView>view(android.R.id.list).getAdapter().getItemCount()); // one left to give
        screens.top().finish();

        click(R.id.btn_extend);
        openGive();
        give("13800000001");
        // The promotion coupon leaves user 10001 with four tickets at state 1.
        assertEquals(4, backend.store().records("phone_tickets").stream()
                .filter(t -> t.get("userid").getAsString().equals("10001") && t.get("state").getAsInt() == 1).count());
    }

    private TextView missionButton(int row) {
        RecyclerView list = screens.view(android.R.id.list);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button);
    }

    @Test
    public void signingInCompletesTheTakenMissionAndBringsAFlower() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_renwu);
        missionButton(0).performClick(); // take the daily sign-in mission
        screens.pass(1000);
        // Once taken, the mission's button reads 做任务 until its task is done.
        assertEquals("做任务", missionButton(0).getText().toString());
        screens.top().finish();

        click(R.id.sign);
        assertEquals("签到成功，获得鲜花1朵", ShadowToast.getTextOfLatestToast());
        click(R.id.sign);
        // Signing in a second time the same day is refused.
        assertEquals("你已经签过到了，明天再来吧", ShadowToast.getTextOfLatestToast());

        click(R.id.btn_renwu);
        missionButton(0).performClick(); // collect its reward
        screens.pass(1500);
        assertEquals("已领取", missionButton(0).getText().toString());
        // Collecting the mission's reward takes coins from 50 to 55.
        assertEquals(55, record("phone_wallets", "userid", "10001").get("jingbi").getAsInt());
        screens.top().finish();

        click(R.id.btn_liwu);
        RecyclerView gifts = screens.view(android.R.id.list);
        assertEquals("4", ((TextView) gifts.getChildAt(0).findViewById(R.id.gift_num)).getText().toString());
    }

    @Test
    public void liveLessonsAndLinkedGoodsArePaidWithCoinsAndACoupon() throws Exception {
        mine("13800000001", "123456");
        click(R.id.btn_order);
        payOrderRow(1); // two live lessons, 15 + 20 yuan
        // The two lessons add up to 15 + 20 = 35 yuan before any coins are deducted.
        assertEquals("还需支付：￥35", text(R.id.need));
        click(R.id.line_deduct);
        click(R.id.ok);
        screens.pass(1500);
        // Coins cover the 35, leaving 50 - 35 = 15.
        assertEquals(4, record("phone_orders", "oid", "20260005").get("state").getAsInt());
        screens.top().finish();

        // a page's link to other goods: 25 yuan, less a 10-yuan coupon, less the 15 coins left
        media.util.WebUrlRouter.openUrl(screens.top(), "yusieduclass3://app/html?jump_type=order_onlypay_details&jump_parameter="
                + android.net.Uri.encode("{\"goods_id\":\"g702\"}"));
        screens.pass(1500);
        assertTrue(screens.top() instanceof PayInfoActivity);
        // The coupon is chosen before the deduction so the coins only cover what the coupon
        // leaves: 25 - 10 = 15, all paid by the 15 coins left.
        click(R.id.line_ticket);
        screens.<RecyclerView>view(android.R.id.list).getChildAt(0).performClick();
        screens.pass(500);
        click(R.id.line_deduct);
        assertEquals("还需支付：￥0", text(R.id.need));
        click(R.id.ok);
        screens.pass(1500);
        assertEquals(4, record("phone_orders", "type", "101024").get("state").getAsInt());
        // The coupon used, 80002, moves to state 2.
        assertEquals(2, record("phone_tickets", "user_ticket_id", "80002").get("state").getAsInt());
        // Both payments together use up every coin: 50 - 35 - 15 = 0.
        assertEquals(0, record("phone_wallets", "userid", "10001").get("jingbi").getAsInt());
    }
}
