package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

import tv.galsania.edu.art.db.download.DownloadPart;

/**
 * The expired downloaded part that can be re-bought or VIP opened, its "buy": its course page, where the course is bought again.
 */
final class BuyClickListener implements DialogInterface.OnClickListener {
	private final DownloadPlayActivity activity;
	private final DownloadPart part;

	BuyClickListener(DownloadPlayActivity activity, DownloadPart part) {
		this.activity = activity;
		this.part = part;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCourse(part);
	}
}
