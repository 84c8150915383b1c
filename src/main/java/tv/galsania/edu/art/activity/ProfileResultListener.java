package tv.galsania.edu.art.activity;

import tv.galsania.edu.art.struct.base.StructBase2;

/**
 * The profile screen's one listener of the user info and its update: an update's answer goes on
 * to the next step of the save (then the update is ready to be sent again), the user info's answer
 * refreshes the form.
 */
final class ProfileResultListener implements StructBase2.OnResultListener {
	final ProfileActivity activity;

	ProfileResultListener(ProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(StructBase2 struct, StructBase2.ResultCode code, String msg) {
		if (struct == activity.updateInfo) {
			activity.submitUpdate(msg);
			activity.updateInfo.reset();
		} else {
			activity.refreshView(msg);
		}
	}
}
