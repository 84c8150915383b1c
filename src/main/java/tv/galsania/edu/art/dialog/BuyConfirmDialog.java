/*
 * Shows a borderless purchase confirmation dialog. Its close button only dismisses it, while its
 * buy button posts a ConfirmEvent on the default EventBus and then dismisses. The caller learns of
 * the confirmation only by subscribing to that event.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class BuyConfirmDialog extends DialogFragment implements View.OnClickListener {
	
	/**
	 * Carries no data; its type alone signals that the buy button was tapped.
	 */
	public static class ConfirmEvent {}
	
	@Bind(R.id.close)ImageView  mClose;
	@Bind(R.id.buy)  TextView   mBuy;

	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_confirm_buy, container, false);
	}

	@NonNull @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The no-title feature is requested before any content is set, as the framework requires,
		// and the transparent background leaves only the inflated layout visible.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding happens here so that mClose and mBuy are non-null before their listeners are
		// attached.
		ButterKnife.bind(this, view);
		mClose.setOnClickListener(this);
		mBuy.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==mClose){
			dismiss();
		}else if(v==mBuy){
			// An event is posted only on a buy tap, so closing through mClose, the back key or an
			// outside touch yields no event.
			de.greenrobot.event.EventBus.getDefault().post(new ConfirmEvent());
			dismiss();
		}
	}
}
