/*
 * Lets the user pick a recharge package from a list and pay for it by one of two methods.
 * StructChargeInfo loads the packages and the banner, and ChargeAdapter shows them and records the
 * tapped row in mSelected, which enables Charge. Charge sends the chosen amount through
 * StructCharge. When that returns an order, startPayment builds a PayBase for the checked method
 * and starts payment with the order id. Both structs report through onResult, with listeners held
 * only between onViewCreated and onDestroyView.
 */
package tv.galsania.edu.art.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.connect.pay.PayBase;
import tv.galsania.edu.art.connect.pay.PayFactory;
import tv.galsania.edu.art.helper.ActivityHelper;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCharge;
import tv.galsania.edu.art.struct.impl.StructChargeInfo;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class ChargeFragment extends Fragment implements View.OnClickListener, StructBase2.OnResultListener {
	StructUserInfo mUserInfo = StructUserInfo.getInstance();
	private PayBase mPay;
	private StructChargeInfo mChargeInfo = new StructChargeInfo();
	StructCharge mChargeStruct = new StructCharge();
	@Bind(R.id.banner) ImageView mBanner;
	@Bind(R.id.content) View mContent;
	@Bind(R.id.list) ListView mList;
	@Bind(R.id.charge) TextView mCharge;
	@Bind(R.id.wait) LoadingProgress mWait;
	@Bind(R.id.pay_by_alipay) CheckedTextView mPayByAlipay;
	@Bind(R.id.pay_by_weixin) CheckedTextView mPayByWeixin;
	@Bind(R.id.area_alipay) View mAreaAlipay;
	@Bind(R.id.area_weixin) View mAreaWeixin;
	ChargeAdapter mAdapter;
	/**
	 * Index of the chosen row in mChargeInfo's list; -1 means none, which keeps Charge disabled.
	 */
	int mSelected = -1;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_charge, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		mCharge.setEnabled(false);
		mCharge.setOnClickListener(this);
		mAreaAlipay.setOnClickListener(this);
		mAreaWeixin.setOnClickListener(this);

		mCharge.setEnabled(false);

		mChargeStruct.addOnResultListener(this);
		mChargeInfo.addOnResultListener(this);
		mAdapter = new ChargeAdapter();
		mList.setAdapter(mAdapter);
		// If the package info is already loaded the screen shows at once; otherwise the content
		// stays hidden behind the spinner until the info result arrives.
		if (mChargeInfo.isNew()) {
			ImageLoader.with(getActivity()).load(mChargeInfo.mBean.banner).into(mBanner);
			mContent.setVisibility(View.VISIBLE);
		} else {
			mWait.show();
			mContent.setVisibility(View.GONE);
			mChargeInfo.request();
		}

		// mSelected lives on the fragment instance, so a pick made before the view was recreated
		// re-enables Charge here.
		mCharge.setEnabled(mSelected == -1 ? false : true);
	}

	@Override
	public void onDestroyView() {
		mChargeStruct.removeOnResultListener(this);
		mChargeInfo.removeOnResultListener(this);
		// Dropping the payment object's listeners keeps its callbacks from reaching a fragment
		// that has no views.
		if (mPay != null) {
			mPay.unregisterListeners();
		}
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		if (v == this.mCharge) {
			try {
				// A bad index or an unloaded list throws here; the exception is printed and
				// nothing is sent.
				submitCharge(mChargeInfo.mBean.list.get(mSelected).rechange_money);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == mAreaAlipay) {
			// The two choices are kept mutually exclusive by setting both of them on each tap.
			mPayByAlipay.setChecked(true);
			mPayByWeixin.setChecked(false);
		} else if (v == mAreaWeixin) {
			mPayByAlipay.setChecked(false);
			mPayByWeixin.setChecked(true);
		}
	}

	private void submitCharge(double money) {
		mWait.show();
		// One StructCharge serves every attempt, so it is reset before the new amount is set and
		// requested.
		mChargeStruct.reset();
		mChargeStruct.setAmount(money);
		mChargeStruct.request();

		// The amount is passed in cents: 9.99 gives 999; it is rounded to the nearest cent, so a
		// double just under the exact value does not lose one cent.
		ActivityHelper.onChargeStarted(getActivity(), (int) Math.round(money * 100));
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode result, String message) {
		if (struct == mChargeStruct) {
			if (result == StructBase2.ResultCode.Success) {
				// startPayment must run first, since it assigns the mPay used on the next line;
				// the spinner is left showing while payment runs.
				startPayment();
				mPay.startPay(mChargeStruct.mBean.order_info.order_id, getString(R.string.charge_alipay_title),
						getString(R.string.charge_alipay_intro), AppSettings.getInstance().getUserId(), new Bundle());
			} else {
				mWait.hide();
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}
		} else if (struct == mChargeInfo) {
			if (result == StructBase2.ResultCode.Success) {
				mWait.hide();
				mContent.setVisibility(View.VISIBLE);
				// getCount returns 0 until the info is loaded, so this refresh is what makes the
				// rows appear.
				mAdapter.notifyDataSetChanged();
				ImageLoader.with(getActivity()).load(mChargeInfo.mBean.banner).into(mBanner);
			}
		}
	}

	private void startPayment() {
		// Each charge builds a new PayBase, and the listeners of the previous one are unregistered
		// first.
		if (this.mPay != null) {
			this.mPay.unregisterListeners();
		}

		// Weixin is used only when its box is checked; in every other case, including when neither
		// box is checked, Alipay is chosen.
		if (mPayByWeixin != null && mPayByWeixin.isChecked()) {
			this.mPay = new PayFactory().create(PayBase.PayMethod.PayByWeixin, this.getActivity(), this.mPayCallback);
		} else {
			this.mPay = new PayFactory().create(PayBase.PayMethod.PayByAlipay, this.getActivity(), this.mPayCallback);
		}
	}

	class ChargeAdapter extends BaseAdapter implements View.OnClickListener {
		@Override
		public int getCount() {
			// Zero rows until StructChargeInfo has data, then one row per package.
			return mChargeInfo.isNew() ? mChargeInfo.mBean.list.size() : 0;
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
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_charge, parent, false);
				viewHolder.title = (CheckedTextView) convertView.findViewById(R.id.title);

				convertView.setTag(viewHolder);
				convertView.setOnClickListener(this);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Set on every call, not just on inflation, because a recycled row can show a
			// different position; the click listener reads it at tap time.
			viewHolder.position = position;

			StructChargeInfo.StructBean.ItemBean data = mChargeInfo.mBean.list.get(position);
			viewHolder.title.setText(data.get_cash1);
			SpannableString cash2 = new SpannableString(data.get_cash2);
			// The second text part is colored white on the selected row and gray elsewhere, over
			// its whole length, and is then appended after the first part.
			cash2.setSpan(new ForegroundColorSpan(mSelected == position ? 0xFFFFFFFF : getResources().getColor(R.color.text_gray)), 0, data.get_cash2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.title.append(cash2);
			viewHolder.title.setChecked(position == mSelected);

			return convertView;
		}

		@Override
		public void onClick(View v) {
			ViewHolder viewHolder = (ViewHolder)v.getTag();
			// Redrawing every row moves the check mark and the white text off the previous pick.
			mSelected = viewHolder.position;
			mAdapter.notifyDataSetChanged();
			ChargeFragment.this.mCharge.setEnabled(true);
		}
	}

	static class ViewHolder {
		CheckedTextView title;
		int position;
	}

	/**
	 * Created during construction with this fragment and handed to PayFactory for each PayBase.
	 */
	private PayBase.PayListener mPayCallback = new ChargePayListener(this);
}
