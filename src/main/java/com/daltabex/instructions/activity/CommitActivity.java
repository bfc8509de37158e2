/*
 * Composes a post, a comment or a reply, chosen by the "type" extra, from text, an optional car
 * series (PLAZA only) and up to 9 images held in PhotoSelection.selectedItems. getPhoto has to run
 * before sendMessage; otherwise photoFiles is empty and the content is sent without images.
 * sendMessage posts the first temp file, uploadNextPhoto posts the next one, and the static
 * uploadIndex and the uploadedPaths array carry progress between those upload responses.
 * keepUpload joins the uploaded paths and posts the final request, which carries the text and the
 * targets taken from the launch intent.
 */
package com.daltabex.instructions.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.PicUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.ForumCardView;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.photo.util.ImageItem;
import com.daltabex.photo.util.PhotoSelection;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发帖（PLAZA）、评论帖子或说明（TALK，fv）、回复评论（TALK_REPLAY，fv 与 REPLAY_NEW）：文字、车型（发帖时）、
 * 最多 9 张相册或相机的图片，先逐张上传图片，再发送。
 */
public class CommitActivity extends BaseActivity {
	/** 发送成功，列表与详情页据此刷新 */
	public static boolean hasCommitted;
	/** 从发帖页去选车：只选到车系 */
	public static boolean fromCommit;
	/**
	 * Index into photoFiles of the file being uploaded; sendMessage resets it to 0.
	 */
	static int uploadIndex;
	static boolean uploadFinished;
	private static final int CAMERA_REQUEST = 1;
	static final int CAR_REQUEST = 2;

	EditText contentEdit;
	PopupWindow popupWindow;
	View popupLayout;
	View rootView;
	CarSeries selection;
	/**
	 * Keyed by int; keepUpload reads it with valueAt, which walks the keys in ascending order, so
	 * that order sets the order of the joined paths.
	 */
	SparseArray<String> uploadedPaths = new SparseArray<String>();
	/**
	 * Temp JPEGs written by getPhoto and deleted by clearFile.
	 */
	List<File> photoFiles = new ArrayList<File>();
	boolean uploadSucceeded;
	private String type;
	private TextView carText;
	private GridAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(R.layout.ins_page_commit, null);
		setContentView(rootView);
		OverAllVariable.allactivity.add(this);
		type = getIntent().getStringExtra("type");
		TextView title = (TextView) findViewById(R.id.page_title_text);
		// For a reply, the title shows the replied user's name, or the mobile number when the name
		// is empty.
		ForumReplyView reply = (ForumReplyView) getIntent().getSerializableExtra("REPLAY_NEW");
		if ("PLAZA".equals(type)) {
			title.setText(R.string.ins_title_commit_plaza);
		} else if ("TALK_REPLAY".equals(type) && reply != null) {
			title.setText(getString(R.string.ins_title_commit_reply,
					StringUtils.isEmpty(reply.getName()) ? reply.getMobile() : reply.getName()));
		} else {
			title.setText(R.string.ins_title_commit_talk);
		}
		findViewById(R.id.page_title_back).setOnClickListener(new CommitBackClickListener(this));
		TextView sendButton = (TextView) findViewById(R.id.page_title_button);
		sendButton.setText(R.string.ins_button_send);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setOnClickListener(new CommitSendClickListener(this));
		contentEdit = (EditText) findViewById(R.id.commit_content);
		// Restores a draft kept in the global Commit_message, so text survives leaving and
		// returning.
		if (OverAllVariable.Commit_message != null) {
			contentEdit.setText(OverAllVariable.Commit_message);
		}
		rootView.setOnClickListener(new HideKeyboardClickListener(this));
		// 只有发帖时选车型
		findViewById(R.id.commit_car_layout).setVisibility("PLAZA".equals(type) ? View.VISIBLE : View.GONE);
		carText = (TextView) findViewById(R.id.commit_car);
		carText.setOnClickListener(new CommitCarChoiceClickListener(this));
		findViewById(R.id.commit_car_clear).setOnClickListener(new CommitClearClickListener(this));
		refreshSelection();

