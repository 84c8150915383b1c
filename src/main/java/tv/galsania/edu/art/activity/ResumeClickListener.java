package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * Resume: the exam item's file saved from an upload that did not finish is uploaded again.
 */
final class ResumeClickListener implements DialogInterface.OnClickListener {
	private final SubmitActivity.ExamItemHolder holder;
	private final String ecid;
	private final String path;

	ResumeClickListener(SubmitActivity.ExamItemHolder holder, String ecid, String path) {
		this.holder = holder;
		this.ecid = ecid;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SubmitActivity activity = (SubmitActivity) holder.itemView.getContext();
		activity.currentEcid = ecid;
		activity.mediaPath = path;
		activity.startUpload();
	}
}
