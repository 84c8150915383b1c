/*
 * Redeems a prepaid card and advertises a shop listing on the same screen. Two StructBase2
 * requests report back through onResult. StructCardCharge carries the card number and password
 * and, on success, refreshes the shared StructUserInfo and finishes the host activity.
 * StructTaobao supplies the description, picture and link for the listing panel. Listeners are
 * attached in onViewCreated and removed in onDestroyView, so the fragment is registered only while
 * its views are bound.
 */
package tv.galsania.edu.art.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.DecimalFormat;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.base.StructBase2;
import tv.galsania.edu.art.struct.impl.StructCardCharge;
import tv.galsania.edu.art.struct.impl.StructTaobao;
import tv.galsania.edu.art.struct.impl.StructUserInfo;
import tv.galsania.edu.art.util.ImageLoader;
import tv.galsania.edu.art.widget.LoadingProgress;

public class CardChargeFragment extends Fragment implements View.OnClickListener, StructBase2.OnResultListener {
	@Bind(R.id.charge) TextView mCharge;
	@Bind(R.id.buy) TextView mBuy;
	@Bind(R.id.card_no) EditText mCardNo;
	@Bind(R.id.card_pwd) EditText mCardPwd;
	@Bind(R.id.wait) LoadingProgress mWait;
	@Bind(R.id.taobao) View mTaobao;
	@Bind(R.id.info) TextView mInfo;
	@Bind(R.id.image) ImageView mImage;
	/**
	 * Shared singleton; only its request() is used here, after a successful charge.
	 */
	StructUserInfo mUserInfo = StructUserInfo.getInstance();
	StructCardCharge mCardCharge = new StructCardCharge();
	StructTaobao mTaobaoStruct = new StructTaobao();

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_card_charge, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		mBuy.setOnClickListener(this);
		mCharge.setOnClickListener(this);
		// Listeners go on before refreshTaobao, so a request it starts cannot report back before
		// this fragment is listening.
		mCardCharge.addOnResultListener(this);
		mTaobaoStruct.addOnResultListener(this);
		refreshTaobao();
	}

	@Override
	public void onDestroyView() {
		mCardCharge.removeOnResultListener(this);
		mTaobaoStruct.removeOnResultListener(this);
		super.onDestroyView();
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode result, String message) {
		if (struct == mCardCharge) {
			if (result == StructBase2.ResultCode.Success) {
				mUserInfo.request();
				// DecimalFormat("#.##") keeps at most two decimals and drops trailing zeros, so
				// 10.0 shows as 10, 12.5 as 12.5 and 3.456 as 3.46.
				Toast.makeText(getActivity(), getString(R.string.card_charge_success, new DecimalFormat("#.##").format(mCardCharge.mBean.data.money)), Toast.LENGTH_SHORT).show();
				// On success the spinner is not hidden, because the whole activity is finished.
				getActivity().finish();
			} else {
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
				mWait.hide();
			}
		} else if (struct == mTaobaoStruct && result == StructBase2.ResultCode.Success) {
			refreshTaobao();
		}
	}

	private void refreshTaobao() {
		// Without a fresh listing the panel stays hidden while a request runs; a successful result
		// calls back into this method to fill the panel.
		if (!mTaobaoStruct.isNew()) {
			mTaobaoStruct.request();
			mTaobao.setVisibility(View.GONE);
		} else {
			mTaobao.setVisibility(View.VISIBLE);
			try {
				mInfo.setText(mTaobaoStruct.mBean.desc);
				ImageLoader.with(getActivity()).load(mTaobaoStruct.mBean.picture).into(mImage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBuy) {
			// Buy does nothing until a listing has loaded, since the link comes from that bean.
			if (mTaobaoStruct.isNew()) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mTaobaoStruct.mBean.url));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} else if (v == mCharge) {
			String no = mCardNo.getText().toString();
			if (no.length() == 0) {
				Toast.makeText(getActivity(), R.string.card_empty_card, Toast.LENGTH_SHORT).show();
				mCardNo.requestFocus();
			} else {
				String pwd = mCardPwd.getText().toString();
				if (pwd.length() == 0) {
					Toast.makeText(getActivity(), R.string.card_empty_pwd, Toast.LENGTH_SHORT).show();
					mCardPwd.requestFocus();
				} else {
					// Both fields must be non-empty, with the card number checked first; a tap on
					// Charge during a request sends no second one, as request() skips while fetching.
					mCardCharge.setInfo(no, pwd);
					mCardCharge.request();
					// The spinner stays up until onResult: a failure hides it, and a success
					// finishes the activity.
					mWait.show();
				}
			}
		}
	}
}
