/*
 * Receives the QR image load for QrPayDialog: a loaded bitmap replaces the spinner, and a failure
 * requests the same QR address again.
 */
package tv.galsania.edu.art.dialog;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class QrLoadListener extends SimpleImageLoadingListener {
	final QrPayDialog payDialog;

	QrLoadListener(QrPayDialog qrpaydialog) {
		payDialog = qrpaydialog;
	}

	// loading failed: try the QR code again
	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// Reuses the dialog's listener, so each failure starts another attempt straight away, with
		// no delay between attempts.
		ImageLoader.getInstance().loadImage(payDialog.buy.mBean.data.qrcode,
				payDialog.qrListener);
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		payDialog.qrImage.setImageBitmap(bitmap);
		// Hiding the spinner and showing the image together undoes the swap refreshQrCode made
		// before requesting the purchase.
		payDialog.progressBar.setVisibility(View.INVISIBLE);
		payDialog.qrImage.setVisibility(View.VISIBLE);
	}
}
