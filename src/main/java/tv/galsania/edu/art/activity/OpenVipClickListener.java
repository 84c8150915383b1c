package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * The expired downloaded part that can be re-bought or VIP opened, its "open VIP": the VIP screen.
 */
final class OpenVipClickListener implements DialogInterface.OnClickListener {
	private final DownloadPlayActivity activity;

	OpenVipClickListener(DownloadPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openVip();
	}
}
