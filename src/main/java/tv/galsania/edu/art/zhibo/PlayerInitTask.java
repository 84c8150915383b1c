package tv.galsania.edu.art.zhibo;

/**
 * Set-up that the room's first frame need not wait for: the viewer's account (its balance, which
 * the gift dialog shows) is asked for.
 */
final class PlayerInitTask implements Runnable {
	private final PlayerActivity2 activity;

	PlayerInitTask(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				activity.userInfo.request();
			}
		});
	}
}
