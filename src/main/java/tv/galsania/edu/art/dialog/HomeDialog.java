/*
 * Shows a cancelable, borderless dialog with an image loaded from the "image" argument. Tapping
 * the image opens the "url" argument through Html5ToAppUtil and dismisses. The close button, back
 * key or an outside touch only dismiss it. The url is read in onViewCreated and used later in
 * onClick, so it stays null when no arguments were given.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.util.Html5ToAppUtil;
import tv.galsania.edu.art.util.ImageLoader;

public class HomeDialog extends DialogFragment implements View.OnClickListener {

	@Bind(R.id.image) ImageView mImage;
	@Bind(R.id.close) ImageView mClose;
	/**
	 * Target opened when the image is tapped; set from the arguments in onViewCreated.
	 */
	private String url;
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_home, container, false);
	}

	@Override
	@NonNull
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// DialogFragment reapplies its own cancelable flag to its dialog, so the fragment-level
		// flag is set as well as the dialog-level one.
		setCancelable(true);
		ButterKnife.bind(this, view);
		mImage.setOnClickListener(this);
		mClose.setOnClickListener(this);

		Bundle bundle = getArguments();
		if (bundle != null) {
			String image = bundle.getString("image");
			url = bundle.getString("url");
			// Loading runs only when arguments exist; otherwise the image view keeps its layout
			// content.
			ImageLoader.with(getActivity())
					.load(image)
					.scale(1.0)
					.into(mImage);
		}
	}

	@Override
	public void onClick(View v) {
		if(v==mClose){
			dismiss();
		}else if(v==mImage){
			Html5ToAppUtil.openUrl(getActivity(),url);
			dismiss();
		}
	}
}
