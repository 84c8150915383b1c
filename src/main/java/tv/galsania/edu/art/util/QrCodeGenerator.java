package tv.galsania.edu.art.util;

import android.graphics.Bitmap;

import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;

import java.util.Hashtable;

/**
 * Encodes a non-empty string as a 240 by 240 QR code bitmap with ZXing, using UTF-8 and a
 * one-module margin. It returns null for null or empty input and when encoding fails.
 */
public final class QrCodeGenerator {
	private static int qrSize = 240;

	public static Bitmap createQrCode(String url) {
		return encodeQrBitmap(url);
	}

	private static Bitmap encodeQrBitmap(String url) {
		Bitmap bitmap = null;
		int qrCodeSize = qrSize;
		try {
			if (null == url || "".equals(url) || url.length() <= 0) {
				return null;
			}
			// 编码及二维码边距
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hst.put(EncodeHintType.MARGIN, 1);

			com.google.zxing.common.BitMatrix matrix = new MultiFormatWriter().encode(url,
					com.google.zxing.BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hst);

			int[] pixels = new int[qrCodeSize * qrCodeSize];

			// Each set module becomes an opaque black pixel and every other one white, stored row
			// by row; e.g. x=3, y=2 goes to index 2*240+3=483.
			for (int y = 0; y < qrCodeSize; y++) {
				for (int x = 0; x < qrCodeSize; x++) {
					if (matrix.get(x, y)) {
						pixels[y * qrCodeSize + x] = 0xff000000;
					} else {
						pixels[y * qrCodeSize + x] = 0xffffffff;
					}
				}
			}

			// RGB_565 has no alpha channel, which the two opaque colors do not need.
			bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize,
					Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize,
					qrCodeSize);

		} 
		catch (com.google.zxing.WriterException e) 
		{
			e.printStackTrace();
		}

		return bitmap;
	}

}
