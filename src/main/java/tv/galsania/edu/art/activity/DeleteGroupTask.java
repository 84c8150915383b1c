package tv.galsania.edu.art.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMChatManager;

/**
 * Deletes the lecture group's conversation (its messages kept on this device) away from the main
 * thread, then closes the wait dialog and the settings screen.
 */
final class DeleteGroupTask implements Runnable {
	final MasterLectureSetActivity activity;
	final ProgressDialog dialog;

	DeleteGroupTask(MasterLectureSetActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		EMChatManager.getInstance().deleteConversation(activity.getIntent().getStringExtra("groupId"));
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				activity.finish();
			}
		});
	}
}
