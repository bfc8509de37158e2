/*
 * Process-wide mutable values that other code assigns before use; the empty-string defaults keep
 * concatenation from printing "null" before assignment, while TOKEN and the paths stay null until
 * set.
 */
package com.daltabex.common;

import android.os.Environment;

/**
 * 全局常量，启动页（LoadingActivity）中赋值。
 */
public class Constants {
	public static String VERSION = "";
	public static String OS = "";
	public static String DEVICE = "";
	public static String IMEI = "";
	public static String CHANNEL = "";
	/** 个推的客户端编号，可能为空 */
	public static String TOKEN;
	public static int VersionCode;
	/** 3D 压缩包的下载目录 */
	public static String PATH_3D_ZIP;
	/** 3D 压缩包的解压目录，其下按车系编号分目录 */
	public static String ZIP_FILE_PATH;
	/** 拍照与裁剪的临时图片目录，SDK 19 起改在应用目录下 */
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/instructions/image";
	/** 友盟统计：首页搜索 */
	public static final String YM_HOME_SEARCH = "home_search";
}
