package com.c.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.util.concurrent.Executor;

/**
 * Stand-in for the renamed Universal Image Loader (DefaultConfigurationFactory): hands on to the served one.
 */
public final class a_2 {
	/** createExecutor(threadPoolSize, threadPriority, tasksProcessingType) */
	public static Executor a(int threadPoolSize, int threadPriority, int tasksProcessingType) {
		return DefaultConfigurationFactory.createExecutor(threadPoolSize, threadPriority,
				com.c.a.b.a.h.type(tasksProcessingType));
	}

	/** createDiskCache(context, fileNameGenerator, diskCacheSize, diskCacheFileCount) */
	public static DiskCache a(Context context, FileNameGenerator generator, long size, int count) {
		return DefaultConfigurationFactory.createDiskCache(context, generator, size, count);
	}
}
