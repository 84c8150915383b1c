package tv.galsania.edu.art.zhibo;

import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import tv.galsania.edu.art.R;

/**
 * A text sent to the room: once sent it shows in the viewer's own danmaku list; a failure is told.
 */
final class TextSendCallback implements EMCallBack {
	private final PlayerActivity2 activity;
	private final EMMessage message;

	TextSendCallback(PlayerActivity2 activity, EMMessage message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onSuccess() {
		activity.runOnUiThread(new MessageTask(activity, message, 0));
	}

	@Override
	public void onError(int code, final String error) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, R.string.zhibo_send_failed, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onProgress(int progress, String status) {
	}
}
