/*
 * Shows a dialog that offers to dial a customer-service phone number, taken from the "phone"
 * argument or else from the shared StructConfig. show() displays the dialog only once the config
 * reports isNew(); otherwise it calls config.request() and shows nothing, so show() has to be
 * called again later. When the view is created, the number is resolved and appended to the title,
 * and tapping ok opens the dialer with it.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.struct.impl.StructConfig;

/**
 * 联系客服对话框
 */
public class ContactDialog extends DialogFragment implements View.OnClickListener {
	
	@Bind(R.id.title )TextView mTitle;
	@Bind(R.id.ok    )TextView mOk;
	@Bind(R.id.cancel)TextView mCancel;

	/**
	 * Shared config instance fetched when the fragment is constructed; its isNew() decides both
	 * whether show() displays anything and whether its service number may be used.
	 */
	StructConfig config = StructConfig.instance();
	String phoneNumber;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_contact, container, false);
	}

	@Override
	public void show(FragmentManager fm, String tag) {
		// Example: while the config is not new, a first show() only triggers request() and
		// returns; a later show() after isNew() turns true displays the dialog.
		if (!config.isNew()) {
			config.request();
		} else
			super.show(fm, tag);
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		mOk.setOnClickListener(this);
		mCancel.setOnClickListener(this);

		Bundle bundle = getArguments();
		if (bundle != null)
			phoneNumber = bundle.getString("phone");
		// A null or empty argument number falls back to the config's service number, but only when
		// the config is new; without any number the title keeps its layout text.
		if ((phoneNumber == null || phoneNumber.length() == 0) && config.isNew())
			phoneNumber = config.mBean.info.common.phone_custom_service;
		if (phoneNumber != null && phoneNumber.length() != 0)
			mTitle.setText(getString(R.string.contact_phone) + phoneNumber);
	}

	@Override
	public void onClick(View v) {
		if (v == mOk) {
			// A device without that contacts activity falls back to any dialer; any failure to
			// launch the dialer is only logged; the dialog still closes.
			try {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
				intent.setData(Uri.parse("tel:" + phoneNumber));
				// resolveActivity returns null when the explicit component cannot be matched, and
				// clearing the component makes the intent implicit.
				if (intent.resolveActivity(getActivity().getPackageManager()) == null)
					intent.setComponent(null);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached on every click, so both cancel and ok close the dialog, ok only after its dial
		// attempt.
		dismiss();
	}
}
