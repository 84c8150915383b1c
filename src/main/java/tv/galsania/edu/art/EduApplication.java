/*
 * Sets up process-wide state at startup. It publishes itself as a static singleton, creates the
 * CacheManager behind getAppState and getBackgroundDrawable, and runs the app's own initialisers.
 * It then picks an image cache folder, configures the Universal Image Loader singleton with it,
 * and records the screen width. The loader configuration is built by assigning fields of config
 * directly and then filling each still-empty slot with a library default, so the explicit values
 * decide which defaults are skipped.
 */
package tv.galsania.edu.art;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.c.a.b.j;
import com.c.a.c.h;

import java.io.File;

import tv.galsania.edu.art.db.download.CacheUtil;
import tv.galsania.edu.art.util.ApiUrls;
import tv.galsania.edu.art.util.AppInitializer;
import tv.galsania.edu.art.util.AppSettings;
import tv.galsania.edu.art.util.CacheManager;
import tv.galsania.edu.art.util.DisplayState;
import tv.galsania.edu.art.util.NetworkImageDownloader;

public class EduApplication extends Application {

	private static EduApplication instance;

	public CacheManager cacheManager;
	private File cacheDirectory;

	public static EduApplication getInstance() {
		return instance;
	}

	public AppSettings getAppState() {
		return cacheManager.appSettings;
	}

	/**
	 * The screens' background: the personal picture kept at its saved path, else the app's plain
	 * dark one.
	 */
	public Drawable getBackgroundDrawable() {
		// A missing key gives null and a path whose file is gone is skipped, so both end in the
		// colour fallback. Drawable.createFromPath can also return null for an undecodable file,
		// which falls through the same way.
		String path = cacheManager.prefs.getString("path", null);
		if (path != null && new File(path).exists()) {
			Drawable picture = Drawable.createFromPath(path);
			if (picture != null) {
				return picture;
			}
		}
		return new ColorDrawable(getResources().getColor(R.color.personal_background));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before the initialisers below, so getInstance already returns this object while
		// they run.
		instance = this;

		// getAppState and getBackgroundDrawable dereference this field, so they must not be called
		// before this line has run.
		cacheManager = new CacheManager(this);

		AppInitializer.init(this);
		CacheUtil.init(this);

		Context context = getApplicationContext();
		String appDir = ApiUrls.getAppDirName();
		File file = null;
		// External storage is used only when it is mounted and h.a(context) returns true;
		// otherwise file stays null.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState()) && h.a(context)) {
			file = new File(Environment.getExternalStorageDirectory(), appDir);
		}
		// Falls back to the internal cache dir when external storage was ruled out, or when the
		// app folder is absent and mkdirs fails.
		if (file == null || (!file.exists() && !file.mkdirs())) {
			file = context.getCacheDir();
		}
		cacheDirectory = file;

		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		optionsBuilder.cacheOnDisk(true);
		// RGB_565 keeps two bytes per pixel instead of four for ARGB_8888, halving decoded bitmap
		// memory at the cost of alpha. These options become config.u further down.
		DisplayImageOptions.Builder rgbOptionsBuilder = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
		rgbOptionsBuilder.resetViewBeforeLoading(true);
		rgbOptionsBuilder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT);
		DisplayImageOptions displayImageOptions = rgbOptionsBuilder.build();

		j config = new j(getApplicationContext());
		config.c = 480;
		config.d = 800;
		if (config.e != null || config.f != null) {
			com.nostra13.universalimageloader.utils.L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		// config.j, together with config.i and config.l, is passed to createExecutor in the
		// defaults step, so it must be set before that step.
		config.j = 3;
		config.k = true;
		WeakMemoryCache memoryCache = new WeakMemoryCache();
		if (config.m != 0) {
			com.nostra13.universalimageloader.utils.L.w("memoryCache() and memoryCacheSize() calls overlap each other");
		}
		// Filling config.p here means the p == null default below is skipped, so no LruMemoryCache
		// is built.
		config.p = memoryCache;
		com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator fileNameGenerator = new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator();
		if (config.q != null) {
			com.nostra13.universalimageloader.utils.L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		config.r = fileNameGenerator;
		com.nostra13.universalimageloader.core.assist.QueueProcessingType processingOrder = com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO;
		if (config.e != null || config.f != null) {
			com.nostra13.universalimageloader.utils.L.w("threadPoolSize(), threadPriority() and tasksProcessingOrder() calls can overlap taskExecutor() and taskExecutorForCachedImages() calls.");
		}
		config.l = processingOrder;
		config.u = displayImageOptions;
		UnlimitedDiskCache diskCache = new UnlimitedDiskCache(cacheDirectory);
		if (config.n > 0L || config.o > 0) {
			com.nostra13.universalimageloader.utils.L.w("diskCache(), diskCacheSize() and diskCacheFileCount calls overlap each other");
		}
		// config.r was filled at the name-generator step, so this warning is always logged, yet
		// both settings are kept.
		if (config.r != null) {
			com.nostra13.universalimageloader.utils.L.w("diskCache() and diskCacheFileNameGenerator() calls overlap each other");
		}
		// With config.q set here, the q == null default below is never taken, so
		// UnlimitedDiskCache over cacheDirectory is the disk cache and no
		// HashCodeFileNameGenerator is created.
		config.q = diskCache;
		config.s = new NetworkImageDownloader(this);

		// Fill in defaults for everything that was not configured above
		if (config.e == null) {
			// Both executors are built from the same three values, one for e and one for f. If a
			// slot was already filled, the matching g or h_2 flag is set instead.
			config.e = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(config.i, config.j, config.l);
		} else {
			config.g = true;
		}
		if (config.f == null) {
			config.f = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createExecutor(config.i, config.j, config.l);
		} else {
			config.h_2 = true;
		}
		if (config.q == null) {
			if (config.r == null) {
				config.r = new com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator();
			}
			config.q = com.nostra13.universalimageloader.core.DefaultConfigurationFactory.createDiskCache(config.b, config.r, config.n, config.o);
		}
		if (config.p == null) {
			int memoryCacheSize = config.m;
			// A zero config.m means an eighth of the VM heap: with a maxMemory of 256 MB the cache
			// would get 32 MB. Here the branch is not reached because config.p was assigned above.
			int size = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
			config.p = new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(size);
		}
		// config.k was set true above, so the WeakMemoryCache is always wrapped in a
		// FuzzyKeyMemoryCache using the library's fuzzy key comparator.
		if (config.k) {
			config.p = new com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache(config.p, com.nostra13.universalimageloader.utils.MemoryCacheUtils.createFuzzyKeyComparator());
		}
		if (config.s == null) {
			Context builderContext = config.b;
			config.s = new com.nostra13.universalimageloader.core.download.BaseImageDownloader(builderContext);
		}
		if (config.t == null) {
			// config.t is not assigned above, so this default decoder is always built, with
			// config.v as its flag.
			boolean decoderFlag = config.v;
			config.t = new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(decoderFlag);
		}
		if (config.u == null) {
			config.u = new DisplayImageOptions.Builder().build();
		}
		// The filled-in config goes through h, and its configuration field is what
		// ImageLoader.getInstance().init receives.
		com.c.a.b.h configuration = new com.c.a.b.h(config, (byte) 0);
		ImageLoader.getInstance().init(configuration.configuration);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		// Only the pixel width of the default display is kept, in the static
		// DisplayState.screenWidth.
		DisplayState.screenWidth = outMetrics.widthPixels;
	}

}
