package tv.galsania.edu.art.zhibo;

import android.widget.Toast;

import tv.galsania.edu.art.R;

/**
 * The viewer was removed from a group: if it is this room's, the viewer is told and the room closes.
 */
final class UserRemovedTask implements Runnable {
	private final PlayerActivity2 activity;
	private final String groupId;

	UserRemovedTask(PlayerActivity2 activity, String groupId) {
		this.activity = activity;
		this.groupId = groupId;
	}

	@Override
	public void run() {
		if (groupId != null && groupId.equals(activity.groupId)) {
			Toast.makeText(activity, R.string.zhibo_user_removed, Toast.LENGTH_SHORT).show();
			activity.supportFinishAfterTransition();
		}
	}
}
