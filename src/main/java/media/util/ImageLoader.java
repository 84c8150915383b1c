/*
 * Wraps Universal Image Loader's singleton. init must run before any request: it stores the
 * display density and screen size in static fields and configures the loader with memory and disk
 * caching by default. with(context) returns a fresh Request whose setters each return the same
 * object so calls chain, and into builds per-request display options and hands the uri, target and
 * listener to the loader.
 */
package media.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import yusi.R;

/**
 * The app's image loading, over Universal Image Loader: init sets the loader up and notes the
 * screen, with(context) starts a request that load/placeholder/listener/... shape and into shows.
 */
public class ImageLoader {
    /**
     * These stay 0 until init runs; the getters return these stored values, not live measurements.
     */
    private static float density;
    private static int screenWidth;
    private static int screenHeight;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        density = dm.density;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context.getApplicationContext())
                .defaultDisplayImageOptions(options)
                .build();
        // getInstance is this class's accessor for the library singleton, so this configuration
        // reaches the same loader that into uses.
        getInstance().init(config);
    }

    public static com.nostra13.universalimageloader.core.ImageLoader getInstance() {
        return com.nostra13.universalimageloader.core.ImageLoader.getInstance();
    }

    public static float getDensity() {
        return density;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    public static Request with(Context context) {
        return new Request(context);
    }

    public static class Request {
        private final Context context;
        private String uri;
        /**
         * A drawable id; 0 means none, which into reads as leaving the loading, empty-uri and
         * failure images unset.
         */
        private int placeholder;
        private int width;
        private int height;
        private ImageLoadingListener listener;

        Request(Context context) {
            this.context = context;
        }

        /**
         * The app's default look: its mark shows while loading and when loading fails.
         */
        public Request asDefault() {
            placeholder = R.drawable.ic_launcher;
            return this;
        }

        public Request load(String url) {
            uri = url;
            return this;
        }

        public Request load(int drawableId) {
            uri = "drawable://" + drawableId;
            return this;
        }

        public Request placeholder(int drawableId) {
            placeholder = drawableId;
            return this;
        }

        public Request noPlaceholder() {
            placeholder = 0;
            return this;
        }

        public Request resizeDimen(int widthId, int heightId) {
            // Dimensions are converted to whole pixels; into uses them only when both come out
            // above 0.
            width = context.getResources().getDimensionPixelSize(widthId);
            height = context.getResources().getDimensionPixelSize(heightId);
            return this;
        }

        public Request listener(ImageLoadingListener listener) {
            this.listener = listener;
            return this;
        }

        public void into(ImageView view) {
            DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true);
            if (placeholder != 0) {
                options.showImageOnLoading(placeholder).showImageForEmptyUri(placeholder).showImageOnFail(placeholder);
            }
            // With both sizes set, SizedTarget reports them in place of the view's own
            // measurements, so the loader sizes the image to them; otherwise the plain view
            // wrapper is used.
            ImageViewAware target = width > 0 && height > 0 ? new SizedTarget(view, width, height) : new ImageViewAware(view);
            // A null uri shows the placeholder when one is set, since it is also the empty-uri
            // image.
            getInstance().displayImage(uri, target, options.build(), listener);
        }
    }

    private static class SizedTarget extends ImageViewAware {
        private final int width;
        private final int height;

        SizedTarget(ImageView view, int width, int height) {
            super(view);
            this.width = width;
            this.height = height;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }
    }
}
