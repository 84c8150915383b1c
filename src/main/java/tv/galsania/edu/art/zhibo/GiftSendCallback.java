package tv.galsania.edu.art.zhibo;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

/**
 * The gift's message sent to the room: it shows in the viewer's danmaku and among the effects.
 */
final class GiftSendCallback implements EMCallBack {
	private final PlayerActivity2 activity;
	private final EMMessage message;

	GiftSendCallback(PlayerActivity2 activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new MessageTask(activity, message, MessageTask.DT_GIFT));
	}

	@Override
	public void onError(int code, String error) {
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
