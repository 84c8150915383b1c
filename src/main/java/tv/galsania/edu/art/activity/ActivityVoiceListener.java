package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.chat.VoicePlayer;

/**
 * Shows on the history screen's play toggle whether a voice plays.
 */
final class ActivityVoiceListener implements VoicePlayer.VoicePlayListener {
	private final MasterLectureHistoryActivity activity;

	ActivityVoiceListener(MasterLectureHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayStateChanged(boolean playing) {
		if (activity.mToggle != null) {
			activity.mToggle.setSelected(playing);
		}
	}
}
