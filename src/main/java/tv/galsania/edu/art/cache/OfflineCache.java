package tv.galsania.edu.art.cache;

import java.io.File;

import tv.galsania.edu.art.EduApplication;
import tv.galsania.edu.art.util.ApiUrls;

/**
 * The offline cache: while a player listens, the native cache's local HTTP server runs on
 * 127.0.0.1 and serves the player's online addresses through the cache directory.
 */
public final class OfflineCache {

	private static final int PORT = 12879;

	private static final OfflineCache instance = new OfflineCache();

	private PlayerCacheListener listener;

	/**
	 * The native server's context; 0 while it is not running.
	 */
	private int serverContext;

	public static OfflineCache getInstance() {
		return instance;
	}

	/**
	 * Whether the local server runs, so that local addresses can be played.
	 */
	public static boolean isEnabled() {
		return instance.serverContext != 0;
	}

	/**
	 * The local server's address for an online address.
	 */
	public String getLocalUrl(String url) {
		return "http://127.0.0.1:" + PORT + "/videoplay?uri=" + url;
	}

	/**
	 * Starts the local server for the player; without the native cache library it stays off and the
	 * player plays the online addresses.
	 */
	public void listen(PlayerCacheListener listener) {
		this.listener = listener;
		if (serverContext == 0) {
			File dir = new File(EduApplication.getInstance().getCacheDir(), ApiUrls.getCacheDirName());
			dir.mkdirs();
			try {
				serverContext = CacheInterface.startHttpServer(PORT, dir.getPath());
			} catch (LinkageError e) {
				serverContext = 0;
			}
		}
	}

	/**
	 * Stops the local server when the player leaves.
	 */
	public void stopListening() {
		listener = null;
		if (serverContext != 0) {
			CacheInterface.stopHttpServer(PORT);
			serverContext = 0;
		}
	}
}
