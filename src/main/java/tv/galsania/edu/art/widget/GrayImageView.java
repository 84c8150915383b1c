/*
 * An ImageView that, while gray mode is on, replaces each bitmap drawable it is given with a
 * desaturated copy before showing it. The conversion itself is a static helper that works on any
 * bitmap.
 */
package tv.galsania.edu.art.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GrayImageView extends ImageView {
    //是否标灰
    private boolean grayscale;

    public GrayImageView(Context context) {
        this(context, null);
    }

    public GrayImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GrayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Affects only drawables set afterwards; the image already shown is left as it is and no
     * redraw is requested.
     */
    public void setGray(boolean grayscale) {
        this.grayscale = grayscale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Non-bitmap drawables, and bitmap drawables that hold no bitmap, pass through unchanged
        // even in gray mode.
        if (grayscale && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null) {
                Bitmap bm = toGrayscale(bitmap);
                super.setImageDrawable(new BitmapDrawable(getContext().getResources(), bm));
                return;
            }
        }
        super.setImageDrawable(drawable);
    }

    /**
     * Draws the source through a saturation-0 colour matrix onto a new bitmap of the same size,
     * leaving the source untouched. RGB_565 has no alpha channel, so transparent pixels lose their
     * transparency in the copy.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        c.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
}
