/*
 * Shows a transparent, non-dimming notice whose text comes from the "title" argument. It closes
 * itself after three seconds or on a tap anywhere on its view. A Handler created with the fragment
 * runs the delayed dismiss, and onDestroyView clears every pending callback so the runnable cannot
 * fire after the view is gone.
 */
package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;

public class RewardDialog extends DialogFragment {

	@Bind(R.id.title)TextView mTitle;
	/**
	 * Only dismissRunnable is posted to this handler in the code here, so clearing all of its
	 * messages cancels just the auto-dismiss.
	 */
	private Handler handler = new Handler();
    private Runnable dismissRunnable = new Runnable(){

		@Override
		public void run() {
			dismiss();
		}
    };
	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_reward, container, false);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// clear the dim-behind flag
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		setCancelable(true);

		Bundle bundle = getArguments();
		if (bundle != null) {
			mTitle.setText(bundle.getString("title"));
		}

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Delay is 3000 ms; an earlier dismissal by tap, back key or outside touch leads to
		// onDestroyView, which cancels this pending run.
		handler.postDelayed(dismissRunnable, 3000);
	}

	@Override
	public void onDestroyView() {
		// A null token removes every callback and message queued on this handler.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
	
}
