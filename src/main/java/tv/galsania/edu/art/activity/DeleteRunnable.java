package tv.galsania.edu.art.activity;

/**
 * The work after a member's removal, off the screen's thread: it hands back to the screen's handler.
 */
final class DeleteRunnable implements Runnable {
	private final MasterLectureMembersItemMore activity;

	DeleteRunnable(MasterLectureMembersItemMore activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(MoreHandler.MSG_DELETED);
	}
}
