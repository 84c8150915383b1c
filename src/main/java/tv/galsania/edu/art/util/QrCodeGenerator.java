package tv.galsania.edu.art.util;

import android.graphics.Bitmap;

import com.a.b.c_2;
import com.a.b.e_2;

import java.util.Hashtable;

public final class QrCodeGenerator {
	/**
	 * Width and height of the generated code in pixels; the bitmap is square.
	 */
	private static int qrSize = 240;

	public static Bitmap createQrCode(String url) {
		return encodeQrBitmap(url);
	}

	private static Bitmap encodeQrBitmap(String url) {
		Bitmap bitmap = null;
		int qrCodeSize = qrSize;
		try {
			// Null or empty input yields null instead of an encoding error.
			if (null == url || "".equals(url) || url.length() <= 0) {
				return null;
			}
			// 编码及二维码边距
			Hashtable<c_2, Object> hst = new Hashtable<c_2, Object>();
			hst.put(c_2.CHARACTER_SET, "utf-8");
			// A margin of 1 keeps the quiet zone thin relative to the 240 px size.
			hst.put(c_2.MARGIN, 1);

			com.a.b.b.b matrix = new e_2().a(url,
					com.a.b.a_2.QR_CODE, qrCodeSize, qrCodeSize, hst);

			// Row-major layout: index y * size + x, matching the stride passed to setPixels.
			int[] pixels = new int[qrCodeSize * qrCodeSize];

			for (int y = 0; y < qrCodeSize; y++) {
				for (int x = 0; x < qrCodeSize; x++) {
					if (matrix.a(x, y)) {
						pixels[y * qrCodeSize + x] = 0xff000000;
					} else {
						pixels[y * qrCodeSize + x] = 0xffffffff;
					}
				}
			}

			bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize,
					Bitmap.Config.RGB_565);
			bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize,
					qrCodeSize);

		} 
		catch (com.a.b.i e) 
		{
			e.printStackTrace();
		}

		// Also null if encoding failed.
		return bitmap;
	}

}
