package com.c.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Stand-in for the renamed Universal Image Loader (ImageLoaderConfiguration): built from the filled-in
 * builder j through the served library's builder; configuration is the served one, for ImageLoader.init.
 */
public final class h {
	public final ImageLoaderConfiguration configuration;

	public h(j builder, byte unused) {
		ImageLoaderConfiguration.Builder real = new ImageLoaderConfiguration.Builder(builder.b)
				.memoryCacheExtraOptions(builder.c, builder.d)
				.taskExecutor(builder.e)
				.taskExecutorForCachedImages(builder.f)
				.threadPoolSize(builder.i)
				.threadPriority(builder.j)
				.tasksProcessingOrder(builder.l)
				.memoryCache(builder.p)
				.diskCache(builder.q)
				.imageDownloader(builder.s)
				.imageDecoder(builder.t)
				.defaultDisplayImageOptions(builder.u);
		if (builder.v) {
			real.writeDebugLogs();
		}
		configuration = real.build();
	}
}
