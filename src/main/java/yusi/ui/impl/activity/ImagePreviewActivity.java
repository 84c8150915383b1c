/*
 * Shows a scaled preview of the image file named by the "path" extra, rotated by its EXIF
 * orientation, and returns that path with the state of an original-size checkbox. The title's more
 * action sets RESULT_OK with both extras and finishes. loadImage puts the file size on the
 * checkbox, reads the image bounds, picks a power-of-two sample size and a scale matrix, and
 * finishes straight away if the file is missing or empty.
 */
package yusi.ui.impl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import yusi.R;
import yusi.chat.ui.TemplateTitle;
import yusi.ui.base.BaseActivity;

public class ImagePreviewActivity extends BaseActivity {
    public static String TAG = "ImagePreviewActivity";
    private String path;
    private CheckBox oriCheckBox;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.path = getIntent().getStringExtra("path");
        oriCheckBox = (CheckBox)findViewById(R.id.isOri);
        TemplateTitle title = (TemplateTitle)findViewById(R.id.imagePreviewTitle);
        title.setMoreTextAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                intent.putExtra("isOri", oriCheckBox.isChecked());
                ImagePreviewActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
        loadImage();
    }

    /**
     * 加载图片
     */
    private void loadImage() {
        // An empty path returns here, leaving the screen open with no image.
        if (path.equals("")) return;

        File imageFile = new File(path);
        // The first decode sets only outWidth and outHeight and allocates no pixels.
        if (imageFile.exists() && imageFile.length() > 0){
            oriCheckBox.setText(getString(R.string.chat_image_preview_ori)+"("+formatSize(imageFile.length()) +")");
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opt);      //第一次获取是为了获取宽高
            int photoW = opt.outWidth;   //获取到原来图片的宽高
            int photoH = opt.outHeight;
            int sw, sh;
            // The longer side is fitted to the screen while keeping the aspect ratio. For example,
            // a 4000x3000 image on a 1080-wide screen gives sw 1080 and sh 3000*1080/4000 = 810.
            if (photoW > photoH) {
                sw = getWindowManager().getDefaultDisplay().getWidth();
                sh = photoH * sw / photoW;
            } else {
                sh = getWindowManager().getDefaultDisplay().getHeight();
                sw = photoW * sh / photoH;
            }
            int scale = 1;
            // The sample size doubles while half of each side divided by scale still exceeds the
            // target. With 4000x3000 and a target of 1080x810, val is 1500 and val1 is 2000: at
            // scale 1 both exceed, so scale becomes 2; at 2, 750 is not above 810, so scale stays
            // 2.
            if(photoH > sh || photoW > sw){
                int val = (photoH /2);
                int val1 = (photoW /2);
                while (val / scale > sh && val1 / scale > sw)
                    scale *= 2;
            }
            try {
                //获得临时缩略图
                opt.inSampleSize = scale;
                opt.inJustDecodeBounds = false;
                //计算缩放比例
                float xx = sw / (float) (photoW / scale);
                // The factors map the sampled size onto the target. In the example both are
                // 1080/2000 = 810/1500 = 0.54, and the final bitmap is 1080x810 before rotation.
                float yy = sh / (float) (photoH / scale);

                //得到转换矩阵
                Matrix matrix = new Matrix();
                matrix.postScale(xx, yy);
                Bitmap thumbnail = BitmapFactory.decodeFile(path, opt);
                // The rotation is applied after the scale. Orientations other than 90, 180 and
                // 270, including flips, leave only the scale.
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
                ImageView imageView = (ImageView)findViewById(R.id.image);
                imageView.setImageBitmap(newBM);
            } catch (IOException e) {
                // An IOException from reading the EXIF data shows an error toast, and the activity
                // stays open.
                Toast.makeText(this, getString(R.string.chat_image_preview_load_err), Toast.LENGTH_SHORT).show();
            }
        }else{
            finish();
        }
    }

    /**
     * 将字节数据转换为文件大小字符串
     * @param sizeByte 字节数据
     * @return 格式化好的字符串
     */
    private String formatSize(long sizeByte){
        // Integer division truncates, so 1536 bytes gives "1K" and 1572864 bytes gives "1M".
        String sizeStr = "";
        StringBuilder builder = new StringBuilder();
        if (sizeByte<1024)
            builder.append(sizeByte).append("B");
        else if (sizeByte < 1048576)
            builder.append(sizeByte/1024).append("K");
        else
            builder.append(sizeByte/1024/1024).append("M");
        sizeStr = builder.toString();
        return sizeStr;
    }
}
