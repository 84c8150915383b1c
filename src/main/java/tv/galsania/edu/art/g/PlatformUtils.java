package tv.galsania.edu.art.g;

/**
 * Stand-in for the TV store platforms' detection: the app runs here on no store platform with its
 * own sign-in or its own pay, so each answers no.
 */
public final class PlatformUtils {

	/**
	 * Whether the platform signs the user in itself (LoginHelper, BuyDialog).
	 */
	public static boolean hasOwnLogin() {
		return false;
	}

	/**
	 * Whether purchases go through the store's own pay app (goods id request, then its pay screen).
	 */
	public static boolean isDangbei() {
		return false;
	}

	/**
	 * Whether the platform's own media player draws on a default surface (see FallbackPlayer).
	 */
	public static boolean useDefaultPlayer() {
		return true;
	}
}
