package tv.galsania.edu.art.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import tv.galsania.edu.art.R;

/**
 * The notice of the sign-in page's "forgot password": a password is reset on the phone. The page
 * closes it after a while (dismissShown).
 */
public final class LoginDialog extends Dialog {
	private static WeakReference<LoginDialog> shown;

	public LoginDialog(Context context) {
		super(context, R.style.Theme_Dialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.login_forget_password_title);
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setText(R.string.login_forget_password_hint);
		setContentView(text);
	}

	@Override
	public void show() {
		super.show();
		shown = new WeakReference<LoginDialog>(this);
	}

	/** Closes the notice last shown, if it still shows. */
	public static void dismissShown() {
		LoginDialog dialog = shown == null ? null : shown.get();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
