package tv.galsania.edu.art.zhibo;

/**
 * The app's settings for the live-video SDK.
 */
public final class AppConfig {
	/** Names this app to the live-video SDK. */
	public static final String appId = "tv.galsania.edu.art";

	private AppConfig() {
	}
}
