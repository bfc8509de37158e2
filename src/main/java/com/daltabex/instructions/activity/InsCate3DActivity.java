/*
 * Shows a car's panorama as a grid of pictures that the user swipes through, with tappable named
 * hotspots drawn over the current picture. showPano parses the unzipped pano.json, sizes the image
 * and hotspot layers to the screen with fitImageSize, starts at the middle picture and then draws
 * its hotspots. Every later drawing and touch step shares scale, panoImages, imageRow and
 * imageColumn. onTouch moves the row or column one step on each 40 px drag, and on a tap opens
 * either a point screen or a description screen. displayHeight must be set before showPano runs,
 * since onCreate can only register a layout listener to obtain it.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.Constants;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.common.util.ZipUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsPano;
import com.daltabex.instructions.model.InsPanoPic;
import com.daltabex.instructions.model.InsPanoPoint;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * <p>图解全景</p>
 */
@SuppressLint( { "InflateParams", "ClickableViewAccessibility", "HandlerLeak", "ResourceAsColor" })
public class InsCate3DActivity extends BaseActivity implements View.OnTouchListener {

	// Static, so the value written in onCreate is shared by every instance of this class; brand
	// icon file names are appended to this file URL prefix.
	protected static String brandBaseUrl = null;

	private ImageView panoImage;
	private RelativeLayout hotspotLayer;
	RelativeLayout imageContainer;
	private TextView titleButton;
	private ImageView carIcon;
	private TextView carSeriesText;
	private TextView carTypeText;

	private RelativeLayout techniqueButton;
	private RelativeLayout emergencyButton;
	private RelativeLayout accidentButton;
	private RelativeLayout lightButton;
	
	// Rows of pictures: imageRow indexes the list and imageColumn the array, and onTouch clamps
	// them to the list size and to row 0's length.
	List<InsPanoPic[]> panoImages;
	// Hotspots of the current picture, replaced on each showHotspots call; onTouch looks a point
	// up by the index stored in its view's tag, so this list and the drawn views must come from
	// the same call.
	private List<InsPanoPoint> panoPoints;
	private InsPano pano;

	// Reference point for drag steps; it moves only when a drag passes 40 px, so slow movement
	// builds up until a step is taken.
	private int lastX = 0;
	private int lastY = 0;
	// Position of the last ACTION_DOWN, used only to tell a tap (at most 5 px of travel on each
	// axis) from a drag.
	private int downX;
	private	int downY;
	// Image pixels per view pixel, set by fitImageSize; hotspot coordinates are divided by it to
	// place them on screen.
	private float scale;
	int displayHeight;
	private int screenWidth;
	private int imageColumn = 0;
	private int imageRow = 0;
	
	CarType currentCar;
	String basePath = "";
	private InsDesc currentDesc;
	private Bitmap currentBitmap;

	/**
	 * <p>绑定按钮事件</p>
	 */
	private void bindButtons() {
		// 事件-实用技巧
		techniqueButton.setOnClickListener( new Cate3DHiddenFeatureListener(this));
		// 事件-急救工具
		emergencyButton.setOnClickListener( new Cate3DEmergencyListener(this));
		// 事件-事故应急
		accidentButton.setOnClickListener( new Cate3DAccidentListener(this));
		// 事件-灯光指示
		lightButton.setOnClickListener( new Cate3DSignalLightListener(this));
	}

	/**
	 * <p>适配图片尺寸</p>
	 * @param realWidth 图片实际宽度
	 * @param realHeight 图片实际高度
	 */
	private void fitImageSize(int realWidth, int realHeight) {
		// 获取布局信息
		android.view.ViewGroup.LayoutParams layout = this.panoImage.getLayoutParams();
		android.view.ViewGroup.LayoutParams relLayout = this.hotspotLayer.getLayoutParams();
		// Takes the larger of the width and height ratios so the whole image fits in both
		// directions. Example: a 2000x1000 image on a 1000 px width and 800 px height gives ratios
		// 2.0 and 1.25, so scale is 2.0 and both layers become 1000x500.
		if ((1.0f * realWidth / this.screenWidth) >= (1.0f * realHeight / this.displayHeight)) {
			this.scale = realWidth / (1.0f * this.screenWidth);
		} else {
			this.scale = realHeight / (1.0f * this.displayHeight);
		}
		// The image and the hotspot layer get identical sizes, so hotspot positions divided by
		// scale line up with the picture.
		layout.height = (int) (realHeight / this.scale);
		layout.width = (int) (realWidth / this.scale);
		relLayout.height = (int) (realHeight / this.scale);
		relLayout.width = (int) (realWidth / this.scale);
		this.panoImage.setLayoutParams(layout);
		this.hotspotLayer.setLayoutParams(relLayout);
	}

