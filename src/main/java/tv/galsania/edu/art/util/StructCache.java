package tv.galsania.edu.art.util;

import tv.galsania.edu.art.struct.impl.StructForcast;
import tv.galsania.edu.art.struct.impl.StructHome;
import tv.galsania.edu.art.struct.impl.StructLogout;
import tv.galsania.edu.art.struct.impl.StructRecent;
import tv.galsania.edu.art.struct.impl.StructSession;
import tv.galsania.edu.art.struct.impl.StructType;
import tv.galsania.edu.art.struct.impl.StructUserDetail;

/**
 * Holds one shared instance of each app data struct for the process, created lazily. getInstance
 * builds the cache on its first call, and each getter builds its struct on first use and then
 * returns that same object until reset clears it, so every caller sees the same struct objects.
 */
public final class StructCache {

	private static StructCache instance;

	private StructUserDetail structUserDetail;
	private StructForcast structForcast;
	private StructType structType;
	private StructHome structHome;
	private StructSession structSession;
	private StructRecent structRecent;
	private StructLogout structLogout;

	public static StructCache getInstance() {
		// After the first call, every caller receives the same StructCache.
		if (instance == null) {
			instance = new StructCache();
		}
		return instance;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Data struct
	//
	///////////////////////////////////////////////////////////////////////////
	public final StructHome getStructHome() {
		// The same pattern repeats in each getter: null means the struct was never built or was
		// cleared by reset, and a fresh empty struct takes its place.
		if (structHome == null) {
			structHome = new StructHome();
		}
		return structHome;
	}

	public final StructType getStructType() {
		if (structType == null) {
			structType = new StructType();
		}
		return structType;
	}

	public final StructForcast getStructForcast() {
		if (structForcast == null) {
			structForcast = new StructForcast();
		}

		return structForcast;
	}

	public final StructSession getStructSession() {
		if (structSession == null) {
			structSession = new StructSession();
		}

		return structSession;
	}

	public final StructUserDetail getStructUserDetail() {
		if (structUserDetail == null) {
			structUserDetail = new StructUserDetail();
		}
		return structUserDetail;
	}

	public final StructRecent getStructRecent() {
		if (structRecent == null) {
			structRecent = new StructRecent();
		}
		return structRecent;
	}

	public final StructLogout getStructLogout() {
		if (structLogout == null) {
			structLogout = new StructLogout();
		}
		return structLogout;
	}

	/**
	 * structSession is left untouched here, so it outlives a reset while the others are rebuilt on
	 * next access.
	 */
	public final void reset() {
		// After reset, the next getter call for each cleared field returns a new struct, while
		// references callers already hold keep pointing at the old objects.
		structHome = null;
		structType = null;
		structForcast = null;
		structUserDetail = null;
		structRecent = null;
		structLogout = null;
	}
}
