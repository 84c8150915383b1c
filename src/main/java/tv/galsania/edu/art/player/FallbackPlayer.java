package tv.galsania.edu.art.player;

import android.graphics.PixelFormat;
import android.view.SurfaceView;

/**
 * For platforms whose media player can't draw on a default surface: the surface is asked for the
 * 16-bit pixel format every media player can draw, then played as by DefaultPlayer.
 */
public class FallbackPlayer extends DefaultPlayer {

	@Override
	public VideoPlayer open(SurfaceView surface) {
		surface.getHolder().setFormat(PixelFormat.RGB_565);
		return super.open(surface);
	}
}
