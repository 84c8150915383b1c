/*
 * Full-screen viewer for the image at the path MediaFiles.resolvePath makes from the "filename"
 * extra. decodeBitmap reads the bounds, decodes a power-of-two downsample and rotates it by its
 * EXIF orientation. A PhotoViewAttacher on the image view adds zoom gestures. Tapping the root
 * view finishes, and onDestroy cleans up the attacher.
 */
package yusi.ui.impl.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;
import yusi.R;
import yusi.chat.input.MediaFiles;
import yusi.ui.base.BaseActivity;

public class ImageViewActivity extends BaseActivity {
    private static String TAG = "ImageViewActivity--";
    private PhotoViewAttacher photoViewAttacher;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        String file = getIntent().getStringExtra("filename");

        ImageView imageView = (ImageView) findViewById(R.id.image);
        // When decoding gives null the image view stays empty, but the attacher is still created,
        // so onDestroy always has one to clean up.
        Bitmap bitmap = decodeBitmap(MediaFiles.resolvePath(file));
        Log.d(TAG, "FILEPATH:" + MediaFiles.resolvePath(file));
        if(bitmap != null)
            imageView.setImageBitmap(bitmap);
        photoViewAttacher = new PhotoViewAttacher(imageView);

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_view;
    }

    private Bitmap decodeBitmap(String path) {
        //加载图片尺寸设置
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int photoW = opt.outWidth;   //获取到原来图片的宽高
        int photoH = opt.outHeight;
        int sw, sh;
        // The target size and sample rule match the preview screen, but here no scale matrix is
        // used, so the result keeps its sampled size. For a 3000x4000 image on a 1920-tall screen,
        // sh is 1920 and sw is 1440; 2000 and 1500 both exceed the target, so scale becomes 2 and
        // the bitmap decodes at 1500x2000.
        if (photoW > photoH) {
            sw = getWindowManager().getDefaultDisplay().getWidth();
            sh = photoH * sw / photoW;
        } else {
            sh = getWindowManager().getDefaultDisplay().getHeight();
            sw = photoW * sh / photoH;
        }
        int scale = 1;
        if(photoH > sh || photoW > sw){
            int val = (photoH /2);
            int val1 = (photoW /2);
            while (val / scale > sh && val1 / scale > sw)
                scale *= 2;
        }
        try {
            opt.inSampleSize = scale;
            opt.inJustDecodeBounds = false;

            //得到转换矩阵
            Matrix matrix = new Matrix();
            Bitmap thumbnail = BitmapFactory.decodeFile(path, opt);
            // A file that cannot be decoded shows a not-found toast and returns null before the
            // EXIF data is read.
            if(thumbnail == null){
                Toast.makeText(this, getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                return null;
            }
            // Only 90, 180 and 270 degree orientations add a rotation; any other value returns the
            // sampled bitmap unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.postRotate(90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.postRotate(180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.postRotate(270);
                    break;
            }
            Bitmap newBM = Bitmap.createBitmap(thumbnail, 0, 0,
                    thumbnail.getWidth(), thumbnail.getHeight(),
                    matrix, true);
            return newBM;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        photoViewAttacher.cleanup();
    }
}
