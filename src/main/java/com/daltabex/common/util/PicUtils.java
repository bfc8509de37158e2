/*
 * Lays out the images of a post: addImages shows or hides rows and image views by mode and loads
 * each url, prefixing relative ones with IMAGE_HOST; rotate returns a rotated copy of a bitmap.
 */
package com.daltabex.common.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 帖子中的图片。
 */
public class PicUtils {
	/** 以 / 开头的相对图片地址所在的服务器 */
	static final String IMAGE_HOST = "http://www.autoguide.example/carbook";

	/**
	 * 按图片数显示帖子的图片：mode 0 为一张大图（rows[0]、views[0]），1 为 2–3 张（一行），2 为 4–6 张（两行），
	 * 3 为 7–9 张（三行），-1 为没有图片；小图在 views[1] 起，每行三张。
	 * @param largeSize 大图的边长
	 * @param smallSize 小图的边长
	 */
	public static void addImages(String[] urls, int mode, List<LinearLayout> rows, List<ImageView> views,
			int largeSize, int smallSize) {
		for (int i = 0; i < rows.size(); i++) {
			// Row 0 holds only the single large image; row i from 1 up is shown when i ≤ mode, so
			// mode 2 shows rows 1 and 2.
			rows.get(i).setVisibility(i == 0 ? (mode == 0 ? View.VISIBLE : View.GONE)
					: (i <= mode ? View.VISIBLE : View.GONE));
		}
		for (int i = 0; i < views.size(); i++) {
			ImageView view = views.get(i);
			// In mode 0, view 0 shows urls[0]; otherwise view i shows urls[i - 1].
			int index = mode == 0 ? i : i - 1;
			boolean shown = mode >= 0 && urls != null && index >= 0 && index < urls.length
					&& (mode == 0 ? i == 0 : i > 0);
			if (!shown) {
				// Empty slots inside shown rows become INVISIBLE so the grid keeps its shape: mode
				// 1 with two urls leaves view 3 invisible, and views past mode * 3 are GONE.
				view.setVisibility(mode > 0 && i > 0 && i <= mode * 3 ? View.INVISIBLE : View.GONE);
				continue;
			}
			view.setVisibility(View.VISIBLE);
			int size = mode == 0 ? largeSize : smallSize;
			ViewUtils.setWAndHView(view, size, size);
			String url = urls[index];
			// A url not starting with "http" is treated as a server path and appended to
			// IMAGE_HOST.
			DisplayUtils.showImage(view, url.startsWith("http") ? url : IMAGE_HOST + url, size);
		}
	}

	/** 旋转 degrees 度 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees == 0 || bitmap == null) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.setRotate(degrees);
		// filter true smooths the result; the source bitmap is kept, and degree 0 or a null bitmap
		// returns the argument itself.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
