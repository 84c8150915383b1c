package tv.galsania.edu.art.activity;

/**
 * The platform's sign-in for the course player: a refused sign-in closes the player, as leaving
 * the login screen without signing in does.
 */
final class PlayerLoginCallback {
	final CoursePlayerActivity activity;

	PlayerLoginCallback(CoursePlayerActivity activity) {
		this.activity = activity;
	}

	final void onRefused() {
		this.activity.finish();
	}
}
