package com.daltabex.photo.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读本机的图片（MediaStore），按文件夹分组。
 */
public class AlbumHelper {
	/**
	 * Created eagerly; every caller shares this one instance and its cached buckets.
	 */
	private static final AlbumHelper helper = new AlbumHelper();
	private Context context;
	private List<ImageBucket> buckets;

	public static AlbumHelper getHelper() {
		return helper;
	}

	/**
	 * Must be called before getImageBuckets, or the query runs on a null context.
	 */
	public void init(Context context) {
		this.context = context;
	}

	/** 各文件夹的图片，新的在前；refresh 为 false 时用上次读到的 */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// The first call always queries; later calls query again only when refresh is true.
		if (buckets != null && !refresh) {
			return buckets;
		}
		// Keeps insertion order, and rows come newest first, so folders follow their newest image.
		Map<String, ImageBucket> map = new LinkedHashMap<String, ImageBucket>();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.ORIENTATION },
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor yields an empty list, and that list is cached.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: 0 path, 1 folder ID, 2 folder name,
				// 3 orientation.
				ImageBucket bucket = map.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(2);
					map.put(cursor.getString(1), bucket);
				}
				bucket.imageList.add(new ImageItem(cursor.getString(0), cursor.getInt(3)));
			}
			cursor.close();
		}
		// A new list is built each time; lists handed out earlier are left as they were.
		buckets = new ArrayList<ImageBucket>(map.values());
		return buckets;
	}
}
