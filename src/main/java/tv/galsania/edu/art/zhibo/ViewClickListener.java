package tv.galsania.edu.art.zhibo;

import android.view.View;

/**
 * The room's controls: back asks to leave, share shares the live (or the replay, by its share
 * info), the danmaku switch shows or hides the messages, the pen opens the chat input (unless the
 * viewer is banned), the gift opens the gifts.
 */
final class ViewClickListener implements StudentConller.OnControlClickListener {
	private final PlayerActivity2 activity;

	ViewClickListener(PlayerActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onControlClick(View v, int action) {
		switch (action) {
			case StudentConller.BACK_ACTION:
				activity.showExitDialog();
				break;
			case StudentConller.SHARE_ACTION:
				if (activity.isPlayback) {
					activity.loadShareInfo();
					if (activity.shareHelper != null) {
						activity.shareHelper.show();
					}
				} else {
					activity.initShare();
				}
				break;
			case StudentConller.DANMU_ACTION:
				activity.toggleDanmu();
				break;
			case StudentConller.SEND_MESSAGE_ACTION:
				if (activity.chatState == 0) {
					activity.inputMenuLayout.setVisibility(View.VISIBLE);
				}
				break;
			case StudentConller.GIFT_ACTION:
				activity.showGiftDialog();
				break;
		}
	}
}