	/**
	 * <p>请求分类下的子列表</p>
	 * @param cate
	 */
	void requestCateTypes(InsCate cate) {
		pd = this.showProgressDialog();
		pd.setCancelable(false);
		Map<String, String> paramMap = new HashMap<String, String>();
		// Brand, series and year are sent only when a car is selected; the category key c is
		// always sent.
		if (currentCar != null) {
			paramMap.put("b", currentCar.getSeries().getBrandPk().toString());
			paramMap.put("s", currentCar.getSeries().getPk().toString());
			paramMap.put("y", currentCar.getYear().toString());
		}
		paramMap.put("c", cate.getPk().toString());
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The response handler is given this activity and the category that was requested.
		httpClient.post(ConsRemove.get("itype"), HttpUtils.generate(paramMap), new InsCate3DTypesResponseHandler(this, cate));
	}
	
	/**
	 * <p>在后台线程中下载全景数据</p>
	 * @param url
	 */
	void downloadPano(String url) {
		// The callback is created here on the calling thread and handed, with the URL, to the
		// runnable that runs on the new thread.
		final DownloadCallback downloadUIHandler = new DownloadCallback(this);
		Thread th = new Thread(new Cate3DDownloadRunnable(this, url, downloadUIHandler));
		th.start();
	}
	
