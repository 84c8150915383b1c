package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * The expired downloaded part that can be only watched again with VIP, its "open VIP": the VIP screen.
 */
final class OpenVipOnlyClickListener implements DialogInterface.OnClickListener {
	private final DownloadPlayActivity activity;

	OpenVipOnlyClickListener(DownloadPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openVip();
	}
}
