package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The user agreement named in the registration checkbox: a click opens it.
 */
final class ProtocolClickSpan extends ClickableSpan {
	final RegisterActivity activity;

	ProtocolClickSpan(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {
		activity.startActivity(new Intent(activity, AgreementActivity.class));
	}
}
