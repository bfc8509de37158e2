package com.daltabex.photo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.util.DisplayUtils;
import com.daltabex.instructions.activity.AlbumActivity;
import com.daltabex.instructions.activity.ShowAllPhotoActivity;
import com.daltabex.photo.util.ImageBucket;
import com.daltabex.photo.util.LocalStrings;

/**
 * 相册的文件夹：封面、名字和图片数，点开显示这个文件夹的图片。
 */
public class FolderAdapter extends BaseAdapter {
	private final Context context;

	public FolderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the static list on each call, so it must be filled before this adapter is shown.
		return AlbumActivity.albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return AlbumActivity.albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					LocalStrings.getLayoutId("plugin_camera_select_folder"), parent, false);
		}
		final ImageBucket bucket = AlbumActivity.albumList.get(position);
		ImageView cover = (ImageView) convertView.findViewById(LocalStrings.getId("file_image"));
		// An empty folder passes null instead of a path, which avoids get(0) on an empty list.
		DisplayUtils.showImage(cover, bucket.imageList.isEmpty() ? null
				: "file://" + bucket.imageList.get(0).getImagePath(), parent.getWidth() / 3,
				LocalStrings.getDrawableId("plugin_camera_no_pictures"));
		((TextView) convertView.findViewById(LocalStrings.getId("filename"))).setText(bucket.bucketName);
		((TextView) convertView.findViewById(LocalStrings.getId("filenum"))).setText(
				String.valueOf(bucket.imageList.size()));
		// Reset on every bind, so a recycled row opens its current folder.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A static hand-off, set before the page starts; it is the same list, not a copy.
				ShowAllPhotoActivity.photoList = bucket.imageList;
				Intent intent = new Intent(context, ShowAllPhotoActivity.class);
				intent.putExtra("folderName", bucket.bucketName);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
