/*
 * Keeps the running Application in a static field for code that has no Context, and sets up the
 * image loader with default settings when the process starts.
 */
package com.daltabex.instructions.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用：保存全局的 Context（DataUtils、DataCarUtils、DisplayUtils 使用），初始化图片加载。
 */
public class BaseApplication extends Application {
	private static BaseApplication instance;

	/**
	 * Returns null until onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The image loader must be initialised before any image is loaded through it.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
