package tv.galsania.edu.art.activity;

import android.content.DialogInterface;

/**
 * Cancel in the certificate upload's progress: the upload is stopped; the photos stay for another
 * try.
 */
final class UploadCancelListener implements DialogInterface.OnClickListener {
	private final CertificateImagesActivity activity;

	UploadCancelListener(CertificateImagesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.certificateStruct.reset();
	}
}
