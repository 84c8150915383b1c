/*
 * Runs a QR purchase: it requests the purchase, loads the returned QR image, then polls the order
 * status until it reports paid, and also puts the user's nickname in the title. show registers one
 * shared OrderStatusListener on all three requests and starts them; dismiss cancels pending polls,
 * unregisters the listener and tells the callback whether the order was paid. The helper classes
 * drive this flow through the package-private fields.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.OnResultListener;
import tv.galsania.edu.art.struct.impl.StructBuy;
import tv.galsania.edu.art.struct.impl.StructQueryOrder;
import tv.galsania.edu.art.struct.impl.StructUserDetail;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.StructCache;

public final class QrPayDialog extends Dialog {

	StructQueryOrder order;
	StructUserDetail userDetail;
	boolean paid;
	ProgressBar progressBar;
	ImageView qrImage;
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener qrListener;
	/**
	 * Bound to the looper of the thread that builds the dialog, so it must be built on a thread
	 * that has one, normally the main thread.
	 */
	Handler handler;
	Runnable pollTask;
	StructBuy buy;
	private TextView titleView;
	private TextView orderIdView;
	private TextView priceView;
	private String price;
	private String orderId;
	private OnResultListener orderListener;
	private PayCallback callback;

	/**
	 * buyType and buyId define the purchase; orderId and price are only displayed.
	 */
	public QrPayDialog(Context context, int buyType, String buyId,
			String orderId, String price) {
		super(context, R.style.Theme_ListDialog);
		order = new StructQueryOrder();
		userDetail = StructCache.getInstance().getStructUserDetail();
		handler = new Handler();
		qrListener = new QrLoadListener(this);
		orderListener = new OrderStatusListener(this);
		pollTask = new OrderPollTask(this);
		buy = new StructBuy(buyType, buyId, false);
		this.price = price;
		this.orderId = orderId;
	}

	final void onDismissed() {
		// Called from show and after the user-detail reply: with no stored nickname it fetches
		// user details when they are unloaded or failed; otherwise it writes the nickname after
		// the title text.
		String nickName = AppSettings.getInstance().userInfoPrefs.getString("nickname", null);
		if (nickName == null
				&& (userDetail.isLazy() || userDetail.isError()))
			userDetail.request();
		else
			titleView.setText(getContext().getResources().getString(
					R.string.qr_title)
					+ nickName);
	}

	final void refreshQrCode() {
		// A lazy purchase is requested with the spinner showing, a new one loads its QR image, and
		// a failed one is requested again; any other state is left alone.
		if (buy.isLazy()) {
			progressBar.setVisibility(View.VISIBLE);
			qrImage.setVisibility(View.INVISIBLE);
			buy.request();
		} else if (buy.isNew())
			ImageLoader.getInstance().loadImage(buy.mBean.data.qrcode, qrListener);
		else if (buy.isError())
			buy.request();
	}

	public final void setCallback(PayCallback paycallback) {
		callback = paycallback;
	}

	@Override
	public final void dismiss() {
		// Passing null removes every pending poll, so no query runs after the dialog closes.
		handler.removeCallbacksAndMessages(null);
		buy.removeOnResultListener(orderListener);
		order.removeOnResultListener(orderListener);
		userDetail.removeOnResultListener(orderListener);
		super.dismiss();
		if (callback != null) {
			// paid is set only by OrderStatusListener, on order status 4.
			if (paid)
				callback.onPaid(order);
			else
				callback.onDismissed();
		}
	}

	@Override
	protected final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.qr_pay_dialog);
		setCancelable(true);
		qrImage = (ImageView) findViewById(R.id.image);
		titleView = (TextView) findViewById(R.id.title);
		orderIdView = (TextView) findViewById(R.id.order_id);
		priceView = (TextView) findViewById(R.id.price);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		
		titleView.setText(getContext().getResources().getString(R.string.qr_title));
		orderIdView.setText(getContext().getResources().getString(R.string.order_id) + orderId);
		// The red span covers all of s: for price 19.9, s is ¥19.9 and the span runs from 0 to 5.
		String s = "¥" + price;
		SpannableString spannableString = new SpannableString(s);
		spannableString.setSpan(new ForegroundColorSpan(getContext().getResources()
				.getColor(R.color.red)), 0, s.length(),
				33);
		priceView.setText(getContext().getResources().getString(R.string.price));
		priceView.append(spannableString);
		WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
		layoutparams.gravity = Gravity.CENTER;
		layoutparams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		layoutparams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(layoutparams);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	public final void show() {
		// Dialog.show runs onCreate on the first show, so the views exist before onDismissed and
		// refreshQrCode touch them.
		super.show();
		buy.addOnResultListener(orderListener);
		order.addOnResultListener(orderListener);
		userDetail.addOnResultListener(orderListener);
		onDismissed();
		refreshQrCode();
	}
}