		GridView grid = (GridView) findViewById(R.id.commit_grid);
		gridAdapter = new GridAdapter();
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new ImageGridItemClickListener(this));

		View popupView = LayoutInflater.from(this).inflate(R.layout.ins_popup_photo, null);
		popupLayout = popupView.findViewById(R.id.popup_layout);
		// The popup fills the screen; a click on its backdrop outside the buttons closes it.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupView.setOnClickListener(new ClosePopupClickListener(this));
		popupView.findViewById(R.id.popup_camera).setOnClickListener(new PhotoPopupClickListener(this));
		popupView.findViewById(R.id.popup_album).setOnClickListener(new AlbumPopupClickListener(this));
		popupView.findViewById(R.id.popup_cancel).setOnClickListener(new CancelPopupClickListener(this));
	}

	/** 从选图片的页面回来：图片与草稿可能变了，启动时的类型不变 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (OverAllVariable.Commit_message != null) {
			contentEdit.setText(OverAllVariable.Commit_message);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		gridAdapter.notifyDataSetChanged();
	}

	/** 显示选中的车系 */
	void refreshSelection() {
		carText.setText(selection == null ? getString(R.string.ins_select_car)
				: selection.getBrandName() + " " + selection.getName());
	}

	void showExitDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.ins_label_commit_exit)
				.setPositiveButton(R.string.ins_button_ok, new CommitExitDialogListener(this))
				.setNegativeButton(R.string.ins_button_cancel, null).show();
	}

	/** 拍照 */
	void photo() {
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		// Without EXTRA_OUTPUT, ACTION_IMAGE_CAPTURE returns only a small bitmap in the "data"
		// extra; it is taken only while fewer than 9 images are selected.
		if (requestCode == CAMERA_REQUEST && PhotoSelection.selectedItems.size() < 9 && data != null
				&& data.getExtras() != null && data.getExtras().get("data") != null) {
			// 相机给的照片存在相册目录中
			String path = FileUtils.pathForfile(null, ".jpg", "camera");
			try {
				FileOutputStream out = new FileOutputStream(path);
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				PhotoSelection.selectedItems.add(new ImageItem(path, 0));
				gridAdapter.notifyDataSetChanged();
			} catch (IOException e) {
				showTips(R.string.ins_tips_load_image_err);
			}
		} else if (requestCode == CAR_REQUEST && data != null && data.getSerializableExtra("CarSeries") != null) {
			selection = (CarSeries) data.getSerializableExtra("CarSeries");
			refreshSelection();
		}
	}

	/** 选中的图片压缩后存成要上传的文件 */
	void getPhoto() {
		// Old temp files are deleted first, so repeated calls don't pile up files or stale paths.
		clearFile();
		for (ImageItem item : PhotoSelection.selectedItems) {
			Bitmap bitmap = PicUtils.rotate(item.getImage(), item.getRotation());
			// The current file count goes into the name: upload0_, upload1_ and so on. A failed
			// write adds no file, so the next image reuses that number.
			File file = new File(FileUtils.pathForfile(null, ".jpg", "upload" + photoFiles.size() + "_"));
			try {
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
				out.close();
				photoFiles.add(file);
			} catch (IOException e) {
				// A failed image is skipped, leaving photoFiles shorter than the selection.
				e.printStackTrace();
			}
		}
	}

	/** 删除要上传的临时文件 */
	void clearFile() {
		for (File file : photoFiles) {
			file.delete();
		}
		photoFiles.clear();
		uploadedPaths.clear();
	}

	/** 检查后发送：有图片时先上传第一张 */
	void sendMessage() {
		// Sending is refused only when the trimmed text is blank and there are no image files.
		if (StringUtils.isEmpty(contentEdit.getText().toString().trim()) && photoFiles.isEmpty()) {
			showTips(R.string.ins_tips_commit_empty);
			return;
		}
		if (!HttpUtils.isConnectInternet(this)) {
			return;
		}
		showProgressDialog(R.string.ins_loading_sending);
		// With no images, the content is sent at once with an empty "i" value.
		if (photoFiles.isEmpty()) {
			keepUpload();
		} else {
			uploadIndex = 0;
			upload(photoFiles.get(0));
		}
	}

	private void upload(File file) {
		RequestParams params = new RequestParams();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		try {
			// RequestParams.put with a File throws if the file is missing; the progress dialog is
			// closed before returning.
			params.put("file", file);
		} catch (FileNotFoundException e) {
			closeProgressDialog();
			showTips(R.string.ins_tips_send_err);
			return;
		}
		new AsyncHttpClient().post(ConsRemove.get("uploadimg"), params, new UploadResponseHandler(this));
	}

	void uploadNextPhoto() {
		// The caller must ensure another file exists; otherwise photoFiles.get throws
		// IndexOutOfBoundsException.
		uploadIndex++;
		upload(photoFiles.get(uploadIndex));
	}

	/** 图片都上传好后发送内容 */
	void keepUpload() {
		StringBuilder images = new StringBuilder();
		for (int i = 0; i < uploadedPaths.size(); i++) {
			// Two stored paths, a.jpg and b.jpg, give "a.jpg,b.jpg".
			images.append(i == 0 ? "" : ",").append(uploadedPaths.valueAt(i));
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("u", String.valueOf(DataUtils.getUser().getPk()));
		params.put("k", type);
		params.put("c", contentEdit.getText().toString().trim());
		params.put("i", images.toString());
		// "t" and "o" are added only when the "fv" extra is present, "r" only with "REPLAY_NEW",
		// and "s" only when a car series is chosen.
		ForumCardView card = (ForumCardView) getIntent().getSerializableExtra("fv");
		if (card != null) {
			params.put("t", String.valueOf(card.getType()));
			params.put("o", card.getPk());
		}
		ForumReplyView reply = (ForumReplyView) getIntent().getSerializableExtra("REPLAY_NEW");
		if (reply != null) {
			params.put("r", String.valueOf(reply.getPk()));
		}
		if (selection != null) {
			params.put("s", String.valueOf(selection.getPk()));
		}
		new AsyncHttpClient().post(ConsRemove.get("commit"), HttpUtils.generate(params), new CommitResultHandler(this));
	}

	/** 选中的图片，最后一格（不满 9 张时）是添加 */
	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Count is the images plus one add cell, capped at 9: 3 images give 4 cells, while 9
			// images give 9 cells and no add cell.
			return Math.min(PhotoSelection.selectedItems.size() + 1, 9);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(CommitActivity.this).inflate(R.layout.ins_item_commit_grid, parent, false);
				holder = new GridViewHolder(this);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
				convertView.setTag(holder);
			} else {
				holder = (GridViewHolder) convertView.getTag();
			}
			// Position equals the size only when fewer than 9 images exist, which makes it the add
			// cell.
			if (position == PhotoSelection.selectedItems.size()) {
				holder.image.setImageResource(R.drawable.ins_ico_add_pic);
			} else {
				ImageItem item = PhotoSelection.selectedItems.get(position);
				// The bitmap is rotated again every time a cell is bound.
				holder.image.setImageBitmap(PicUtils.rotate(item.getImage(), item.getRotation()));
			}
			return convertView;
		}
	}
}
