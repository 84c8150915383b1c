/*
 * Connects MineFragment's layout to the fragment: each view is looked up by id in the source view,
 * cast to the type of its field, stored on the target, and many views get a click listener that
 * calls a handler method on the target. Every view that gets a listener is also kept in a private
 * field of this class, so unbind can detach the listener later. Construct once with the fragment
 * and its inflated root, then call unbind exactly once. unbind nulls all 40 target fields the
 * constructor set, removes all 22 listeners and drops the target, so a second call throws.
 */
package yusi.ui.impl.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.RoundedImageView;

import yusi.R;

public class MineFragment_ViewBinding<T extends yusi.ui.impl.fragment.MineFragment> implements Unbinder {
  /**
   * The fragment being bound; it stays set from construction until unbind, and the null check in
   * unbind relies on it being cleared only there.
   */
  protected T target;

  /**
   * Each private view field below holds a view that got a click listener, so unbind can remove
   * that listener. The mail, add-money, collect and extend views at the end have no field on the
   * target; this class holds the only reference to them.
   */
  private View viewBtnMoney;

  private View viewBtnOrder;

  private View viewBtnJuan;

  private View viewBtnLiwu;

  private View viewBtnVip;

  private View viewBtnVideo;

  private View viewBtnRenwu;

  private View viewBtnInfo;

  private View viewBtnSetting;

  private View viewBtnTuiguang;

  private View viewBtnTeacherRenzheng;

  private View viewBtnMyvideo;

  private View viewUsername;

  private View viewHead;

  private View viewSign;

  private View viewTest;

  private View viewQrcode;

  private View viewBtnPayed;

  private View viewMail;

  private View viewAddMoney;

  private View viewCollect;

  private View viewExtend;

