package tv.galsania.edu.art.zhibo;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import tv.galsania.edu.art.R;

/**
 * The gifts a viewer can give the teacher (1, 10 or 50 嗡币) over the viewer's balance; the one
 * picked goes to the listener and the panel closes.
 */
public class GiftDialog extends PopupWindow implements View.OnClickListener {
	/** Hears the gift picked, as its price in 嗡币. */
	public interface OnGiftListener {
		void onGiftSelected(int money);
	}

	private OnGiftListener listener;

	public GiftDialog() {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setGiftListener(OnGiftListener listener) {
		this.listener = listener;
	}

	public void show(Activity activity, View root, double balance) {
		View content = LayoutInflater.from(activity).inflate(R.layout.zhibo_gift_dialog, null);
		((TextView) content.findViewById(R.id.balance)).setText(activity.getString(R.string.zhibo_gift_balance, balance));
		content.findViewById(R.id.gift_1).setOnClickListener(this);
		content.findViewById(R.id.gift_10).setOnClickListener(this);
		content.findViewById(R.id.gift_50).setOnClickListener(this);
		setContentView(content);
		showAtLocation(root, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int money = v.getId() == R.id.gift_1 ? 1 : v.getId() == R.id.gift_10 ? 10 : 50;
		dismiss();
		if (listener != null) {
			listener.onGiftSelected(money);
		}
	}
}
