package tv.galsania.edu.art.util;

/**
 * Display facts taken once at start-up.
 */
public final class DisplayState {

	/** Screen width in pixels. */
	public static int screenWidth;
}
