/*
 * The "mine" tab screen. It shows the user's name, phone and avatar from UserSession, fills
 * account stats from a RequestMine call, runs the daily sign-in through RequestSign, and turns
 * taps into activity launches. Most taps send a logged-out user to LoginActivity first. Login
 * state is checked when the view is created, on each resume, and when a LoginUtil.LoginMarker
 * event arrives over EventBus, and every logged-in path calls mineRequest.load(). Both requests
 * report back to this fragment as a ResultListener, and onResult tells them apart by identity.
 * Settings is opened with request code 1 so that onActivityResult can reset the screen after a
 * logout.
 */
package yusi.ui.impl.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.makeramen.RoundedImageView;

import java.text.DecimalFormat;

import de.greenrobot.event.EventBus;
import yusi.R;
import yusi.live.session.UserSession;
import yusi.network.base.BaseRequest;
import yusi.network.base.BaseRequest.ResultCode;
import yusi.network.base.BaseRequest.ResultListener;
import yusi.network.impl.RequestMine;
import yusi.network.impl.RequestSign;
import yusi.ui.base.BaseLazyFragment;
import yusi.ui.impl.activity.BuyedVideoActivity;
import yusi.ui.impl.activity.ChargeActivity;
import yusi.ui.impl.activity.ExtendActivity;
import yusi.ui.impl.activity.GiftListActivity;
import yusi.ui.impl.activity.LoginActivity;
import yusi.ui.impl.activity.MessageActivity;
import yusi.ui.impl.activity.MineBaseInfoActivity;
import yusi.ui.impl.activity.MineDownloadActivity;
import yusi.ui.impl.activity.MineOrderNewActivity;
import yusi.ui.impl.activity.MineTicketActivity;
import yusi.ui.impl.activity.MissionActivity;
import yusi.ui.impl.activity.MyAttentionActivity;
import yusi.ui.impl.activity.MyCourseActivity;
import yusi.ui.impl.activity.OpenVipActivity;
import yusi.ui.impl.activity.PersonalInfoActivity;
import yusi.ui.impl.activity.PurseActivity;
import yusi.ui.impl.activity.SettingActivity;
import yusi.ui.impl.activity.WHBIntroduceActivity;
import media.util.GuideHelper;
import media.util.ImageLoader;
import media.util.LoginUtil;
import media.util.WebUrlRouter;

