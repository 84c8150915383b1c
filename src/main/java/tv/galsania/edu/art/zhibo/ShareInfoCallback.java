package tv.galsania.edu.art.zhibo;

/**
 * A share of a replay (its content from the replay's share info) that went through is reported as
 * a live room's is.
 */
final class ShareInfoCallback extends ShareResultCallback {
	ShareInfoCallback(PlayerActivity2 activity) {
		super(activity);
	}
}
