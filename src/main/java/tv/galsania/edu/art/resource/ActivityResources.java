package tv.galsania.edu.art.resource;

/**
 * What a course page holds on to while it is shown: the pictures it loaded, kept in memory by
 * the image loader, are let go when the page is closed (release).
 */
public class ActivityResources {

	public void release() {
		com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (loader.isInited()) {
			loader.clearMemoryCache();
		}
	}
}
