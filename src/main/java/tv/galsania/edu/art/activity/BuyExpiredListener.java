package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

import tv.galsania.edu.art.db.download.DownloadPart;

/**
 * The expired part's "buy": its course page, where the course is bought again.
 */
final class BuyExpiredListener implements DialogInterface.OnClickListener {
	private final MineDownloadPartActivity.DownloadPartViewHolder holder;
	private final DownloadPart part;

	BuyExpiredListener(MineDownloadPartActivity.DownloadPartViewHolder holder, DownloadPart part) {
		this.holder = holder;
		this.part = part;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.openCourse(part);
	}
}
