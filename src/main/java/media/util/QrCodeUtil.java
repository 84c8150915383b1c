package media.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 二维码
 */
public class QrCodeUtil {

    private static int DEFAULT_SIZE = 240;

    public static Bitmap createQrCode(String text) {
        return createQrCodeOfSize(text, 0, 0xffffffff);
    }

    public static Bitmap createQrCodeOfSize(String text, int size, int background) {
        try {
            if (size <= 0) {
                size = DEFAULT_SIZE;
            }
            if (text == null || "".equals(text) || text.length() < 1) {
                return null;
            }
            // 生成二维矩阵,编码时指定大小
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // 二维矩阵转为一维像素数组
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = 0xff000000;
                    } else {
                        pixels[y * size + x] = background;
                    }
                }
            }
            // 生成位图
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException writerException) {
            writerException.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
