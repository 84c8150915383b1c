package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * Stand-in for the renamed Universal Image Loader (ImageLoaderConfiguration.Builder): the callers read and
 * write the builder's fields directly and fill in the defaults themselves, which the served builder's
 * private fields don't allow; h builds the configuration from them.
 */
public final class j {
	/** context */
	public final Context b;
	/** maxImageWidthForMemoryCache, maxImageHeightForMemoryCache */
	public int c, d;
	/** taskExecutor, taskExecutorForCachedImages */
	public Executor e, f;
	/** customExecutor, customExecutorForCachedImages */
	public boolean g, h_2;
	/** threadPoolSize, threadPriority */
	public int i = 3, j = 3;
	/** denyCacheImageMultipleSizesInMemory */
	public boolean k;
	/** tasksProcessingType */
	public QueueProcessingType l = QueueProcessingType.FIFO;
	/** memoryCacheSize */
	public int m;
	/** diskCacheSize */
	public long n;
	/** diskCacheFileCount */
	public int o;
	public MemoryCache p;
	public DiskCache q;
	public FileNameGenerator r;
	public ImageDownloader s;
	public ImageDecoder t;
	/** defaultDisplayImageOptions */
	public DisplayImageOptions u;
	/** writeLogs */
	public boolean v;

	public j(Context context) {
		b = context.getApplicationContext();
	}
}
