package tv.galsania.edu.art.util;

/**
 * Data kept for the signed-in user, to be dropped when the user changes.
 */
public final class UserDataCache {
	private UserDataCache() {
	}

	public static final class Cleaner {
		private Cleaner() {
		}

		/**
		 * Drops the cached structs, so that they are fetched again for the new user.
		 */
		public static void clean() {
			StructCache.getInstance().reset();
		}
	}
}
