package tv.galsania.edu.art.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Back on the screen's thread after a member was removed: the members list is told to reload
 * (RESULT_DELETED) and the screen closes.
 */
final class MoreHandler extends Handler {
	static final int MSG_DELETED = 1;

	private final MasterLectureMembersItemMore activity;

	MoreHandler(MasterLectureMembersItemMore activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_DELETED && !activity.isFinishing()) {
			Intent data = new Intent();
			data.putExtra("ResultValue", MasterLectureMembersActivity.RESULT_DELETED);
			activity.setResult(MasterLectureMembersActivity.RESULT_DELETED, data);
			activity.finish();
		}
	}
}
