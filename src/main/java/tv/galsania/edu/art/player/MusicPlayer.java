package tv.galsania.edu.art.player;

import android.content.Context;

/**
 * The exam materials' music: one track at a time, played without a picture (the player is shown
 * nowhere), driven by a MusicControllerExam as a VideoView is by its controller.
 */
public class MusicPlayer extends VideoView {

	public MusicPlayer(Context context) {
		super(context);
	}

	public void setController(MusicControllerExam controller) {
		setMediaController(controller);
	}

	/**
	 * The track to play; start() plays it once it is prepared.
	 */
	public void setSource(String url) {
		setVideoPath(url);
	}
}
