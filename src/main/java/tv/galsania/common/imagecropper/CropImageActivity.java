package tv.galsania.common.imagecropper;

/**
 * The crop screen that Crop's intents name: android-crop's, which reads the same extras (the
 * source as data, aspect and maximum size, the output in MediaStore.EXTRA_OUTPUT).
 */
public class CropImageActivity extends com.soundcloud.android.crop.CropImageActivity {
}
