package media.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;

/**
 * Video helpers for uploads.
 */
public class VideoUtils {

    /**
     * A frame of the video at path, scaled to fit width x height, or null when none can be read.
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height, int kind) {
        Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (frame == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
