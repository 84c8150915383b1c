package tv.galsania.edu.art.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.f_2;

final class QrLoadListener implements com.c.a.b.f.a_2 {
	final QrPayDialog payDialog;

	QrLoadListener(QrPayDialog qrpaydialog) {
		payDialog = qrpaydialog;
	}

	// loading failed: try the QR code again
	@Override
	public final void a() {
		// Retries with the same listener, so a URL that keeps failing retries without limit.
		f_2.a().a(payDialog.buy.mBean.data.qrcode,
				payDialog.qrListener);
	}

	/**
	 * Success hides the spinner and shows the image, the reverse of the state set in
	 * refreshQrCode.
	 */
	@Override
	public final void a(View view, Bitmap bitmap) {
		payDialog.qrImage.setImageBitmap(bitmap);
		payDialog.progressBar.setVisibility(View.INVISIBLE);
		payDialog.qrImage.setVisibility(View.VISIBLE);
	}
}
