package tv.galsania.edu.art.player;

import android.view.SurfaceView;

/**
 * The players' way to play a surface: a VideoPlayer over the platform's own media player, drawing
 * on the surface as it is.
 */
public class DefaultPlayer {

	public VideoPlayer open(SurfaceView surface) {
		return new VideoPlayer(surface);
	}
}
