package tv.galsania.edu.art.activity;

import android.widget.CompoundButton;

/**
 * Registration is possible only while the user agreement is accepted.
 */
final class ProtocolCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RegisterActivity activity;

	ProtocolCheckedChangeListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.mRegister.setEnabled(isChecked);
	}
}