	/**
	 * <p>载入图像</p>
	 * @param path
	 * @return
	 */
	private Bitmap loadBitmap(String path) {
		// Stays null when the file does not exist, when BitmapFactory cannot decode it, or when an
		// exception is caught and printed; setImageBitmap(null) then leaves the view empty.
		Bitmap requestBit = null;
		try {
			File image = new File(path);
			if (image.exists()) {
				requestBit = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return requestBit;
	}

	/**
	 * <p>显示图片上的热点</p>
	 */
	final void showHotspots() {
		// Clears the previous picture's hotspots first, since each call adds one inflated view per
		// point.
		this.hotspotLayer.removeAllViews();
		InsPanoPic currentPic = this.panoImages.get(imageRow)[imageColumn];
		panoPoints = currentPic.getSubs();
		for (int i = 0; i < panoPoints.size(); i++) {
			// 加载布局文件
			LayoutInflater inf = LayoutInflater.from(this);
			// Each point gets its own inflated layout with two label layers and a touch area; the
			// touch area is tagged with the point's index, and this activity handles its touches.
			View onlyOne = inf.inflate(R.layout.ins_onlyone_textview, null);
			RelativeLayout onePointText = (RelativeLayout) onlyOne.findViewById(R.id.top);
			RelativeLayout onePointTextCopy = (RelativeLayout) onlyOne.findViewById(R.id.topcopy);
			RelativeLayout onePointTextClick = (RelativeLayout) onlyOne.findViewById(R.id.oncli);
			TextView txt = (TextView) onlyOne.findViewById(R.id.tv);
			TextView txtCopy = (TextView) onlyOne.findViewById(R.id.tvcopy);
			int nameLength = panoPoints.get(i).getName().length();
			txt.setText(panoPoints.get(i).getName());
			txtCopy.setText(panoPoints.get(i).getName());
			onePointTextClick.setTag(i);
			onePointTextClick.setOnTouchListener( this);
			// 布局
			onePointText.setPadding(onePointText.getPaddingLeft() + (int) (panoPoints.get(i).getPointx().intValue() / this.scale - ViewUtils.dipTOpx(this, 10 + nameLength * 15) / 2), onePointText.getPaddingTop() + (int) (panoPoints.get(i).getPointy().intValue() / this.scale - ViewUtils.pxTOdp(this, 21.0F) / 2.0F), onePointText.getPaddingRight(), onePointText.getPaddingBottom());
			// The copy layer uses larger estimates, 21 dip plus 15 per character and 31 in the
			// vertical term, so it is centred on the same point as the label.
			onePointTextCopy.setPadding(onePointTextCopy.getPaddingLeft() + (int) (panoPoints.get(i).getPointx().intValue() / this.scale - ViewUtils.dipTOpx(this, 21 + nameLength * 15) / 2), onePointTextCopy.getPaddingTop() + (int) (panoPoints.get(i).getPointy().intValue() / this.scale - ViewUtils.pxTOdp(this, 31.0F) / 2.0F), onePointTextCopy.getPaddingRight(), onePointTextCopy.getPaddingBottom());
			this.hotspotLayer.addView(onlyOne);
		}
	}

	/**
	 * <p>显示当前的图片</p>
	 */
	private void showCurrentPic() {
		// The picture file name is resolved against basePath, the directory from which
		// unzipPanoJson reads pano.json.
		String pic = this.panoImages.get(this.imageRow)[this.imageColumn].getPic();
		currentBitmap = this.loadBitmap( this.basePath + File.separator + pic);
		this.panoImage.setImageBitmap(this.currentBitmap);
	}

	/**
	 * <p>更新车辆信息</p>
	 * @param publicName 车辆信息
	 */
	private void updateCarInfo( final String publicName) {
		this.currentCar = DataUtils.getCurrCar();
		if (this.currentCar != null) {
			// Icon size is 20 dp converted to pixels by display density, for example 60 px at
			// density 3.0.
			DisplayUtils.showImage(this.carIcon, brandBaseUrl + this.currentCar.getSeries().getBrandIcon(), (int) (this.getResources().getDisplayMetrics().density * 20), R.drawable.ins_ico_add_b);
			this.carSeriesText.setText(this.currentCar.getSeries().getName());
			// A null or empty publicName shows the car's own name; otherwise the public label is
			// formatted with that name.
			this.carTypeText.setText(StringUtils.isEmpty(publicName) ? this.currentCar.getName() : this.getResources().getString(R.string.ins_label_public, publicName));
		} else {
			DisplayUtils.showImage(this.carIcon, null, (int)(this.getResources().getDisplayMetrics().density * 20), R.drawable.ins_ico_add_b);
			this.carSeriesText.setText(R.string.ins_label_car_name);
			this.carTypeText.setText(R.string.ins_label_common);
		}
	}
	
	/**
	 * <p>解压JSON数据</p>
	 * @param filePath
	 * @return
	 * @throws IOException
	 */
	protected String unzipPanoJson(String filePath)
			throws IOException {
		// Needs currentCar to be set, because the extraction directory is named by the series key;
		// the zip is deleted after extraction, so a given download can be unpacked only once.
		ZipUtils.unZip(filePath, Constants.ZIP_FILE_PATH + File.separator
				+ this.currentCar.getSeries()
				.getPk());
		FileUtils.deleteFile(filePath);
		// Reads pano.json from basePath, so basePath must already point at the extraction
		// directory for this series.
		String json = FileUtils.read(this.basePath + File.separator+ "pano.json");
		return json;
	}
	
	/**
	 * <p>初始化控件</p>
	 * @param json
	 */
	protected void showPano(String json) {
		// 读取JSON
		this.pano = JsonUtils.json2bean( json, InsPano.class);

		// 照片适配处理
		this.fitImageSize( this.pano.getWidth().intValue(), this.pano.getHeight().intValue());

		// 显示全景照片用矩阵
		this.panoImages = this.pano.getImages();
		// Starts at the middle picture. Example: 5 rows of 7 pictures gives row 2, column 3. The
		// column count is read from row 0, so an empty image list fails here.
		this.imageRow = this.panoImages.size() / 2;
		this.imageColumn = this.panoImages.get(0).length / 2;

		// 显示图片
		this.showCurrentPic();

		// Runs after fitImageSize so the hotspots use the new scale; the touch listener is
		// attached last, so swipes only begin once data is loaded.
		this.showHotspots();
		this.panoImage.setOnTouchListener( this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_icategory_d);

		brandBaseUrl = "file://" + this.getFilesDir().getAbsolutePath() + File.separator + "brand";

		OverAllVariable.allactivity.add( this);
		
		// 标题
		TextView titleText = ( TextView) findViewById( R.id.page_title_text);
		titleText.setText( R.string.ins_label_car_descr);

		this.titleButton = ( TextView) findViewById( R.id.page_title_button);
		this.titleButton.setVisibility( View.GONE);
		this.titleButton.setText( R.string.ins_qiehuan);

		// 获取控件
		this.panoImage = ( ImageView) this.findViewById( R.id.img);
		this.hotspotLayer = ( RelativeLayout) this.findViewById( R.id.img_re_jin);
		this.imageContainer = ( RelativeLayout) this.findViewById( R.id.img_re);
		
		this.carIcon = ( ImageView) this.findViewById( R.id.cate_car_icon);
		this.carSeriesText = ( TextView) this.findViewById( R.id.cate_car_series);
		this.carTypeText = ( TextView) this.findViewById( R.id.cate_car_type);

		this.techniqueButton = ( RelativeLayout) this.findViewById( R.id.ins_technique);
		this.emergencyButton = ( RelativeLayout) this.findViewById( R.id.ins_emergency);
		this.accidentButton = ( RelativeLayout) this.findViewById( R.id.ins_accident);
		this.lightButton = ( RelativeLayout) this.findViewById( R.id.ins_light);

		// 绑定按钮事件
		this.bindButtons();

		// 更新车型信息
		this.updateCarInfo( null);

		// 获取分辨率
		this.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		// 高度在OnCreate的时候是得不到的，因此监听布局
		this.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener( new Cate3DLayoutListener(this));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Coordinates are relative to the touched view, so hotspot taps and image drags are each
		// measured in their own view.
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
			// 按下的坐标
			case MotionEvent.ACTION_DOWN:
				// The drag reference and the tap origin both start at the down point.
				this.lastX = x;
				this.downX = x;
				this.lastY = y;
				this.downY = y;
				break;
				// 抬起的事件
			case MotionEvent.ACTION_UP:
				// 关闭提示窗体
				final PanoDismissCallback dismissCallback = new PanoDismissCallback(this);
				{
					// A new daemon Timer is created on each release and runs the task once after
					// 300 ms, with the dismiss callback passed to it.
					Cate3DProgressTimerTask timerTask = new Cate3DProgressTimerTask(this, dismissCallback);
					Timer timer = new Timer( true);
					// 延时执行部分Activity中的UI
					timer.schedule(timerTask, 300);
				}

				// A release within 5 px of the down point on both axes counts as a tap; larger
				// movement is handled only as a drag.
				if (Math.abs(this.downX - x) <= 5 && Math.abs(this.downY - y) <= 5) {
					{
						// 抬起点在Tag内
						if( v.getTag() != null) {
							// Hotspot touch areas carry their index into panoPoints as the tag,
							// which is parsed back here.
							InsPanoPoint p = InsCate3DActivity.this.panoPoints.get( Integer.parseInt( v.getTag().toString()));
							// Type 1 opens another pano screen for the point, passing its key, the
							// pano size and its name; any other type opens a description built
							// from the point's name and key.
							if( p.getType().intValue() == 1) {
								Intent pointIntent = new Intent( InsCate3DActivity.this, InsCateOneActivity.class);
								pointIntent.putExtra( "pointid", p.getPk());
								pointIntent.putExtra( "width", InsCate3DActivity.this.pano.getWidth());
								pointIntent.putExtra( "height", InsCate3DActivity.this.pano.getHeight());
								pointIntent.putExtra( "title", p.getName());
								startActivity( pointIntent);
							} else {
								// 创建内容
								Intent intent = new Intent( InsCate3DActivity.this, InsDescActivity.class);
								InsCate3DActivity.this.currentDesc = new InsDesc();
								InsCate3DActivity.this.currentDesc.setName(p.getName());
								InsCate3DActivity.this.currentDesc.setPk( p.getPk());
								intent.putExtra("desc", InsCate3DActivity.this.currentDesc);
								// 打开新页面
								startActivity( intent);
							}
						}
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// 若向左滑动距离超过40
				if (x - this.lastX < -40) {
					// 将当前位置设置为X
					this.lastX = x;
					this.imageColumn++;
					if (this.imageColumn >= this.panoImages.get(0).length) {
						this.imageColumn = this.panoImages.get(0).length - 1;
					} else {
						this.hotspotLayer.removeAllViews();
					}
				}
				// 若向右滑动距离超过40
				else if (x - this.lastX > 40) {
					this.lastX = x;
					this.imageColumn--;
					if (this.imageColumn < 0) {
						this.imageColumn = 0;
					} else {
						this.hotspotLayer.removeAllViews();
					}
				}

				// 若向下滑动
				if (y - this.lastY > 40) {
					this.lastY = y;
					this.imageRow--;
					if (this.imageRow < 0) {
						this.imageRow = 0;
					} else {
						this.hotspotLayer.removeAllViews();
					}
				}
				// 若向上滑动
				else if (y - this.lastY < -40) {
					this.lastY = y;
					this.imageRow++;
					if (this.imageRow >= this.panoImages.size()) {
						this.imageRow = this.panoImages.size() - 1;
					} else {
						this.hotspotLayer.removeAllViews();
					}
				}

				// 再此换图
				this.showCurrentPic();
				break;
			default:
				break;
		}
		// Returns true to consume every event, so this listener keeps receiving the move and up
		// events of a gesture.
		return true;
	}
}
