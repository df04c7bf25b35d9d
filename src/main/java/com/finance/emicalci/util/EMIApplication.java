/*
 * Sets up the global Universal Image Loader singleton once, when the application process starts.
 * Application.onCreate runs before any activity is created, so later ImageLoader.getInstance()
 * calls find it already initialized.
 */
package com.finance.emicalci.util;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class EMIApplication extends Application {

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate() {

		super.onCreate();

		// The application context is used so the loader does not keep a reference to any activity.
		initImageLoader(getApplicationContext());
	}

	public void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread priority 3 (5 minus 2) lets image loading yield to the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Connect timeout 5000 ms and read timeout 20000 ms.
		config.imageDownloader(new BaseImageDownloader(
				getApplicationContext(), 5 * 1000, 20 * 1000));
		config.threadPoolSize(3);
		// Cached files go into the app's cache directory, named by an MD5 hash.
		config.diskCache(new UnlimitedDiskCache(getCacheDir()));

		// The memory cache keeps only one decoded size of each image.
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(100 * 1024 * 1024); // 100 MiB

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}
}
