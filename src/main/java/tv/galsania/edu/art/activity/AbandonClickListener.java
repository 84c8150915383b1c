package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * Abandon: the saved file is left, and a new video is picked or recorded for the exam item.
 */
final class AbandonClickListener implements DialogInterface.OnClickListener {
	private final SubmitActivity.ExamItemHolder holder;
	private final String ecid;

	AbandonClickListener(SubmitActivity.ExamItemHolder holder, String ecid) {
		this.holder = holder;
		this.ecid = ecid;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		holder.selectExamAndPick(ecid);
	}
}
