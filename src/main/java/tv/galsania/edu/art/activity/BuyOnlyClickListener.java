package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

import tv.galsania.edu.art.db.download.DownloadPart;

/**
 * The expired downloaded part that can be only re-bought, its "buy": its course page, where the course is bought again.
 */
final class BuyOnlyClickListener implements DialogInterface.OnClickListener {
	private final DownloadPlayActivity activity;
	private final DownloadPart part;

	BuyOnlyClickListener(DownloadPlayActivity activity, DownloadPart part) {
		this.activity = activity;
		this.part = part;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openCourse(part);
	}
}
