/*
 * A dialog button listener that hands every click to the part row's holder it was built with.
 */
package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * The expired part's "open VIP": the VIP screen.
 */
final class OpenVipListener implements DialogInterface.OnClickListener {
	private final MineDownloadPartActivity.DownloadPartViewHolder holder;

	OpenVipListener(MineDownloadPartActivity.DownloadPartViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Neither the dialog nor the button index is looked at.
		holder.openVipPage();
	}
}
