/*
 * Splash screen that readies process-wide state before the app proper starts: it stores the
 * version code, storage paths, device constants and the push client id in static fields of
 * Constants. It starts a background asset copy when needed, then plays a one-second fade-in whose
 * listener, SplashAnimationListener, continues from there. A static reference to the running
 * instance lets other screens close the splash through finishInstance.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.igexin.sdk.PushManager;

import java.io.File;

/**
 * 欢迎界面
 */
public class LoadingActivity extends Activity {
	private ImageView bottomImage, mainImage;
	/**
	 * Set once per process; being empty is also the sign that the path setup in onCreate has not
	 * run yet.
	 */
	static String basePath = null;
	static String brandPath = null;
	private static LoadingActivity instance;

	/**
	 * Does nothing when no splash has been created in this process.
	 */
	public static void finishInstance() {

		if (instance != null)
			instance.finish();
	}

	// 打开指定页面
	final void launch(Class<?> target) {
		startActivity(new Intent(this, target));
	}

	// 播放渐显动画
	private void playFadeIn() {
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(1000);
		animation.setAnimationListener(new SplashAnimationListener(this));
		mainImage.setAnimation(animation);
		animation.startNow();
	}

	// 资源文件不存在或状态不符时在后台准备资源文件
	private void downloadResourcesIfNeeded() {
		// Copies when detail.html is missing or the first-access state is not 20, and does the
		// copy on a separate thread so the animation is not held up.
		if (!(new File(basePath + File.separator + "detail.html")).exists()
				|| (DataUtils.getState(DataUtils.FIRST_ACCESS) != 20)) {

			new Thread(new AssetCopyTask(this)).start();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_loading);
		instance = LoadingActivity.this;

		try {
			Constants.VersionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		OverAllVariable.allactivity.add(this);

		if (StringUtils.isEmpty(basePath)) {
			LoadingActivity.basePath = getFilesDir().getAbsolutePath();
			LoadingActivity.brandPath = basePath + File.separator + "brand";
			Constants.PATH_3D_ZIP = basePath + "/instructions/data/";
			Constants.ZIP_FILE_PATH = basePath + "/instructions/zip/file";
			// Below KitKat, ALBUM_PATH keeps whatever value Constants already holds.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				Constants.ALBUM_PATH = basePath + "/instructions/image";
			}
			File f = new File(Constants.ALBUM_PATH);
			if (!f.exists()) {
				f.mkdirs();
			}
		}

		// 设置设备等常量
		try {
			Constants.VERSION = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			Constants.OS = android.os.Build.VERSION.RELEASE;
			Constants.DEVICE = android.os.Build.BRAND + " "
					+ android.os.Build.MODEL;
			try {
				// Device information and the channel share one outer try, so an error at any step
				// skips the steps after it.
				Constants.IMEI = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE))
						.getDeviceId();
			} catch (SecurityException e) {
				// 没有读电话状态的权限时同样没有 IMEI，后面的渠道照样设置
				Constants.IMEI = null;
			}
			// 没有电话功能的设备没有 IMEI
			if (Constants.IMEI == null) Constants.IMEI = "";
			// If the manifest metadata or the UMENG_CHANNEL key is missing, this throws, the outer
			// catch prints it, and CHANNEL keeps its old value.
			Constants.CHANNEL = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA).metaData
					.get("UMENG_CHANNEL").toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// 初始化个推服务
		PushManager.getInstance().initialize(getApplicationContext());
		// Stored so that the device activation request in LoginActivity can send it as "token".
		Constants.TOKEN = PushManager.getInstance().getClientid(this);

		// 设置图片尺寸
		mainImage = (ImageView) findViewById(R.id.main_image);
		bottomImage = (ImageView) findViewById(R.id.bootom);
		int widthPixels = getWindowManager().getDefaultDisplay().getWidth();
		// Both images get a height of 0.488 times the screen width, for example 527 px on a 1080
		// px screen.
		ViewUtils.setWAndHView(mainImage, LinearLayout.LayoutParams.WRAP_CONTENT, (int)(widthPixels*0.488));
		ViewUtils.setWAndHView(bottomImage, LinearLayout.LayoutParams.WRAP_CONTENT, (int)(widthPixels*0.488));
		// 需要时准备资源文件
		downloadResourcesIfNeeded();

		// 播放渐显动画
		playFadeIn();
		FileUtils.pathForfile(basePath + "/instructions/image", ".png", "loding" 
				);
	}
}
