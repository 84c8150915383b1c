/*
 * Wraps the Universal Image Loader singleton in a fluent builder. with(context) makes a fresh
 * Builder, and the chained setters record the source URI, size limits, placeholder, error
 * drawable, listeners and bitmap config. An into call then builds the display options and starts
 * the load. An inner listener sits between the loader and the caller: it paints the placeholder or
 * error drawable itself, then forwards each event with the target's wrapped view. into stores the
 * target before starting the load, because the inner listener reads that field on every callback.
 */
package com.easemob.easeui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;

public class ImageHelperSimple {
    private static final String TAG = ImageHelperSimple.class.getName();

    /**
     * Each call returns a new Builder, so no settings carry over from one load to the next.
     */
    public static Builder with(@NonNull Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private String uri;

        Drawable placeHolder;
        Drawable error;

        /**
         * This is the target of the latest into call. The inner listener uses it both to draw the
         * placeholder or error drawable and to report the wrapped view to the caller's listener.
         */
        ImageAware imageView;

        private DisplayImageOptions options;

        private Context context;

        /**
         * The defaults are memory and disk caching, clearing the view before each load, and
         * decoding with an integer sample size. RGB_565 stores two bytes per pixel. The 200 ms
         * fade plays only for images fetched from the network, not from disk or memory cache.
         */
        private DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片以如何的编码来展示到内存当中
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(200, true, false, false))
                .bitmapConfig(Bitmap.Config.RGB_565);

        /**
         * The view is held weakly so that a pending load does not keep it alive. If it has been
         * collected, the placeholder falls back to the target.
         */
        WeakReference<View> colorView;

        private boolean fadeIn;

        private boolean ignoreTag;

        private int width;
        private int height;

        ImageLoadingListener listener;
        private ImageLoadingProgressListener progressListener;

        private ImageLoadingListener innerListener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                // The placeholder goes to the colour view's background when that view still
                // exists, otherwise onto the target. A null placeholder therefore clears whichever
                // one is chosen.
                if (colorView != null && colorView.get() != null) {
                    colorView.get().setBackgroundDrawable(placeHolder);
                } else if (imageView != null) {
                    imageView.setImageDrawable(placeHolder);
                }
                if (listener != null && imageView != null) {
                    listener.onLoadingStarted(imageUri, imageView.getWrappedView());
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The error drawable replaces the image only when one was set.
                if (error != null && imageView != null) {
                    imageView.setImageDrawable(error);
                }
                if (listener != null && imageView != null) {
                    listener.onLoadingFailed(imageUri,imageView.getWrappedView(), failReason);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loader's displayer has already shown the bitmap; this only passes it on.
                if (listener != null && imageView != null) {
                    listener.onLoadingComplete(imageUri,imageView.getWrappedView(), loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if (listener != null && imageView != null) {
                    listener.onLoadingCancelled(imageUri,imageView.getWrappedView());
                }
            }
        };

        /**
         * Keeps the application context, so the builder does not hold on to an Activity.
         */
        private Builder(@NonNull Context context) {
            this.context = context.getApplicationContext();
        }

        public void into(@NonNull ImageView imageView) {
            into(new ImageViewAware(imageView));
        }

        public void into(@NonNull ImageAware imageView) {
            this.imageView = imageView;
            // Options are built here, so bitmapConfig calls take effect only if they come before
            // into.
            options = optionsBuilder.build();

            View viewWrapper = imageView.getWrappedView();
            // Width and height become maximum sizes, applied only when the target wraps an
            // ImageView; a value of 0 means unset.
            if (viewWrapper!= null && viewWrapper instanceof ImageView) {
                if (width != 0) {
                    ((ImageView) viewWrapper).setMaxWidth(width);
                }
                if (height != 0) {
                    ((ImageView) viewWrapper).setMaxHeight(height);
                }
            }

            // The loader receives the inner listener rather than the caller's one, so placeholder
            // handling always runs first.
            ImageLoader.getInstance().displayImage(uri, imageView, options, innerListener, progressListener);
        }

        public void into() {
            // Without a view, the image is decoded at width by height with crop scaling, and only
            // the listener sees the result. For example, resize(100, 0) followed by into() starts
            // no load at all.
            if (width != 0 && height != 0) {
                into(new NonViewAware(uri,new ImageSize(width,height), ViewScaleType.CROP));
            }
        }

        public Builder load(String uri) {
            this.uri = uri;
            return this;
        }

        public Builder loadFile(String file) {
            this.uri = "file://" + file;
            return this;
        }

        public Builder load(@DrawableRes int res) {
            // The resource id is turned into the loader's drawable URI scheme.
            this.uri = "drawable://" + res;
            return this;
        }

        public Builder resizeDimen(@DimenRes int width, @DimenRes int height) {
            // Each dimension resource is converted to whole pixels before use.
            this.width = context.getResources().getDimensionPixelSize(width);
            this.height = context.getResources().getDimensionPixelSize(height);
            return this;
        }

        public Builder resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder placeholder(Drawable drawable) {
            this.placeHolder = drawable;
            return this;
        }

        public Builder placeholder(@DrawableRes int res) {
            // An id of 0 leaves any earlier placeholder in place.
            if (res != 0) {
                this.placeHolder = context.getResources().getDrawable(res);
            }
            return this;
        }

        public Builder error(Drawable drawable) {
            this.error = drawable;
            return this;
        }

        public Builder error(int res) {
            // Unlike placeholder(int), there is no check for 0 here. An id that does not resolve
            // makes getDrawable throw.
            this.error = context.getResources().getDrawable(res);
            return this;
        }

        /**
         * 图片加载状态的回调
         */
        public Builder listen(ImageLoadingListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 图片加载进度的回调
         */
        public Builder progressListener(ImageLoadingProgressListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        /**
         * 是否忽略Tag
         */
        public Builder ignoreTag() {
            this.ignoreTag = true;
            return this;
        }

        /**
         * 是否显示动画效果
         */
        public Builder fadeIn() {
            this.fadeIn = true;
            return this;
        }

        /**
         * 占位颜色
         */
        public Builder color(int color) {
            // A colour with a zero alpha byte is forced opaque. For example, 0x00FF0000 becomes
            // 0xFFFF0000, and 0 becomes opaque black.
            if ((0xFF000000 & color) == 0) {
                color |= 0xFF000000;
            }
            this.placeHolder = new ColorDrawable(color);
            return this;
        }

        /**
         * 占位颜色
         */
        public Builder color(String color) {
            if (color != null && color.length() > 0) {
                try {
                    // The string is parsed as hex, so "ff0000" gives 0xFF0000, which color(int)
                    // makes opaque red. Strings such as "#ff0000", or "FF000000" (beyond int
                    // range), throw. The error is printed and the placeholder stays unchanged.
                    this.color(Integer.parseInt(color, 16));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        /**
         * 占位颜色
         */
        public Builder colorRes(@ColorRes int color) {
            // Goes through color(int), so a resource colour with no alpha byte is also made
            // opaque.
            return this.color(context.getResources().getColor(color));
        }

        /**
         * 后台设置占位颜色
         */
        public Builder colorView(@NonNull View view) {
            // With a colour view set, onLoadingStarted paints the placeholder onto this view's
            // background instead of onto the target.
            this.colorView = new WeakReference<View>(view);
            this.fadeIn = true;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            // Replaces the RGB_565 default; it must be called before into to apply.
            this.optionsBuilder.bitmapConfig(config);
            return this;
        }
    }
}
