package tv.galsania.edu.art.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Puts pictures into image views through the app's Universal Image Loader: a web address, a file
 * or a drawable, with a placeholder (a drawable or a colour "rrggbb") shown while it loads and when
 * it fails, and the size it is decoded at (the view's own, a given one, or the view's scaled).
 */
public final class ImageLoader {

	private ImageLoader() {
	}

	public static Request with(Context context) {
		return new Request(context);
	}

	public static void loadImage(Context context, ImageView view, String url, int placeholderId, int errorId) {
		with(context).load(url).placeholder(placeholderId).error(errorId).into(view);
	}

	public static void loadResource(Context context, ImageView view, int drawableId) {
		with(context).loadResource(drawableId).into(view);
	}

	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/** Holds back the loading while a list is flung, and goes on when it comes to rest. */
	public static class ImageScrollListener extends RecyclerView.OnScrollListener {
		private final boolean pauseOnScroll;
		private final boolean pauseOnFling;

		public ImageScrollListener() {
			this(false, true);
		}

		/** Whether the loading is held back while the list is dragged, and while it is flung. */
		public ImageScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
			this.pauseOnScroll = pauseOnScroll;
			this.pauseOnFling = pauseOnFling;
		}

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (newState == RecyclerView.SCROLL_STATE_SETTLING && pauseOnFling
					|| newState == RecyclerView.SCROLL_STATE_DRAGGING && pauseOnScroll) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().pause();
			} else {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().resume();
			}
		}
	}

	public static class Request {
		private final Context context;
		private final DisplayImageOptions.Builder options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true);
		private String uri;
		private int width;
		private int height;
		private double scale = 1.0;
		private boolean centerCrop;
		private boolean byRatio;
		private double ratio;

		Request(Context context) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}

		public Request request() {
			return this;
		}

		public Request build() {
			return this;
		}

		public Request load(String url) {
			uri = url;
			return this;
		}

		public Request loadFile(String path) {
			uri = path == null ? null : "file://" + path;
			return this;
		}

		public Request loadResource(int drawableId) {
			uri = "drawable://" + drawableId;
			return this;
		}

		public Request placeholder(int drawableId) {
			options.showImageOnLoading(drawableId).showImageForEmptyUri(drawableId).showImageOnFail(drawableId);
			return this;
		}

		public Request placeholder(Drawable drawable) {
			options.showImageOnLoading(drawable).showImageForEmptyUri(drawable).showImageOnFail(drawable);
			return this;
		}

		Request error(int drawableId) {
			options.showImageForEmptyUri(drawableId).showImageOnFail(drawableId);
			return this;
		}

		/** A colour "rrggbb" (a leading '#' may be left out); an empty or unreadable one sets none. */
		public Request placeholderColor(String color) {
			if (color != null && color.length() > 0) {
				try {
					return placeholder(new ColorDrawable(Color.parseColor(color.startsWith("#") ? color : "#" + color)));
				} catch (IllegalArgumentException e) {
					// no placeholder
				}
			}
			return this;
		}

		public Request config(Bitmap.Config config) {
			options.bitmapConfig(config);
			return this;
		}

		public Request resize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Request resizeDimen(int widthId, int heightId) {
			Resources res = context.getResources();
			return resize(res.getDimensionPixelSize(widthId), res.getDimensionPixelSize(heightId));
		}

		public Request width(int width) {
			this.width = width;
			return this;
		}

		public Request scale(double scale) {
			this.scale = scale;
			return this;
		}

		/** Fills the view, cutting off what sticks out on two sides. */
		public Request centerCrop() {
			centerCrop = true;
			return this;
		}

		/** Gives the view the height that its width and the picture's ratio (set by ratio) call for. */
		public Request scaleByRatio() {
			byRatio = true;
			return this;
		}

		/** The picture's width divided by its height. */
		public Request ratio(double ratio) {
			this.ratio = ratio;
			return this;
		}

		public void into(ImageView view) {
			if (centerCrop) {
				view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			if (byRatio && ratio > 0) {
				int w = width > 0 ? width : view.getWidth() > 0 ? view.getWidth() : getScreenWidth();
				resize(w, (int) (w / ratio));
				if (view.getLayoutParams() != null) {
					view.getLayoutParams().height = height;
					view.requestLayout();
				}
			}
			ImageViewAware aware = new ImageViewAware(view);
			int w = width > 0 ? width : aware.getWidth() > 0 ? aware.getWidth() : getScreenWidth();
			int h = height > 0 ? height : aware.getHeight() > 0 ? aware.getHeight() : (width > 0 ? width : getScreenHeight());
			ImageSize size = new ImageSize(Math.max(1, (int) (w * scale)), Math.max(1, (int) (h * scale)));
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(uri, aware, options.build(), size, null, null);
		}
	}
}
