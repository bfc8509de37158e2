/*
 * Shows one diagram picture for a point, with numbered markers over it and a matching numbered
 * list of point names. loadPanoData posts the point id and car details to a response handler that
 * receives this activity. showPanoImage then loads the picture and calls showHotspots, which needs
 * the scale from fitImageSize. Tapping a marker or a list row opens either another screen of this
 * type for a nested point or a description screen. The launching intent must carry title, and
 * nested navigation also reads width and height from it.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsPanoPoint;
import com.daltabex.instructions.model.OnePano;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>图解的单个图像</p>
 */
@SuppressLint("InflateParams")
public class InsCateOneActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static, so the value is shared by every instance; onCreate sets it to a file URL prefix.
	 */
	protected static String brandBaseUrl = null;
	private ImageView panoImage;
	private RelativeLayout hotspotLayer;
	private TextView titleButton;
	/**
	 * Must be set before showPanoImage, which reads its picture path and points.
	 */
	OnePano pano;
	private List<InsPanoPoint> points;

	/**
	 * Image pixels per view pixel, set by fitImageSize and used to place the markers.
	 */
	private float scale;
	int displayHeight;
	private int screenWidth;

	RelativeLayout imageContainer;
	CarType currentCar;
	private LinearLayout pointList;

	/**
	 * <p>设置图片显示</p>
	 */
	final void showPanoImage() {
		// 显示图片
		DisplayUtils.showImage(this.panoImage, "http://www.pano-server.example/carbook" + this.pano.getPic());
		// 显示热点
		this.showHotspots();
	}

	/**
	 * <p>适配图片尺寸</p>
	 */
	final void fitImageSize(int realWidth, int realHeight) {
		// 获取布局信息
		android.view.ViewGroup.LayoutParams layout = this.panoImage.getLayoutParams();
		android.view.ViewGroup.LayoutParams relLayout = this.hotspotLayer.getLayoutParams();
		// Takes the larger ratio so the image fits in both directions. Example: a 1200x1600 image
		// with a 600 px width and 700 px height gives ratios 2.0 and about 2.29, so scale is about
		// 2.29 and both layers become about 525x700.
		if ((1.0f * realWidth / this.screenWidth) >= (1.0f * realHeight / this.displayHeight)) {
			this.scale = realWidth / (1.0f * this.screenWidth);
		} else {
			this.scale = realHeight / (1.0f * this.displayHeight);
		}
		// 重置布局尺寸
		layout.height = (int) (realHeight / this.scale);
		layout.width = (int) (realWidth / this.scale);
		relLayout.height = (int) (realHeight / this.scale);
		relLayout.width = (int) (realWidth / this.scale);
		// 设置尺寸
		this.panoImage.setLayoutParams(layout);
		this.hotspotLayer.setLayoutParams(relLayout);
	}
	
	/**
	 * <p>加载全景图片的JSON</p>
	 */
	final void loadPanoData() {
		// 通过网络链接获取
		if (HttpUtils.isConnectInternet( this)) {
			// 进度条显示
			this.showProgressDialog();

			// With no car the map stays empty; the point id p is sent only together with b, s and
			// y, and it is read from the pointid extra with toString.
			Map<String, String> paramMap = new HashMap<String, String>();
			if (this.currentCar != null) {
				paramMap.put("b", this.currentCar.getSeries().getBrandPk().toString());
				paramMap.put("s", this.currentCar.getSeries().getPk().toString());
				paramMap.put("y", this.currentCar.getYear().toString());
				paramMap.put("p", this.getIntent().getSerializableExtra("pointid").toString());
			}

			// 创建HTTP CLIENT，调用绑定方法
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.post(ConsRemove.get("3dgetzipkepp"), HttpUtils.generate(paramMap), new OnePanoResponseHandler( this));
		}
	}
	
	private void showHotspots() {
		this.hotspotLayer.removeAllViews();
		this.points = this.pano.getSubs();
		// Each point gets a marker on the hotspot layer and a row in pointList, both tagged with
		// index i and handled by onClick; pointList is not cleared here, unlike the hotspot layer.
		for (int i = 0; i < this.points.size(); i++) {
			// 加载布局文件
			LayoutInflater inf = LayoutInflater.from(this);
			View onlyOne = inf.inflate(R.layout.ins_onlyone_textview, null);
			RelativeLayout onePointText = (RelativeLayout) onlyOne.findViewById(R.id.top);
			RelativeLayout onePointTextCopy = (RelativeLayout) onlyOne.findViewById(R.id.topcopy);
			RelativeLayout onePointTextClick = (RelativeLayout) onlyOne.findViewById(R.id.oncli);
			TextView txt = (TextView) onlyOne.findViewById(R.id.tv);
			TextView txtCopy = (TextView) onlyOne.findViewById(R.id.tvcopy);
			// Labels are numbers, so width depends on digit count. Example: point 12 gives 2 digits
			// and a 40 dip estimate.
			int digitCount = String.valueOf( i + 1).length();
			// Markers show the 1-based number padded with spaces, matching the number prefix of
			// the list row.
			txt.setText( " " + ( i + 1) + " ");
			txtCopy.setText( " " + ( i + 1) + " ");
			onePointTextClick.setTag(i);
			onePointTextClick.setOnClickListener( this);
			// 布局
			float den = this.getResources().getDisplayMetrics().density;
			// Point x divided by scale gives the view position, and half the estimated width is
			// subtracted in pixels. Example: point 3 at x 400, scale 2.0 and density 2.0 gives 200
			// − 25 = 175 px added to the left padding, and a vertical offset of 15 px.
			onePointText.setPadding(
					onePointText.getPaddingLeft() + (int) (this.points.get(i).getPointx().intValue() / this.scale - (digitCount * 15 + 10) * den / 2.0F),
					onePointText.getPaddingTop() + (int) (this.points.get(i).getPointy().intValue() / this.scale - 15.0F * den / 2.0F),
					onePointText.getPaddingRight(), onePointText.getPaddingBottom());
			// The copy layer uses 10 dp more width and a 30 dp height, so it is centred on the
			// same point as the marker.
			onePointTextCopy.setPadding(
					onePointTextCopy.getPaddingLeft() + (int) (this.points.get(i).getPointx().intValue() / this.scale - (digitCount * 15 + 20) * den / 2.0F),
					onePointTextCopy.getPaddingTop() + (int) (this.points.get(i).getPointy().intValue() / this.scale - den * 30.0F / 2.0F),
					onePointTextCopy.getPaddingRight(), onePointTextCopy.getPaddingBottom());
			this.hotspotLayer.addView(onlyOne);
			
			// 加载布局文件
			LayoutInflater list = LayoutInflater.from(this);
			View listItem = list.inflate(R.layout.ins_pano_item, null);
			listItem.setTag( i);
			TextView num = ( TextView) listItem.findViewById(R.id.num);
			num.setText( ( i + 1) + "：");
			TextView name = ( TextView) listItem.findViewById(R.id.name);
			name.setText(this.points.get(i).getName());
			listItem.setOnClickListener( this);
			// 布局
			this.pointList.addView(listItem);
		}
	}

	@Override
	public void onClick(View v) {
		// 创建内容
        Intent intent = new Intent( InsCateOneActivity.this, InsDescActivity.class);

        InsDesc desc = new InsDesc();
        // The tag set in showHotspots maps the clicked marker or list row back to its point.
        InsPanoPoint p = InsCateOneActivity.this.points.get( Integer.parseInt( v.getTag().toString()));
		// Type 1 opens a new instance of this screen for the nested point and passes on width and
		// height from this screen's own intent; those extras must be present and must hold integer
		// text.
		if (p.getType().intValue() == 1) {
			Intent pointIntent = new Intent(InsCateOneActivity.this, InsCateOneActivity.class);
			pointIntent.putExtra("pointid", p.getPk());
			pointIntent.putExtra("width", Integer.parseInt( this.getIntent().getSerializableExtra( "width").toString()));
			pointIntent.putExtra("height", Integer.parseInt( this.getIntent().getSerializableExtra( "height").toString()));
			pointIntent.putExtra("title", p.getName());
			// 打开新页面
			startActivity( pointIntent);
		} else {
			// 传递参数
	        desc.setName(p.getName());
	        desc.setPk( p.getPk());
			intent.putExtra("desc", desc);
			// 打开新页面
			startActivity( intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_icategory_d);

		OverAllVariable.allactivity.add( this);

		brandBaseUrl = "file://" + this.getFilesDir().getAbsolutePath() + File.separator + "brand";

		// 标题
		TextView titleText = ( TextView) findViewById( R.id.page_title_text);
		// The title extra is required, because it is read with toString.
		titleText.setText( this.getIntent().getSerializableExtra( "title").toString());

		this.titleButton = ( TextView) findViewById( R.id.page_title_button);
		this.titleButton.setVisibility( View.GONE);

		// The car header and button row are hidden and the divider is shown, since this screen
		// uses the same layout as the 3D screen.
		View carInfo = this.findViewById( R.id.cate_car_info);
		carInfo.setVisibility(View.GONE);
		
		View pointInfo = this.findViewById( R.id.btli);
		pointInfo.setVisibility(View.GONE);
		
		View pointDiver = this.findViewById( R.id.diver);
		pointDiver.setVisibility(View.VISIBLE);
		
		// 获取控件
		this.panoImage = ( ImageView) this.findViewById( R.id.img);
		this.hotspotLayer = ( RelativeLayout) this.findViewById( R.id.img_re_jin);
		this.imageContainer = ( RelativeLayout) this.findViewById( R.id.img_re);
		this.pointList = ( LinearLayout) this.findViewById( R.id.scadd);

		this.titleButton.setOnClickListener( new InsCateOneCloseListener(this));

		// 获取分辨率
		this.screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		// 高度在OnCreate的时候是得不到的，因此监听布局
		this.imageContainer.getViewTreeObserver().addOnGlobalLayoutListener( new InsCateOneLayoutListener(this));
	}
}