public class MineFragment extends BaseLazyFragment implements ResultListener {
    @BindView(R.id.container)
    RelativeLayout container;
    @BindView(R.id.iv_head)
    RoundedImageView user_img;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.mine_phone)
    TextView mine_phone;
    @BindView(R.id.teacher_img)
    ImageView teacher_img;
    @BindView(R.id.sign)
    ImageView sign;
    @BindView(R.id.grade_img)
    TextView grade_img;
    @BindView(R.id.money_num)
    TextView money_num;
    @BindView(R.id.order_num)
    TextView order_num;
    @BindView(R.id.juan_num)
    TextView juan_num;
    @BindView(R.id.gift_num)
    TextView gift_num;
    @BindView(R.id.wallet)
    TextView wallet;
    @BindView(R.id.haveTime)
    TextView haveTime;
    @BindView(R.id.videoCache)
    TextView videoCache;
    @BindView(R.id.btn_myvideo)
    RelativeLayout btn_myvideo;
    @BindView(R.id.btn_money)
    RelativeLayout btn_money;
    @BindView(R.id.btn_order)
    RelativeLayout btn_order;
    @BindView(R.id.btn_juan)
    RelativeLayout btn_juan;
    @BindView(R.id.btn_liwu)
    RelativeLayout btn_liwu;
    @BindView(R.id.btn_video)
    RelativeLayout btn_video;
    @BindView(R.id.btn_renwu)
    RelativeLayout btn_renwu;
    @BindView(R.id.btn_setting)
    RelativeLayout btn_setting;
    @BindView(R.id.btn_info)
    RelativeLayout btn_info;
    @BindView(R.id.btn_qrcode)
    ImageView qrcode;
    @BindView(R.id.email_tip)
    ImageView is_new;
    @BindView(R.id.btn_vip)
    RelativeLayout btn_vip;
    @BindView(R.id.btn_teacher_renzheng)
    RelativeLayout btn_teacher_renzheng;
    @BindView(R.id.vip_img)
    ImageView vip_img;
    @BindView(R.id.btn_payed)
    RelativeLayout btn_payed;
    @BindView(R.id.teacher_line)
    View teacher_line;
    @BindView(R.id.payed_line)
    View payed_line;

    @BindView(R.id.teacherDefine)
    TextView teacherDefine;
    @BindView(R.id.layout_test)
    View test;
    @BindView(R.id.btn_tuiguang)
    RelativeLayout btn_tuiguang;

    @BindView(R.id.teacher_line2)
    View teacher_line2;

    @BindView(R.id.sign_view)
    View sign_view;

    @BindView(R.id.qrcode_view)
    View qrcode_view;
    @BindView(R.id.extends_view)
    View extends_view;

    @BindView(R.id.wallet_view)
    View wallet_view;
    @BindView(R.id.teacher_view)
    View teacher_view;

    /**
     * Shared by onResult and several click handlers. Those handlers read getData() and check it
     * for null first, so a tap made before the data arrives does nothing.
     */
    RequestMine mineRequest = new RequestMine();
    /**
     * Loaded only from clickSign; its result comes back through the same onResult as mineRequest.
     */
    RequestSign signRequest = new RequestSign();

    /**
     * Built in onResult so that the i-th entry of broadwise_config fills the i-th view: order
     * count, ticket count, gift count.
     */
    TextView[] statViews = null;


    @Override
    protected int getLayoutId() {
        return R.layout.tab_mine;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must stay paired with the unregister in onDestroyView so this fragment keeps receiving
        // LoginMarker events while its view exists.
        EventBus.getDefault().register(this);

        // The logged-out branch only sets the placeholder name and hides the phone. It touches
        // these views only when binding produced username.
        if (LoginUtil.isNotLoggedIn()) {
            if (username != null) {
                username.setTextSize(15);
                username.setText("未登录");
                mine_phone.setVisibility(View.GONE);
            }
        } else {
            // Registers this fragment for mineRequest results before loading, so onResult sees the
            // response. The resumed flag is false on this path and true on the onResume path.
            mineRequest.addListener(MineFragment.this);
            resumed = false;
            mineRequest.load();

            if (username != null) {
                username.setText(UserSession.getInstance().getUserName());
                mine_phone.setVisibility(View.VISIBLE);
                mine_phone.setText(UserSession.getInstance().getPhone());
            }

            // Loads the session avatar URL into the rounded header image.
            ImageLoader.with(getActivity()).load(UserSession.getInstance().getAvatarUrl())
                    .into(user_img);
        }

        // Runs on both login branches, because the test entry depends on the build and not on the
        // user.
        updateTestVisibility();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Shows the test layout only when the installed app has the FLAG_DEBUGGABLE bit set in its
     * ApplicationInfo flags. Any exception, such as getActivity() returning null while detached,
     * hides the layout instead.
     */
    private void updateTestVisibility() {
        try {
            if ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                test.setVisibility(View.VISIBLE);
            } else {
                test.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            test.setVisibility(View.GONE);
        }
    }

    /**
     * greenrobot EventBus delivers onEventMainThread on the main thread, so views can be changed
     * directly. Logging out hides the teacher and paid rows. Logging in shows them and reloads the
     * account data.
     */
    public void onEventMainThread(LoginUtil.LoginMarker event) {
        // refresh the view when the login state changes
        if (LoginUtil.isNotLoggedIn()) {
            // In the logged-out branch the row visibility changes are inside the username null
            // check, while the logged-in branch changes rows before that check.
            if (username != null) {
                btn_myvideo.setVisibility(View.GONE);
                btn_teacher_renzheng.setVisibility(View.GONE);
                teacher_line.setVisibility(View.GONE);
                btn_payed.setVisibility(View.GONE);
                payed_line.setVisibility(View.GONE);

                username.setTextSize(15);
                username.setText("未登录");
                mine_phone.setVisibility(View.GONE);
            }
        } else {
            btn_myvideo.setVisibility(View.VISIBLE);
            btn_teacher_renzheng.setVisibility(View.VISIBLE);
            teacher_line.setVisibility(View.VISIBLE);
            btn_payed.setVisibility(View.VISIBLE);
            payed_line.setVisibility(View.VISIBLE);

            // No addListener call here; the listener added in onViewCreated or onResume is what
            // delivers this result.
            mineRequest.load();
            if (username != null) {
                username.setText(UserSession.getInstance().getUserName());
                mine_phone.setVisibility(View.VISIBLE);
                mine_phone.setText(UserSession.getInstance().getPhone());
            }

            ImageLoader.with(getActivity()).load(UserSession.getInstance().getAvatarUrl())
                    .into(user_img);
        }

    }

    /**
     * Set in onHiddenChanged and read in onResult, so the guide appears only while this tab is
     * showing.
     */
    boolean hidden;
    private boolean resumed;

    /**
     * Repeats the login check on every resume so returning from login or settings refreshes the
     * screen. Rows shown here can be hidden again by onResult when user_identify is not "T1".
     */
    @Override
    public void onResume() {
        super.onResume();
        if (LoginUtil.isNotLoggedIn()) {
            btn_myvideo.setVisibility(View.GONE);
            btn_teacher_renzheng.setVisibility(View.GONE);
            teacher_line.setVisibility(View.GONE);
            btn_payed.setVisibility(View.GONE);
            payed_line.setVisibility(View.GONE);

            username.setTextSize(15);
            username.setText("未登录");
            mine_phone.setVisibility(View.GONE);
        } else {
            btn_myvideo.setVisibility(View.VISIBLE);
            btn_teacher_renzheng.setVisibility(View.VISIBLE);
            teacher_line.setVisibility(View.VISIBLE);
            btn_payed.setVisibility(View.VISIBLE);
            payed_line.setVisibility(View.VISIBLE);

            // Adds this fragment as listener again, then reloads the account data.
            mineRequest.addListener(MineFragment.this);
            resumed = true;
            mineRequest.load();

            username.setText(UserSession.getInstance().getUserName());
            mine_phone.setVisibility(View.VISIBLE);
            mine_phone.setText(UserSession.getInstance().getPhone());

            ImageLoader.with(getActivity()).load(UserSession.getInstance().getAvatarUrl())
                    .into(user_img);
        }
    }

    /**
     * Fires when this fragment is shown or hidden without being destroyed. When the tab becomes
     * visible, the guide is offered again under the "mine" key and points at the sign, QR code,
     * extend, wallet and teacher views.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        this.hidden = hidden;

        if (!hidden)
            GuideHelper.showMineGuide(getActivity(), "mine", sign_view, qrcode_view, extends_view, wallet_view, teacher_view);
    }

    /**
     * Compares the request by reference to mineRequest or signRequest. A failed mine load changes
     * nothing, while a failed sign-in shows a toast.
     */
    @Override
    public void onResult(BaseRequest request, ResultCode resultCode,
                         String error) {

        if (request == mineRequest && resultCode == ResultCode.Success) {
            RequestMine.StructBean mineData = mineRequest.getData();
            // Each server flag maps to one indicator. is_signin picks the signed or unsigned
            // drawable instead of toggling visibility.
            vip_img.setVisibility(mineData.is_vip ? View.VISIBLE : View.GONE);
            is_new.setVisibility(mineData.is_new_notice ? View.VISIBLE : View.GONE);
            teacher_img.setVisibility(mineData.is_certify ? View.VISIBLE : View.GONE);
            grade_img.setVisibility(View.VISIBLE);
            sign.setImageResource(mineData.is_signin ? R.drawable.sign : R.drawable.no_sign);
            grade_img.setText(mineData.user_identify);

            // 金币
            DecimalFormat myFormatter = new DecimalFormat("#,###.##");//防止超过1000,显示类似200,000;
            // The pattern groups thousands with commas and keeps up to two decimals without
            // trailing zeros, so 200000 shows as "200,000" and 1234.5 as "1,234.5".
            String jinbi = myFormatter.format(mineData.jingbi_total);
            money_num.setText(jinbi);
            // 会员剩余时间
            String notvip = mineData.endwise_config_first.get(1).desc;
            if (notvip != null && notvip.trim().length() > 0)
                haveTime.setText(notvip);

            String vip = mineData.endwise_config_first.get(2).desc;
            if (vip != null && vip.trim().length() > 0)
                haveTime.setText(vip);

            // 订单 卷 礼物
            statViews = new TextView[]{
                    order_num, juan_num, gift_num};

            int i = 0;
            for (yusi.network.impl.RequestMine.StructBean.BrodBean bd : mineData.broadwise_config) {
                // The count goes through a long cast so it displays as a whole number.
                long num = (long) bd.num;
                statViews[i].setText(String.valueOf(num));
                i++;
            }

            // Only the "T1" identity shows the certification, own-course and second teacher rows;
            // any other value hides all four.
            if (!mineData.user_identify.equals("T1")) {
                btn_teacher_renzheng.setVisibility(View.GONE);
                teacher_line.setVisibility(View.GONE);
                btn_myvideo.setVisibility(View.GONE);
                teacher_line2.setVisibility(View.GONE);
            } else {
                btn_teacher_renzheng.setVisibility(View.VISIBLE);
                teacher_line.setVisibility(View.VISIBLE);
                btn_myvideo.setVisibility(View.VISIBLE);
                teacher_line2.setVisibility(View.VISIBLE);
            }

            // The guide is shown once data has arrived, but only when the tab is visible.
            if (!hidden)
                GuideHelper.showMineGuide(getActivity(), "mine", sign_view, qrcode_view, extends_view, wallet_view, teacher_view);
        } else if (request == signRequest) {
            if (resultCode == ResultCode.Success) {
                Toast.makeText(getActivity(), signRequest.getData().words, Toast.LENGTH_SHORT).show();
                // Marks the cached mine data as signed in, so the next tap on the sign icon shows
                // the "already signed" toast without another request.
                mineRequest.getData().is_signin = true;

                // Adds the server's add_num to the displayed gift count. For example, "5" plus 2
                // becomes "7". The text always comes from String.valueOf, so parseInt sees no
                // separators, and an empty text skips the update.
                if (gift_num.getText().toString() != null && gift_num.getText().toString().length() > 0) {
                    int giftnum = Integer.parseInt(gift_num.getText().toString());
                    giftnum = giftnum + signRequest.getData().add_num;
                    gift_num.setText(String.valueOf(giftnum));
                }
                sign.setImageResource(R.drawable.sign);
            } else {
                Toast.makeText(getActivity(), "签到失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Logged-out users go to login. A logged-in user gets a sign request only after mine data has
     * loaded and shows is_signin false; before the data arrives the tap does nothing.
     */
    @OnClick(R.id.sign)
    public void clickSign() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            if (mineRequest.getData() != null) {
                if (mineRequest.getData().is_signin) {
                    Toast.makeText(getActivity(), "你已经签过到了，明天再来吧", Toast.LENGTH_SHORT).show();
                } else {
                    signRequest.addListener(MineFragment.this);
                    signRequest.load();
                }
            }
        }
    }

    /**
     * Request code 1 matches the settings launch in clickBtn_setting. On RESULT_OK the settings
     * screen must supply an "action" extra. A "logout" action with no logged-in user resets the
     * header, badges and all four counters to their logged-out defaults.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String action = data.getStringExtra("action");
            if (action.equals("logout") && LoginUtil.isNotLoggedIn()) {
                user_img.setImageResource(R.drawable.ic_launcher);
                username.setTextSize(15);
                username.setText("未登录");
                mine_phone.setVisibility(View.GONE);

                vip_img.setVisibility(View.GONE);
                is_new.setVisibility(View.GONE);
                teacher_img.setVisibility(View.GONE);
                sign.setImageResource(R.drawable.no_sign);
                grade_img.setVisibility(View.GONE);
                money_num.setText("0");
                order_num.setText("0");
                juan_num.setText("0");
                gift_num.setText("0");
            }
        }
    }

    /**
     * A logged-in tap opens the profile screen for the current user id, and a logged-out tap opens
     * login with the "frommain" extra.
     */
    @OnClick(R.id.iv_head)
    public void clickHead() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PersonalInfoActivity.class);
            intent.putExtra("id", UserSession.getInstance().getUserId());
            startActivity(intent);
        }
    }

    /**
     * Acts only when logged out; a logged-in user's name tap does nothing.
     */
    @OnClick(R.id.username)
    public void clickName() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        }
    }

    /**
     * Opens the web page from h5_url through WebUrlRouter. Nothing happens if mine data or that
     * URL is missing.
     */
    @OnClick(R.id.btn_teacher_renzheng)
    public void clickBtn_teacher_renzheng() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            if (mineRequest.getData() != null) {
                if (mineRequest.getData().h5_url != null) {
                    WebUrlRouter.openUrl(getActivity(), mineRequest.getData().h5_url);
                }
            }
        }
    }

    /**
     * The wallet entry leads to PurseActivity, while the separate recharge button leads to
     * ChargeActivity.
     */
    @OnClick(R.id.btn_money)
    public void clickBtn_money() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), PurseActivity.class));
        }
    }

    @OnClick(R.id.btn_order)
    public void clickBtn_order() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MineOrderNewActivity.class));
        }
    }

    @OnClick(R.id.btn_juan)
    public void clickBtn_juan() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MineTicketActivity.class));
        }
    }

    /**
     * Like the head, name, VIP, video, recharge and collect taps, this passes "frommain" to login,
     * which the other login redirects here leave out.
     */
    @OnClick(R.id.btn_liwu)
    public void clickBtn_liwu() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), GiftListActivity.class));
        }
    }

    @OnClick(R.id.btn_vip)
    public void clickBtn_vip() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), OpenVipActivity.class));
        }
    }

    @OnClick(R.id.btn_video)
    public void clickBtn_video() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), MineDownloadActivity.class));
        }
    }

    @OnClick(R.id.btn_payed)
    public void click_payed() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), BuyedVideoActivity.class));
        }
    }

    @OnClick(R.id.btn_myvideo)
    public void click_myvideo() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MyCourseActivity.class));
        }
    }

    /**
     * No login check; settings is launched for a result so a logout done there can be reflected in
     * onActivityResult.
     */
    @OnClick(R.id.btn_setting)
    public void clickBtn_setting() {
        startActivityForResult(new Intent(getActivity(), SettingActivity.class), 1);
    }

    @OnClick(R.id.btn_renwu)
    public void clickBtn_renwu() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MissionActivity.class));
        }
    }

    @OnClick(R.id.btn_info)
    public void clickBtn_info() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MineBaseInfoActivity.class));
        }

    }

    @OnClick(R.id.bt_recharge)
    public void onClickRecharge() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
            return;
        }
        startActivity(new Intent(getActivity(), ChargeActivity.class));
    }

    /**
     * No login check. It opens the QR code page only when mine data has loaded and carries
     * h5_url_qrcode.
     */
    @OnClick(R.id.btn_qrcode)
    public void clickQrcode() {
        if (null != mineRequest.getData() && mineRequest.getData().h5_url_qrcode != null) {
            WebUrlRouter.openUrl(getActivity(), mineRequest.getData().h5_url_qrcode);
        }
    }

    /**
     * The envelope icon whose visibility follows is_new_notice opens the message list for
     * logged-in users.
     */
    @OnClick(R.id.email_tip)
    public void clickEmail() {

        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), MessageActivity.class));
        }

    }

    @OnClick(R.id.collect_btn)
    public void onClickCollect() {
        if (LoginUtil.isNotLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("frommain", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), MyAttentionActivity.class));
        }
    }

    /**
     * The extend button and the btn_tuiguang row both open ExtendActivity under the same login
     * rule.
     */
    @OnClick(R.id.btn_extends)
    public void clickExtend() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ExtendActivity.class));
        }
    }

    /**
     * Opens the introduction screen with no login check. The layout_test area is visible only in
     * debuggable builds, as set by updateTestVisibility.
     */
    @OnClick(R.id.btn_test)
    public void clickTest(View v) {
        startActivity(new Intent(getActivity(), WHBIntroduceActivity.class));
    }

    @OnClick(R.id.btn_tuiguang)
    public void clickTuiGuang() {
        if (LoginUtil.isNotLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            startActivity(new Intent(getActivity(), ExtendActivity.class));
        }
    }
}
