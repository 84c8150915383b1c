/*
 * Shows an order summary before payment and works out how much is left to pay after the discounts
 * the user picks. onCreate builds two request objects for the intent's type: one loads price and
 * discount options, the other creates the order. Only the first is started there. onResult fills
 * the page from its bean, and the OK button later triggers the second request, whose result
 * launches PayActivity. Ticket, balance, coupon and points choices change shared fields that the
 * compute methods read, each starting again from the original price, and the chooser screens
 * report back through onActivityResult.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.bean.ExperienceCardResultBean;
import tv.galsania.edu.art.struct.impl.BaseCreateOrder;
import tv.galsania.edu.art.struct.impl.BasePayInfo;
import tv.galsania.edu.art.struct.impl.StructCreateOrder;
import tv.galsania.edu.art.struct.impl.StructCreateOrderLivingCourse;
import tv.galsania.edu.art.struct.impl.StructCreateOrderMaster;
import tv.galsania.edu.art.struct.impl.StructCreateOrderVip;
import tv.galsania.edu.art.struct.impl.StructLivingOrderInfo;
import tv.galsania.edu.art.struct.impl.StructPayInfo;
import tv.galsania.edu.art.struct.impl.StructPayInfoMaster;
import tv.galsania.edu.art.struct.impl.StructPayInfoVip;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.UserDataCache;
import tv.galsania.edu.art.widget.LoadingProgress;
import tv.galsania.edu.art.widget.TintImageView;

public class PayInfoActivity extends BaseActivity implements StructBase2.OnResultListener {

	/**
	 * Values of the "type" extra; each selects the pay-info and create-order pair built in
	 * onCreate, with TYPE_GOODS used when the extra is absent.
	 */
	public static final int TYPE_GOODS = 1;
	public static final int TYPE_VIP = 2;
	public static final int TYPE_MASTER = 3;
	public static final int TYPE_LIVING = 4;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_TICKET = 1;
	private static final int REQUEST_VIP = 2;
	private static final int REQUEST_PAY = 3;
	private static final int REQUEST_COUPON = 4;
	private static final int REQUEST_JIFEN = 5;
	@Bind(R.id.wait)
	LoadingProgress mWait;
	@Bind(R.id.need)
	TextView mNeed;
	@Bind(R.id.bottom)
	View mBottom;
	@Bind(R.id.content)
	View mContent;
	@Bind(R.id.title)
	TextView mTitle;
	@Bind(R.id.expire)
	TextView mExpire;
	@Bind(R.id.expire_label)
	TextView mExpireLabel;
	@Bind(R.id.amount)
	TextView mAmount;
	@Bind(R.id.line_deduct)
	View mLineDeduct;
	@Bind(R.id.deduct)
	CheckedTextView mDeduct;
	@Bind(R.id.line_ticket)
	View mLineTicket;
	@Bind(R.id.ticket)
	TextView mTicket;
	@Bind(R.id.line_vip)
	View mLineVip;
	@Bind(R.id.vip_hint)
	TextView mVipHint;
	@Bind(R.id.line_coupon)
	View mLineCoupon;
	@Bind(R.id.coupon_hint)
	TextView mCouponHint;
	@Bind(R.id.jifen_hint)
	TextView mJifenHint;
	@Bind(R.id.jifen_image)
	TintImageView mJifenImage;
	@Bind(R.id.line_jifen_line)
	View mJifenLine;
	@Bind(R.id.jifen_check)
	CheckedTextView mJifenCheck;
	/**
	 * Request objects built in onCreate for the chosen type; this activity registers as their
	 * result listener and removes itself in onDestroy.
	 */
	private BasePayInfo payInfo;
	private BaseCreateOrder createOrder;
	/**
	 * Request parameters filled in onCreate before being handed to setParams; which keys are set
	 * depends on the type.
	 */
	Bundle payParams = new Bundle(), createParams = new Bundle();
	/**
	 * tvId, when present, is forwarded to PayActivity and makes a successful payment clear
	 * UserDataCache.
	 */
	private String tvId;
	private int buyFrom, type;
	/**
	 * Id of the ticket picked in the ticket screen; 0 means none is chosen, and startPay then
	 * leaves out the ticketId extra.
	 */
	private long ticketId;
	/**
	 * Set only when the coupon page returns returnCode "0000"; while non-null its money is taken
	 * off the amount and its exid is sent to PayActivity.
	 */
	private ExperienceCardResultBean experience;
	/**
	 * Comes from the "order_id" extra or from a successful create-order result; once set, OK pays
	 * for this order instead of creating another.
	 */
	private String orderId;
	private boolean deductChecked, jifenChecked;
	/**
	 * Both are written as side effects of the compute methods: couponAmount holds what the coupon
	 * took off in the last run, and jifenAmount what the points took off when they last applied.
	 */
	private double couponAmount, jifenAmount;
	/**
	 * True when the pay info lists several points accounts, which turns the points row from an
	 * inline check into a chooser; jifenPosition is the chosen index, -1 until one is returned.
	 */
	private boolean hasMultiJifen;
	private int jifenPosition = -1;
	@Bind(R.id.rootView)
	LinearLayout rootView;
	@Bind(R.id.price)
	TextView totaliPrice;
	@Bind(R.id.number_deduct)
	TextView deductTv;
	@Bind(R.id.should_pay)
	TextView needPay;
	@Bind(R.id.line_totali_old)
	View lineTotalOld;
	@Bind(R.id.living_order_title)
	TextView livingOrder_title;
	@Bind(R.id.good_name)
	View good_name;
	@Bind(R.id.good_time)
	View good_time;
	@Bind(R.id.living_order_line1)
	View living_line1;
	@Bind(R.id.living_order_line2)
	View living_line2;
	@Bind(R.id.line_totali)
	View lineTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The bound views are used right after super.onCreate returns, so they must already be
		// bound by then.
		super.onCreate(savedInstanceState);
		setTitle(R.string.pay_info_title);
		// Content and bottom bar stay hidden until the pay-info request succeeds; a failed request
		// leaves them hidden.
		mBottom.setVisibility(View.GONE);
		mContent.setVisibility(View.GONE);
		orderId = getIntent().getStringExtra("order_id");
		tvId = getIntent().getStringExtra("tvid");
		buyFrom = getIntent().getIntExtra("buy_from", 0);
		type = getIntent().getIntExtra("type", TYPE_GOODS);
		// Only the VIP variant keeps the title's compound drawables.
		if (type != TYPE_VIP)
			mTitle.setCompoundDrawables(null, null, null, null);
		if (type == TYPE_GOODS) {
			String goodsId = getIntent().getStringExtra("goods_id");
			createOrder = new StructCreateOrder();
			payInfo = new StructPayInfo();
			payParams.putString("id", goodsId);
			createParams.putString("id", goodsId);
		} else if (type == TYPE_VIP) {
			createOrder = new StructCreateOrderVip();
			payInfo = new StructPayInfoVip();
			String vipId = getIntent().getStringExtra("vip");
			payParams.putString("id", vipId);
			createParams.putString("id", vipId);
		} else if (type == TYPE_MASTER) {
			createOrder = new StructCreateOrderMaster();
			payInfo = new StructPayInfoMaster();
			long id = getIntent().getLongExtra("id", 0);
			int num = getIntent().getIntExtra("num", 0);
			String data = getIntent().getStringExtra("data");
			payParams.putLong("id", id);
			payParams.putInt("num", num);
			payParams.putString("data", data);
			createParams.putString("data", data);
			createParams.putLong("id", id);
			createParams.putInt("num", num);
		} else if (type == TYPE_LIVING) {
			// The living-course pair takes the course id and session ids through setContent rather
			// than the param bundles, which stay empty for this type.
			payInfo = new StructLivingOrderInfo();
			((StructLivingOrderInfo) payInfo).setContent(getIntent().getStringExtra("crid"),
					getIntent().getStringArrayListExtra("csids"));
			createOrder = new StructCreateOrderLivingCourse();
			((StructCreateOrderLivingCourse) createOrder).setContent(getIntent().getStringExtra("crid"),
					getIntent().getStringArrayListExtra("csids"));
		}
		// Only the pay-info request starts here; createOrder gets its listener now but is
		// requested only from onClickOk when no order id exists yet.
		payInfo.setParams(payParams);
		createOrder.setParams(createParams);
		payInfo.addOnResultListener(this);
		payInfo.request();
		mWait.show();
		createOrder.addOnResultListener(this);
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_confirm_order_new);
	}

	@Override
	protected void onDestroy() {
		payInfo.removeOnResultListener(this);
		createOrder.removeOnResultListener(this);
		super.onDestroy();
	}

	/**
	 * Renders the amount to pay and the discount line; the first two characters of the label are
	 * coloured black and the rest red, so order_need_real is laid out with a two-character label
	 * first.
	 */
	private void updateNeedPay() {
		String needPayStr = getString(R.string.order_need_real) + "￥"
				+ new DecimalFormat("#.##").format(computePayAmount()) + "元";
		SpannableString s = new SpannableString(needPayStr);
		s.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.black)), 0, 2,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 2, needPayStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		needPay.setText(s);
		// Both figures are rounded with US symbols before parseDouble, because a locale with a
		// comma decimal separator would produce text parseDouble rejects; e.g. price 99.9 and
		// amount 79.9 show "优惠￥20元". Each computePayAmount call here repeats its side effects,
		// including the points toast.
		Double amount = Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(computePayAmount()));
		Double sourePrice = Double.parseDouble(new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(ColorUtil.toDouble(payInfo.mBean.info.price)));
		deductTv.setText("优惠￥" + new DecimalFormat("#.##").format(sourePrice - amount) + "元");
	}

	private void updateDeductViews() {
		// Refreshes the amount labels and the balance deduction text from the current selections.
		mNeed.setText(getString(R.string.order_need, new DecimalFormat("#.##").format(computePayAmount())));
		updateNeedPay();
		String yeStr = new DecimalFormat("#.##").format(ColorUtil.toDouble(payInfo.mBean.cash.lines));
		String cdStr = new DecimalFormat("#.##").format(computeCashDeduct());
		String hint = getString(R.string.pay_balance_detail, yeStr, cdStr);
		SpannableString s = new SpannableString(hint);
		// The green spans sit at fixed offsets: the balance starts at index 3 and the deduction
		// six characters after the balance ends, so pay_balance_detail must keep that layout; with
		// a balance of "12.5" the first span covers 3 to 7 and the second starts at 13.
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 3, 3 + yeStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), 9 + yeStr.length(),
				9 + yeStr.length() + cdStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mDeduct.setText(s);
		// couponAmount here is the value left by computeCashDeduct, the last compute method run
		// above, which takes the coupon off before the balance.
		if (experience != null) {
			String amount = new DecimalFormat("#.##").format(couponAmount);
			mCouponHint.setHint("余额：" + experience.datas.money + "元，抵扣：" + amount + "元");
		}
	}

	@Override
	public void onResult(StructBase2 instance, StructBase2.ResultCode resultCode, String msg) {
		// Any result from either request hides the spinner; on failure nothing else changes.
		mWait.hide();
		if (instance == payInfo) {
			if (resultCode == StructBase2.ResultCode.Success) {
				mContent.setVisibility(View.VISIBLE);
				mBottom.setVisibility(View.VISIBLE);
				mTitle.setText(payInfo.mBean.info.name);
				if (type == TYPE_MASTER) {
					mExpire.setText(getString(R.string.master_class_signup_num_unit, payInfo.mBean.info.pnum));
					mExpireLabel.setText(R.string.master_class_signup_order_num);
				} else {
					mExpire.setText(payInfo.mBean.info.date_period);
				}
				String price = new DecimalFormat("#.##").format(ColorUtil.toDouble(payInfo.mBean.info.price));
				SpannableString s = new SpannableString(price + getString(R.string.charge_unit));
				s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, price.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mAmount.setText(s);
				// The balance row shows only with a positive balance, the ticket row only with at
				// least one ticket, and the VIP row only with a non-empty hint.
				mLineDeduct.setVisibility(payInfo.mBean.cash != null && ColorUtil.toDouble(payInfo.mBean.cash.lines) > 0
						? View.VISIBLE : View.GONE);
				mLineTicket.setVisibility(payInfo.mBean.ticket != null && payInfo.mBean.ticket.size() > 0 ? View.VISIBLE
						: View.GONE);
				if (payInfo.mBean.experience != null) {
					mLineCoupon.setVisibility(View.VISIBLE);
					mCouponHint.setHint(payInfo.mBean.experience.msg);
				}
				mLineVip.setVisibility(payInfo.mBean.vip != null && payInfo.mBean.vip.length() > 0 ? View.VISIBLE
						: View.GONE);
				mVipHint.setText(payInfo.mBean.vip);
				// One points account is toggled in place by its check mark; several need the
				// chooser, and hasMultiJifen routes the row's clicks and the amount calculation
				// accordingly.
				if (payInfo.mBean.list_balance != null && payInfo.mBean.list_balance.size() > 0) {
					mJifenLine.setVisibility(View.VISIBLE);
					if (payInfo.mBean.list_balance.size() == 1) {
						mJifenLine.setBackgroundColor(0xFFFFFFFF);
						mJifenCheck.setVisibility(View.VISIBLE);
						mJifenImage.setVisibility(View.GONE);
					} else {
						mJifenLine.setBackgroundResource(R.drawable.bg_white_mask);
						mJifenCheck.setVisibility(View.GONE);
						mJifenImage.setVisibility(View.VISIBLE);
						hasMultiJifen = true;
					}
				}
				// Type 4 is TYPE_LIVING: the goods rows give way to the course title, a total line
				// and one row per course.
				if (type == 4) {
					good_name.setVisibility(View.GONE);
					good_time.setVisibility(View.GONE);
					lineTotalOld.setVisibility(View.GONE);
					living_line1.setVisibility(View.INVISIBLE);
					living_line2.setVisibility(View.INVISIBLE);
					livingOrder_title.setVisibility(View.VISIBLE);
					livingOrder_title.setText(payInfo.mBean.info.title);
					lineTotal.setVisibility(View.VISIBLE);
					totaliPrice.setText("总计￥" + price);
					addLivingCourseItems();
				}
				// Runs after the bean has been shown, so the first calculation already sees the
				// loaded prices and options.
				updateDeductViews();
			}
		} else if (instance == createOrder) {
			if (resultCode == StructBase2.ResultCode.Success) {
				// The living-course order id comes from its own result bean, the other types from
				// orderinfo.
				if (type == TYPE_LIVING) {
					orderId = ((StructCreateOrderLivingCourse) createOrder).mBeans.datas.order_id;
				} else {
					orderId = createOrder.mBean.orderinfo.order_id;
				}
				startPay(orderId);
			}
		}
	}

	@OnClick(R.id.line_deduct)
	public void onClickLineDeduct() {
		// Only the flag flips here; computePayAmount and computeCashDeduct read it on the refresh
		// below.
		deductChecked = !deductChecked;
		mDeduct.setChecked(deductChecked);
		updateDeductViews();
	}

	@OnClick(R.id.line_ticket)
	public void onClickLineTicket() {
		Intent intent = new Intent(this, OrderSelectTicketActivity.class);
		// The current ticket id is sent so the chooser can mark it; the result comes back with
		// "checked_ticket" and "title".
		intent.putExtra("checked_ticket", ticketId);
		intent.putParcelableArrayListExtra("tickets", payInfo.mBean.ticket);
		startActivityForResult(intent, REQUEST_TICKET);
	}

	@OnClick(R.id.line_coupon)
	public void onClickLineCoupon() {
		Intent intent = new Intent(this, Html5Activity.class);
		// The web page reports back under REQUEST_COUPON with an "experience" parcel.
		intent.putExtra("url", payInfo.mBean.experience.url);
		startActivityForResult(intent, REQUEST_COUPON);
	}

	@OnClick(R.id.line_vip)
	public void onClickLineVip() {
		Intent intent = new Intent(this, OpenVipActivity.class);
		// A successful VIP purchase finishes this screen too, passing the VIP result on to the
		// caller.
		startActivityForResult(intent, REQUEST_VIP);
	}

	@OnClick(R.id.ok)
	public void onClickOk() {
		// A null order id means none exists yet: the create request runs and its success branch in
		// onResult calls startPay. Otherwise the known order is paid again, so coming back from
		// PayActivity without paying creates no second order.
		if (orderId == null) {
			createOrder.request();
			mWait.show();
		} else {
			startPay(orderId);
		}
	}

	@OnClick(R.id.line_jifen_line)
	public void onClickJifenLine() {
		// With several accounts the chooser opens, and the new position only arrives later in
		// onActivityResult, so the recalculation below still uses the previous position.
		if (hasMultiJifen) {
			Intent intent = new Intent(this, OrderSelectJfkActivity.class);
			intent.putParcelableArrayListExtra("jfk", payInfo.mBean.list_balance);
			startActivityForResult(intent, REQUEST_JIFEN);
		} else {
			jifenChecked = !jifenChecked;
			mJifenCheck.setChecked(jifenChecked);
		}
		// jifenAmount is reset first because computePayAmount only writes it when points are
		// applied; after unchecking it stays 0 and the hint shows no deduction.
		jifenAmount = 0;
		computePayAmount();
		updateJifenHint();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Ticket results are read only when data is present; a missing "checked_ticket" resets
		// ticketId to 0, meaning no ticket.
		if (requestCode == REQUEST_TICKET && resultCode == RESULT_OK && null != data) {
			ticketId = data.getLongExtra("checked_ticket", 0);
			mTicket.setText(data.getStringExtra("title"));
			updateDeductViews();
		} else if (requestCode == REQUEST_VIP && resultCode == RESULT_OK) {
			if (data != null) {
				setResult(RESULT_OK, data);
			} else {
				setResult(RESULT_OK);
			}
			supportFinishAfterTransition();
		} else if (requestCode == REQUEST_PAY && resultCode == RESULT_OK) {
			// After paying for a course (tvId set) the cached structs are dropped, and the caller receives the order id
			// plus PayActivity's result intent nested under "data".
			if (tvId != null)
				UserDataCache.Cleaner.clean();
			Intent result = new Intent();
			result.putExtra("order_id", orderId);
			if (data != null) {
				result.putExtra("data", data);
			}
			setResult(RESULT_OK, result);
			supportFinishAfterTransition();
		} else if (requestCode == REQUEST_COUPON && resultCode == RESULT_OK) {
			ExperienceCardResultBean result = data.getParcelableExtra("experience");
			// Only returnCode "0000" replaces experience; any other code keeps the earlier card,
			// yet the labels are refreshed either way.
			if (result.returnCode.equals("0000")) {
				experience = result;
			}
			updateDeductViews();
		} else if (requestCode == REQUEST_JIFEN && resultCode == RESULT_OK) {
			// A missing position gives -1, which computePayAmount treats as no points account
			// chosen.
			jifenPosition = data.getIntExtra("position", -1);
			updateDeductViews();
		}
	}

	private void startPay(String orderId) {
		// Sends the order together with the amounts worked out from the current selections to
		// PayActivity.
		Intent intent = new Intent(this, PayActivity.class);
		if (experience != null) {
			intent.putExtra("exid", experience.datas.exid);
		}
		intent.putExtra("order_id", orderId);
		intent.putExtra("name", payInfo.mBean.info.name);
		// computePayAmount runs here before pay_score is read, so jifenAmount matches this price.
		intent.putExtra("price", computePayAmount());
		if (tvId != null) {
			intent.putExtra("tvid", tvId);
		}
		intent.putExtra("buy_from", buyFrom);
		// pay_cash is in balance units, not money: computeCashPayAmount divides the cash deduction
		// by the rate.
		intent.putExtra("pay_cash", computeCashPayAmount());
		intent.putExtra("pay_score", jifenAmount);
		if (ticketId != 0) {
			intent.putExtra("ticketId", String.valueOf(ticketId));
		}
		// The cast to Parcelable picks the putExtra overload for the generic getParcelableExtra
		// result, passing the caller's callback on.
		intent.putExtra("callback", (Parcelable) getIntent().getParcelableExtra("callback"));
		startActivityForResult(intent, REQUEST_PAY);
	}

	private void addLivingCourseItems() {
		// Adds one row per course of the living order into rootView.
		for (int i = 0; i < payInfo.mBean.info.list.size(); i++) {
			BasePayInfo.StructBean.LivingCourseBean item = payInfo.mBean.info.list.get(i);
			View view = LayoutInflater.from(this).inflate(R.layout.order_living_course_item, null);
			TextView title = (TextView) view.findViewById(R.id.title);
			TextView price = (TextView) view.findViewById(R.id.price);
			title.setText(item.schedule_name);
			// Both prices go through Double.parseDouble, so a non-numeric value throws
			// NumberFormatException; price "199" with realprice "99" gives "199/￥99", with the
			// small style over the first five characters.
			if (Double.parseDouble(item.realprice) < Double.parseDouble(item.price)) {
				String priceStr = item.price + "/￥" + item.realprice;
				SpannableString ss = new SpannableString(priceStr);
				// The small style covers the list price with the "/￥" after it; the big one the real
				// price.
				ss.setSpan(new TextAppearanceSpan(this, R.style.style_price_small), 0, item.price.length() + 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ss.setSpan(new TextAppearanceSpan(this, R.style.style_price_big), item.price.length() + 2,
						priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				price.setText(ss, TextView.BufferType.SPANNABLE);
			} else {
				String priceStr = "￥" + item.realprice;
				SpannableString ss = new SpannableString(priceStr);
				ss.setSpan(new TextAppearanceSpan(this, R.style.style_price_big), 0, priceStr.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				price.setText(ss, TextView.BufferType.SPANNABLE);
			}
			// Rows go in from index 2 in list order (first at 2, second at 3), keeping rootView's
			// first two children above them.
			rootView.addView(view, i + 2);
		}
	}

	/**
	 * Takes off the deductions in a fixed order, each capped by Math.min so the amount never goes
	 * below zero: chosen ticket, balance times rate, coupon, then points. E.g. price 100, ticket
	 * 20, balance 30 at rate 0.5, coupon 10 and 100 points with need_pay 50 give 80, 65, 55 and 0,
	 * leaving couponAmount 10 and jifenAmount 55.
	 */
	private double computePayAmount() {
		double price = ColorUtil.toDouble(payInfo.mBean.info.price);
		double amount = price;
		// The loop stops at the first ticket whose user_ticket_id equals ticketId, so at most one
		// ticket is taken off.
		for (int i = 0; payInfo.mBean.ticket != null && i < payInfo.mBean.ticket.size(); i++) {
			BasePayInfo.StructBean.TicketBean ticket = payInfo.mBean.ticket.get(i);
			if (ticket.user_ticket_id == ticketId) {
				amount -= Math.min(amount, ColorUtil.toDouble(ticket.money));
				break;
			}
		}
		if (payInfo.mBean.cash != null && deductChecked) {
			double lines = ColorUtil.toDouble(payInfo.mBean.cash.lines);
			if (lines > 0) {
				double rate = ColorUtil.toDouble(payInfo.mBean.cash.rate);
				amount -= Math.min(amount, lines * rate);
			}
		}
		if (experience != null) {
			// couponAmount becomes the part of the current amount that the coupon actually covers.
			couponAmount = amount;
			amount -= Math.min(amount, experience.datas.money);
			couponAmount = couponAmount - amount;
		}
		// the points threshold is checked against the original price, not the reduced amount
		if (hasMultiJifen && jifenPosition >= 0) {
			double lines = ColorUtil.toDouble(payInfo.mBean.list_balance.get(jifenPosition).money);
			if (lines > 0
					&& (price > ColorUtil.toDouble(payInfo.mBean.list_balance.get(jifenPosition).need_pay))) {
				jifenAmount = Math.min(amount, lines);
				amount -= Math.min(amount, lines);
			} else {
				// When the account has no points or the price does not exceed need_pay, nothing is
				// taken off and a toast appears; jifenAmount keeps its earlier value.
				Toast.makeText(this, getString(R.string.pay_choice_ct_use), Toast.LENGTH_SHORT).show();
			}
		} else if (!hasMultiJifen && jifenChecked) {
			// The single-account branch always reads entry 0 of list_balance.
			double lines = ColorUtil.toDouble(payInfo.mBean.list_balance.get(0).money);
			if (lines > 0 && (price > ColorUtil.toDouble(payInfo.mBean.list_balance.get(0).need_pay))) {
				jifenAmount = Math.min(amount, lines);
				amount -= Math.min(amount, lines);
			} else {
				Toast.makeText(this, getString(R.string.pay_choice_ct_use), Toast.LENGTH_SHORT).show();
			}
		}
		return amount;
	}

	/**
	 * Returns only the balance deduction, for the balance hint, and takes the coupon off before
	 * the balance, the reverse of computePayAmount. With price 100, coupon 90 and balance worth 15
	 * it returns 10, whereas computePayAmount takes the full 15 first. It also overwrites
	 * couponAmount.
	 */
	private double computeCashDeduct() {
		double amount = ColorUtil.toDouble(payInfo.mBean.info.price);
		for (int i = 0; payInfo.mBean.ticket != null && i < payInfo.mBean.ticket.size(); i++) {
			BasePayInfo.StructBean.TicketBean ticket = payInfo.mBean.ticket.get(i);
			if (ticket.user_ticket_id == ticketId) {
				amount -= Math.min(amount, ColorUtil.toDouble(ticket.money));
				break;
			}
		}
		if (experience != null) {
			couponAmount = amount;
			amount -= Math.min(amount, experience.datas.money);
			couponAmount = couponAmount - amount;
		}
		if (payInfo.mBean.cash != null && deductChecked) {
			double lines = ColorUtil.toDouble(payInfo.mBean.cash.lines);
			if (lines > 0) {
				double rate = ColorUtil.toDouble(payInfo.mBean.cash.rate);
				return Math.min(amount, lines * rate);
			}
		}
		// Zero when the balance is not selected, absent or not positive.
		return 0;
	}

	/**
	 * Same deduction as computeCashDeduct, turned back into balance units by dividing by the rate;
	 * 30 balance at rate 0.5 with 100 still to pay caps the cash at 15 and returns 30.
	 */
	private double computeCashPayAmount() {
		double amount = ColorUtil.toDouble(payInfo.mBean.info.price);
		for (int i = 0; payInfo.mBean.ticket != null && i < payInfo.mBean.ticket.size(); i++) {
			BasePayInfo.StructBean.TicketBean ticket = payInfo.mBean.ticket.get(i);
			if (ticket.user_ticket_id == ticketId) {
				amount -= Math.min(amount, ColorUtil.toDouble(ticket.money));
				break;
			}
		}
		if (experience != null) {
			couponAmount = amount;
			amount -= Math.min(amount, experience.datas.money);
			couponAmount = couponAmount - amount;
		}
		if (payInfo.mBean.cash != null && deductChecked) {
			double lines = ColorUtil.toDouble(payInfo.mBean.cash.lines);
			double rate = ColorUtil.toDouble(payInfo.mBean.cash.rate);
			double cash = Math.min(amount, lines * rate);
			// A rate of zero or below returns 0 instead of dividing by it.
			if (rate > 0) {
				return cash / rate;
			}
		}
		return 0;
	}

	private void updateJifenHint() {
		// Shows the balance and deduction for the single account or the chosen one, then refreshes
		// the amount labels; with several accounts and none chosen the hint is left as it was.
		String jifenAmountStr = new DecimalFormat("#.##").format(jifenAmount);
		if (payInfo.mBean.list_balance != null && payInfo.mBean.list_balance.size() == 1) {
			mJifenHint.setHint("余额：" + payInfo.mBean.list_balance.get(0).money + "分，抵扣：" + jifenAmountStr + "分");
		} else if (payInfo.mBean.list_balance != null && jifenPosition >= 0) {
			mJifenHint.setHint("余额：" + payInfo.mBean.list_balance.get(jifenPosition).money + "分，抵扣："
					+ jifenAmountStr + "分");
		}
		// updateNeedPay and the line below each run computePayAmount again, repeating its side
		// effects.
		updateNeedPay();
		mNeed.setText(getString(R.string.order_need, new DecimalFormat("#.##").format(computePayAmount())));
	}

}
