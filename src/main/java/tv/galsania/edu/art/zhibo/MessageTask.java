package tv.galsania.edu.art.zhibo;

import com.easemob.chat.EMMessage;

/**
 * Shows a chat message in the room: every message in the danmaku list, a gift (dt 3) also among
 * the effects.
 */
final class MessageTask implements Runnable {
	static final int DT_GIFT = 3;

	private final PlayerActivity2 activity;
	private final EMMessage message;
	private final int dt;

	MessageTask(PlayerActivity2 activity, EMMessage message, int dt) {
		this.activity = activity;
		this.message = message;
		this.dt = dt;
	}

	@Override
	public void run() {
		activity.danmuView.addMessage(message);
		if (activity.danmuView.getAdapter() != null && activity.danmuView.getAdapter().getItemCount() > 0) {
			activity.danmuView.smoothScrollToPosition(activity.danmuView.getAdapter().getItemCount() - 1);
		}
		if (dt == DT_GIFT) {
			activity.effectsView.addMessage(message);
		}
	}
}