  /**
   * Runs on the UI thread with the fragment's inflated root as source. findRequiredView throws if
   * an id is missing from the layout, and castView throws if the view is not the requested class.
   * A layout edit that removes or retypes one of these views therefore fails here, not at first
   * use. The quoted string only names the field and method in that error message.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view: it is cast into the target field, copied into
    // the matching private field, and given the listener, in that order.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_money, "field 'btn_money' and method 'clickBtn_money'");
    target.btn_money = Utils.castView(view, R.id.btn_money, "field 'btn_money'", RelativeLayout.class);
    viewBtnMoney = view;
    // butterknife's DebouncingOnClickListener drops a click that arrives before the previous one
    // has been handed back to the main thread, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is the final constructor parameter, so each listener keeps a reference to the
        // fragment until unbind removes the listener.
        target.clickBtn_money();
      }
    });
    // Views with no click method use findRequiredViewAsType, which finds and casts in a single
    // call and throws on the same conditions.
    target.haveTime = Utils.findRequiredViewAsType(source, R.id.haveTime, "field 'haveTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'clickBtn_order'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", RelativeLayout.class);
    viewBtnOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_order();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_juan, "field 'btn_juan' and method 'clickBtn_juan'");
    target.btn_juan = Utils.castView(view, R.id.btn_juan, "field 'btn_juan'", RelativeLayout.class);
    viewBtnJuan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_juan();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_liwu, "field 'btn_liwu' and method 'clickBtn_liwu'");
    target.btn_liwu = Utils.castView(view, R.id.btn_liwu, "field 'btn_liwu'", RelativeLayout.class);
    viewBtnLiwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_liwu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip, "field 'btn_vip' and method 'clickBtn_vip'");
    target.btn_vip = Utils.castView(view, R.id.btn_vip, "field 'btn_vip'", RelativeLayout.class);
    viewBtnVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_vip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btn_video' and method 'clickBtn_video'");
    target.btn_video = Utils.castView(view, R.id.btn_video, "field 'btn_video'", RelativeLayout.class);
    viewBtnVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_video();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_renwu, "field 'btn_renwu' and method 'clickBtn_renwu'");
    target.btn_renwu = Utils.castView(view, R.id.btn_renwu, "field 'btn_renwu'", RelativeLayout.class);
    viewBtnRenwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_renwu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btn_info' and method 'clickBtn_info'");
    target.btn_info = Utils.castView(view, R.id.btn_info, "field 'btn_info'", RelativeLayout.class);
    viewBtnInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_info();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btn_setting' and method 'clickBtn_setting'");
    target.btn_setting = Utils.castView(view, R.id.btn_setting, "field 'btn_setting'", RelativeLayout.class);
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_setting();
      }
    });
    // mine_phone is display-only and gets no listener; it sits between two clickable rows only
    // because bindings follow field order.
    target.mine_phone = Utils.findRequiredViewAsType(source, R.id.mine_phone, "field 'mine_phone'", TextView.class);
    // The id btn_tuiguang fires clickTuiGuang, and btn_myvideo fires click_myvideo. Handler names
    // do not all follow the clickBtn_ pattern, so match them by id when renaming.
    view = Utils.findRequiredView(source, R.id.btn_tuiguang, "field 'btn_tuiguang' and method 'clickTuiGuang'");
    target.btn_tuiguang = Utils.castView(view, R.id.btn_tuiguang, "field 'btn_tuiguang'", RelativeLayout.class);
    viewBtnTuiguang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickTuiGuang();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_teacher_renzheng, "field 'btn_teacher_renzheng' and method 'clickBtn_teacher_renzheng'");
    target.btn_teacher_renzheng = Utils.castView(view, R.id.btn_teacher_renzheng, "field 'btn_teacher_renzheng'", RelativeLayout.class);
    viewBtnTeacherRenzheng = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtn_teacher_renzheng();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_myvideo, "field 'btn_myvideo' and method 'click_myvideo'");
    target.btn_myvideo = Utils.castView(view, R.id.btn_myvideo, "field 'btn_myvideo'", RelativeLayout.class);
    viewBtnMyvideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_myvideo();
      }
    });
    // No type is given here, so teacher_line2 is a plain View. The same holds for teacher_line and
    // the five *_view fields further down.
    target.teacher_line2 = Utils.findRequiredView(source, R.id.teacher_line2, "field 'teacher_line2'");
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'clickName'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    viewUsername = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickName();
      }
    });
    // The id iv_head feeds the field user_img and the method clickHead. The id, field and method
    // names differ, so search by id when tracing this view.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'user_img' and method 'clickHead'");
    target.user_img = Utils.castView(view, R.id.iv_head, "field 'user_img'", RoundedImageView.class);
    viewHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHead();
      }
    });
    // These counters and badges are only assigned, never clicked. Each one needs a matching id in
    // the layout, or construction throws.
    target.money_num = Utils.findRequiredViewAsType(source, R.id.money_num, "field 'money_num'", TextView.class);
    target.order_num = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'order_num'", TextView.class);
    target.juan_num = Utils.findRequiredViewAsType(source, R.id.juan_num, "field 'juan_num'", TextView.class);
    target.gift_num = Utils.findRequiredViewAsType(source, R.id.gift_num, "field 'gift_num'", TextView.class);
    // The id email_tip is bound to the field is_new, another case where the id and field names
    // differ.
    target.is_new = Utils.findRequiredViewAsType(source, R.id.email_tip, "field 'is_new'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RelativeLayout.class);
    target.vip_img = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vip_img'", ImageView.class);
    target.teacher_img = Utils.findRequiredViewAsType(source, R.id.teacher_img, "field 'teacher_img'", ImageView.class);
    target.grade_img = Utils.findRequiredViewAsType(source, R.id.grade_img, "field 'grade_img'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sign, "field 'sign' and method 'clickSign'");
    target.sign = Utils.castView(view, R.id.sign, "field 'sign'", ImageView.class);
    viewSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSign();
      }
    });
    target.teacher_line = Utils.findRequiredView(source, R.id.teacher_line, "field 'teacher_line'");
    // The id layout_test is stored on test without castView, so that field is a plain View.
    view = Utils.findRequiredView(source, R.id.layout_test, "field 'test' and method 'clickTest'");
    target.test = view;
    viewTest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // clickTest is the only handler here that receives the clicked view as an argument. Every
        // other handler takes no parameters.
        target.clickTest(v);
      }
    });
    // The id btn_qrcode is cast to ImageView for the field qrcode, while the separate id
    // qrcode_view below is only looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.btn_qrcode, "field 'qrcode' and method 'clickQrcode'");
    target.qrcode = Utils.castView(view, R.id.btn_qrcode, "field 'qrcode'", ImageView.class);
    viewQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQrcode();
      }
    });
    target.teacherDefine = Utils.findRequiredViewAsType(source, R.id.teacherDefine, "field 'teacherDefine'", TextView.class);
    target.wallet = Utils.findRequiredViewAsType(source, R.id.wallet, "field 'wallet'", TextView.class);
    target.videoCache = Utils.findRequiredViewAsType(source, R.id.videoCache, "field 'videoCache'", TextView.class);
    target.qrcode_view = Utils.findRequiredView(source, R.id.qrcode_view, "field 'qrcode_view'");
    target.teacher_view = Utils.findRequiredView(source, R.id.teacher_view, "field 'teacher_view'");
    target.wallet_view = Utils.findRequiredView(source, R.id.wallet_view, "field 'wallet_view'");
    target.sign_view = Utils.findRequiredView(source, R.id.sign_view, "field 'sign_view'");
    target.extends_view = Utils.findRequiredView(source, R.id.extends_view, "field 'extends_view'");
    // btn_payed is bound and given a listener like the other RelativeLayout rows, but it comes
    // after the display-only views, so the field order on the fragment determines where it
    // appears.
    view = Utils.findRequiredView(source, R.id.btn_payed, "field 'btn_payed' and method 'click_payed'");
    target.btn_payed = Utils.castView(view, R.id.btn_payed, "field 'btn_payed'", RelativeLayout.class);
    viewBtnPayed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_payed();
      }
    });
    target.payed_line = Utils.findRequiredView(source, R.id.payed_line, "field 'payed_line'");
    // From here on, views are bound only for a click method: nothing is assigned on the target.
    // The private field is the only reference, and unbind uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_add_money, "method 'onClickRecharge'");
    viewAddMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecharge();
      }
    });
    view = Utils.findRequiredView(source, R.id.r_mail, "method 'clickEmail'");
    viewMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_collect_course, "method 'onClickCollect'");
    viewCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_extend, "method 'clickExtend'");
    viewExtend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickExtend();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The same 40 fields the constructor assigned are cleared, so the fragment holds no view after
    // its view hierarchy goes away.
    target.btn_money = null;
    target.haveTime = null;
    target.btn_order = null;
    target.btn_juan = null;
    target.btn_liwu = null;
    target.btn_vip = null;
    target.btn_video = null;
    target.btn_renwu = null;
    target.btn_info = null;
    target.btn_setting = null;
    target.mine_phone = null;
    target.btn_tuiguang = null;
    target.btn_teacher_renzheng = null;
    target.btn_myvideo = null;
    target.teacher_line2 = null;
    target.username = null;
    target.user_img = null;
    target.money_num = null;
    target.order_num = null;
    target.juan_num = null;
    target.gift_num = null;
    target.is_new = null;
    target.container = null;
    target.vip_img = null;
    target.teacher_img = null;
    target.grade_img = null;
    target.sign = null;
    target.teacher_line = null;
    target.test = null;
    target.qrcode = null;
    target.teacherDefine = null;
    target.wallet = null;
    target.videoCache = null;
    target.qrcode_view = null;
    target.teacher_view = null;
    target.wallet_view = null;
    target.sign_view = null;
    target.extends_view = null;
    target.btn_payed = null;
    target.payed_line = null;

    // Removing each listener cuts the reference from a view back to the fragment through the
    // anonymous listener. Nulling the private field then lets this binding drop the view as well.
    viewBtnMoney.setOnClickListener(null);
    viewBtnMoney = null;
    viewBtnOrder.setOnClickListener(null);
    viewBtnOrder = null;
    viewBtnJuan.setOnClickListener(null);
    viewBtnJuan = null;
    viewBtnLiwu.setOnClickListener(null);
    viewBtnLiwu = null;
    viewBtnVip.setOnClickListener(null);
    viewBtnVip = null;
    viewBtnVideo.setOnClickListener(null);
    viewBtnVideo = null;
    viewBtnRenwu.setOnClickListener(null);
    viewBtnRenwu = null;
    viewBtnInfo.setOnClickListener(null);
    viewBtnInfo = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewBtnTuiguang.setOnClickListener(null);
    viewBtnTuiguang = null;
    viewBtnTeacherRenzheng.setOnClickListener(null);
    viewBtnTeacherRenzheng = null;
    viewBtnMyvideo.setOnClickListener(null);
    viewBtnMyvideo = null;
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewHead.setOnClickListener(null);
    viewHead = null;
    viewSign.setOnClickListener(null);
    viewSign = null;
    viewTest.setOnClickListener(null);
    viewTest = null;
    viewQrcode.setOnClickListener(null);
    viewQrcode = null;
    viewBtnPayed.setOnClickListener(null);
    viewBtnPayed = null;
    viewAddMoney.setOnClickListener(null);
    viewAddMoney = null;
    viewMail.setOnClickListener(null);
    viewMail = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewExtend.setOnClickListener(null);
    viewExtend = null;

    // Cleared last: a null target is what marks this binding as already unbound.
    this.target = null;
  }
}
