package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.player.MorePopup;

/**
 * A downloaded part picked from the parts list: it plays.
 */
final class PlayerProgressListener implements MorePopup.OnSelectListener {
	private final DownloadPlayActivity activity;

	PlayerProgressListener(DownloadPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(int index) {
		activity.playAt(index);
	}
}
