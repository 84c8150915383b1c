/*
 * Draws a faded mirror image of a home card's cover once its image finishes loading. The loaded
 * view's Integer tag leads to the HomeViewHolder; the cover is rendered from its drawing cache,
 * and its bottom strip, as high as coverImage, is flipped, fading from about 18% opacity at the
 * top to clear at the bottom. The result is set on coverImage, which then owns it until
 * HomeFragment.onDestroyView recycles it.
 */
package tv.galsania.edu.art.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.ImageView;

final class ReflectionLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    final HomeAdapter adapter;

    ReflectionLoadListener(HomeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The tag is the position set in HomeAdapter.bindItem; a view with no tag would fail this
        // unboxing.
        int position = (Integer) view.getTag();
        HomeViewHolder holder = adapter.holders.get(position, null);
        View cover = holder.cover;
        ImageView coverImage = holder.coverImage;
        cover.buildDrawingCache();
        Bitmap bm = cover.getDrawingCache();
        // The drawing cache can come back null, for example before the view has a size; no
        // reflection is made then.
        if (bm != null) {
            // mirrored bottom of the cover, faded out towards the bottom
            Matrix matrix = new Matrix();
            matrix.preScale(1, -1);
            // Crops from y = cache height minus reflection height, e.g. a 300 px cover with a 100
            // px reflection uses rows 200 to 299, and the -1 y-scale flips them.
            Bitmap mask = Bitmap.createBitmap(
                    bm, 0, bm.getHeight() - coverImage.getHeight(),
                    coverImage.getWidth(), coverImage.getHeight(),
                    matrix, false
            );
            final Bitmap reflection = Bitmap.createBitmap(coverImage.getWidth(), coverImage.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(reflection);
            canvas.drawBitmap(mask, 0, 0, null);
            Paint paint = new Paint();
            // Vertical gradient from alpha 0x2f at the top to 0 at the bottom; only the alpha
            // matters under DST_IN.
            LinearGradient shader = new LinearGradient(
                    0, 0, 0,
                    reflection.getHeight(), 0x2fffffff, 0x00ffffff,
                    Shader.TileMode.CLAMP);
            paint.setShader(shader);
            // DST_IN keeps the mirrored pixels but multiplies their alpha by the gradient's, which
            // gives the fade.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRect(0, 0, reflection.getWidth(), reflection.getHeight(), paint);
            cover.destroyDrawingCache();
            // The cache and the crop are temporary and freed here; only the reflection bitmap is
            // kept.
            bm.recycle();
            mask.recycle();
            coverImage.setImageBitmap(reflection);
        }
    }
}
