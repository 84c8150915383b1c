package tv.galsania.edu.art.zhibo;

/**
 * Sends the gift picked to the teacher; once the service takes it, the room shows it.
 */
final class GiftListener implements GiftDialog.OnGiftListener {
	private final PlayerActivity2 activity;

	GiftListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onGiftSelected(int money) {
		activity.giftAmount = money;
		activity.giftRequest.setWengbinum(String.valueOf(money));
		activity.giftRequest.request();
	}
}
