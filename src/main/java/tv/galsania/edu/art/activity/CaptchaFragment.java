/*
 * Shows a captcha image with two buttons and keeps the decoded bitmap when the view is re-created.
 * createView binds the views, applies the skin, and either reuses captchaBitmap or starts a
 * CaptchaLoadTask. That task fills the package-private image, progress and bitmap fields. The
 * button listeners cast the host to LoginOrRegisterActivity, and onDestroy recycles the bitmap.
 */
package tv.galsania.edu.art.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import tv.galsania.edu.art.R;
import tv.galsania.edu.art.base.BaseFragment;
import tv.galsania.edu.art.util.AppSettings;

public final class CaptchaFragment extends BaseFragment {
    
	private Button refreshButton;
	private Button confirmButton;
	ImageView captchaImage;
	ImageView loadedImage;
	ProgressBar loadingBar;
	Bitmap captchaBitmap;
	private TextView hintText;

	String hint;

    /**
     * The listeners are built when the fields initialize, so they exist before createView attaches
     * them.
     */
    private View.OnClickListener refreshClickListener = new CaptchaRefreshClickListener(this);
    private View.OnClickListener switchClickListener = new CaptchaSwitchClickListener(this);
	
	@Override
	public final View createView(LayoutInflater inflater, ViewGroup container) {
		View root = inflater.inflate(R.layout.captcha_check_fragment, container, false);

		refreshButton = (Button) root.findViewById(R.id.bt_refresh);
		confirmButton = (Button) root.findViewById(R.id.bt_confirm);
		refreshButton.setOnClickListener(refreshClickListener);
		confirmButton.setOnClickListener(switchClickListener);
		refreshButton.requestFocus();
		captchaImage = (ImageView) root.findViewById(R.id.captcha);
		loadedImage = (ImageView) root.findViewById(R.id.captcha_loaded);
		loadingBar = (ProgressBar) root.findViewById(R.id.captcha_loading);
		hintText = (TextView) root.findViewById(R.id.hint_info);
		// hint may be set before the view exists; it is copied into the TextView only here.
		if (hint != null)
			hintText.setText(hint);
		onThemeChanged(AppSettings.getInstance().getSkinType());
		// A bitmap cached from an earlier view skips the network load.
		if (captchaBitmap != null)
			captchaImage.setImageBitmap(captchaBitmap);
		else {
		    new CaptchaLoadTask(this).execute();
		}

		return root;
	}

	@Override
	public final void onThemeChanged(int skin) {
		// Relies on createView having bound both buttons; any skin other than 1 or 2 keeps their
		// current backgrounds.
		if (skin == 2) {
			refreshButton.setBackgroundResource(R.drawable.button_style_square);
			confirmButton.setBackgroundResource(R.drawable.button_style_square);
		}
		else if (skin == 1) {
		    refreshButton.setBackgroundResource(R.drawable.button_personal_highlight);
		    confirmButton.setBackgroundResource(R.drawable.button_personal_highlight);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		captchaImage.setImageBitmap(null);
		if (captchaBitmap != null && !captchaBitmap.isRecycled())
			captchaBitmap.recycle();
	}
}
