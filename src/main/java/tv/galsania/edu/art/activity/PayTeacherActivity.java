/*
 * Shows a teacher's details and price, lets the user deduct account balance, and hands payment to
 * PayActivity. onCreate reads the intent extras and registers this activity as listener on a
 * details request and an order request, then starts only the details request. onResult fills the
 * views or, for the order, stores its id and starts payment. The pay button creates an order first
 * when no order_id was passed in. deductChecked is shared by the price display and by the amounts
 * sent to PayActivity.
 */
package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructTeacherDetails;
import tv.galsania.edu.art.struct.impl.StructTeacherOrder;
import tv.galsania.edu.art.util.ColorUtil;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class PayTeacherActivity extends BaseActivity implements StructBase2.OnResultListener {

	@Bind(R.id.wait) LoadingProgress mWait;
	@Bind(R.id.bottom) View mBottom;
	@Bind(R.id.need) TextView mNeed;
	@Bind(R.id.face1) ImageView mFace;
	@Bind(R.id.content) View mContent;
	@Bind(R.id.title) TextView teacherTitle;
	@Bind(R.id.name) TextView teacherName;
	@Bind(R.id.type) TextView type;
	@Bind(R.id.expenses) TextView expenses;
	@Bind(R.id.deduct) CheckedTextView mDeduct;
	@Bind(R.id.line_deduct) RelativeLayout line_deduct;
	@Bind(R.id.line_ticket) RelativeLayout line_ticket;
	@Bind(R.id.arrow) ImageView arrow;
	@Bind(R.id.ticket) TextView ticket;

	private static final int REQUEST_PAY = 1;

	private StructTeacherDetails teacherDetails;
	private StructTeacherOrder teacherOrder;

	private String orderId;
	private int buyFrom;

	private boolean deductChecked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("支付");

		// Both optional rows start hidden; the deduct row appears only after details load with a
		// positive balance, and nothing here shows the ticket row.
		line_deduct.setVisibility(View.GONE);
		line_ticket.setVisibility(View.GONE);

		String teacherId = getIntent().getStringExtra("teacher_id");
		// A non-null order_id means the order already exists, so paying skips the order request.
		orderId = getIntent().getStringExtra("order_id");
		// buy_from defaults to 0 and is only passed through to PayActivity.
		buyFrom = getIntent().getIntExtra("buy_from", 0);

		teacherOrder = new StructTeacherOrder();
		teacherDetails = new StructTeacherDetails();

		// Both requests use the same teacher id, but the order request is deferred until pay is
		// tapped without an order id.
		teacherDetails.setId(teacherId);
		teacherOrder.setId(teacherId);
		teacherDetails.addOnResultListener(this);
		teacherOrder.addOnResultListener(this);

		teacherDetails.request();
		mWait.show();
	}

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.activity_pay_reviewed_order);
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode resultCode,
						 String msg) {
		// The indicator is hidden for any result, including failures; a failed details request
		// leaves the views unfilled.
		mWait.hide();
		// Identity comparison tells which of the two registered requests finished.
		if (struct == teacherDetails) {
			if (resultCode == StructBase2.ResultCode.Success) {
				ImageLoader.with(this).load(this.teacherDetails.mBean.info.photo)
						.placeholder(R.drawable.face_default).into(mFace);
				teacherName.setText(teacherDetails.mBean.info.name);
				teacherTitle.setText(teacherDetails.mBean.info.dutys);
				type.setText(teacherDetails.mBean.info.types);
				// "#.##" rounds to at most two decimals and drops trailing zeros, e.g. 120.50
				// becomes "120.5" and 99.0 becomes "99"; only the number is coloured, not the unit
				// text.
				String price = new DecimalFormat("#.##").format(ColorUtil.toDouble(teacherDetails.mBean.info.price));
				SpannableString priceStr = new SpannableString(price + getString(R.string.charge_unit));
				priceStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				expenses.setText(priceStr);
				//设置money是否显示
				line_deduct.setVisibility(teacherDetails.mBean.cash != null && ColorUtil.toDouble(teacherDetails.mBean.cash.lines) > 0 ? View.VISIBLE : View.GONE);
				// refreshPriceViews reads teacherDetails.mBean, so it runs only after details
				// succeed; the deduct row that also triggers it becomes clickable only then.
				refreshPriceViews();
			}
		} else if (struct == teacherOrder) {
			if (resultCode == StructBase2.ResultCode.Success) {
				mWait.hide();
				// Keeping the id lets a later pay tap reuse this order and lets onActivityResult
				// return it.
				orderId = teacherOrder.mBean.orderinfo.order_id;
				startPay(orderId);
			} else {
				mWait.hide();
				com.umeng.socialize.facebook.controller.a.a_2.a(this, "下单请求出错");
			}
		}
	}

	@OnClick(R.id.line_deduct)
	public void onClickLineDeduct() {
		deductChecked = !deductChecked;
		mDeduct.setChecked(deductChecked);
		refreshPriceViews();
	}

	@OnClick(R.id.line_ticket)
	public void onClickLineTicket() {

	}

	@OnClick(R.id.ok)
	public void onClicPayOk() {
		// With no order yet, the order request runs first and its success branch in onResult calls
		// startPay.
		if (orderId == null) {
			mWait.show();
			teacherOrder.request();
		} else {
			startPay(orderId);
		}
	}

	private void refreshPriceViews() {
		mNeed.setText(getString(R.string.order_need, new DecimalFormat("#.##").format(getPayAmount())));
		if (this.teacherDetails.mBean.cash != null) {
			String gold = new DecimalFormat("#.##").format(ColorUtil.toDouble(teacherDetails.mBean.cash.lines));
			String yuan = new DecimalFormat("#.##").format(getDeductAmount());
			String detail = getString(R.string.pay_balance_detail, gold, yuan);
			SpannableString detailSpan = new SpannableString(detail);
			// The span offsets assume pay_balance_detail puts the balance at index 3 and the yuan
			// amount 6 characters after it; e.g. gold "50" and yuan "5" colour 3..5 and 11..12, so
			// rewording the string resource misplaces the colours.
			detailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3, 3 + gold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			detailSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), 3 + gold.length() + 6, 3 + gold.length() + 6 + yuan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mDeduct.setText(detailSpan);
		}
	}

	private double getDeductAmount() {
		double price = ColorUtil.toDouble(teacherDetails.mBean.info.price);
		double tobeDeduct = 0;
		if (this.teacherDetails.mBean.cash != null && deductChecked) {
			double lines = ColorUtil.toDouble(this.teacherDetails.mBean.cash.lines);
			if (lines > 0.0) {
				tobeDeduct = Math.min(price, lines * ColorUtil.toDouble(teacherDetails.mBean.cash.rate));
			}
		}
		return tobeDeduct;
	}

	/**
	 * Subtracts the same capped deduction as getDeductAmount, so the result never drops below 0;
	 * e.g. 100 − 5 = 95.
	 */
	private double getPayAmount() {
		double price = ColorUtil.toDouble(teacherDetails.mBean.info.price);
		if (this.teacherDetails.mBean.cash != null && deductChecked) {
			double lines = ColorUtil.toDouble(teacherDetails.mBean.cash.lines);
			if (lines > 0.0) {
				price -= Math.min(price, lines * ColorUtil.toDouble(teacherDetails.mBean.cash.rate));
			}
		}
		return price;
	}

	private double getCashAmount() {
		double price = ColorUtil.toDouble(teacherDetails.mBean.info.price);
		double totalDeducting = 0;
		if (this.teacherDetails.mBean.cash != null && deductChecked) {
			double maxCashLines = ColorUtil.toDouble(teacherDetails.mBean.cash.lines);
			double rate = ColorUtil.toDouble(teacherDetails.mBean.cash.rate);
			totalDeducting = Math.min(price, maxCashLines * rate);
			//cash
			if (rate > 0.0) {
				return totalDeducting / rate;
			}
		}
		return 0.0;
	}

	/**
	 * Amounts are computed at call time from the current deductChecked, and the caller's callback
	 * extra is forwarded unchanged.
	 */
	private void startPay(String orderId) {
		Intent intent = new Intent(this, PayActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("name", teacherDetails.mBean.info.name);
		intent.putExtra("price", getPayAmount());
		intent.putExtra("pay_cash", getCashAmount());
		intent.putExtra("buy_from", buyFrom);
		intent.putExtra("callback", (Parcelable) this.getIntent().getParcelableExtra("callback"));
		startActivityForResult(intent, REQUEST_PAY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUEST_PAY:
				if (resultCode == RESULT_OK) {
					Intent intent = new Intent();
					intent.putExtra("order_id", this.orderId);
					if (data != null) {
						intent.putExtra("data", data);
					}
					setResult(RESULT_OK, intent);
					supportFinishAfterTransition();
				}
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
