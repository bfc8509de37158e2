/*
 * Lists diagram categories for the selected car in a grid and shows that car in a header. onCreate
 * reads an optional car extra, fills the header with updateCarHeader and requests categories with
 * loadCates; choosing a category leads to loadTypes. Both requests post the same params map.
 * selectedTypes is handed back to the caller when Back is pressed. Requests are sent only when
 * HttpUtils reports a connection; otherwise nothing is loaded and no dialog is shown.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsCate;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>全部图解</p>
 */
@SuppressLint("InflateParams")
public class InsCateCommonActivity extends BaseActivity {

	/**
	 * Static, so the value is shared by every instance; onCreate sets it to a file URL prefix for
	 * brand icons.
	 */
	protected static String brandBaseUrl = null;

	/** Title */
	private ImageView titleRightImage;

	// Car info
	private ImageView carIcon;
	private RelativeLayout carTextLayout;
	private TextView carSeriesText;
	private TextView carTypeText;

	// Grid
	private GridView cateGrid;

	/**
	 * Public and static, so it can be reached from other classes and keeps its value beyond this
	 * screen.
	 */
	public static InsCate selectedCate;

	// 传递给controller的参数列表
	private Map<String, String> params = new HashMap<String, String>();

	CarType currentCar;
	/**
	 * Built in updateCarHeader from the series key; stays null while no car is selected.
	 */
	String panoZipUrl;

	InsCateGridAdapter adapter;
	List<InsCate> cates = new ArrayList<InsCate>();
	/**
	 * Sent back as the types extra when Back is pressed.
	 */
	int selectedTypes = 0;

	/**
	 * <p>加载图解分类</p>
	 */
	private void loadCates() {
		// 通过网络链接获取图解分类
		if (HttpUtils.isConnectInternet(this)) {
			// Brand, series and year are added only when a car is selected; with no car the map is
			// posted as it stands.
			if (this.currentCar != null) {
				this.params.put("b", this.currentCar.getSeries().getBrandPk().toString());
				this.params.put("s", this.currentCar.getSeries().getPk().toString());
				this.params.put("y", this.currentCar.getYear().toString());
			}
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.post(ConsRemove.get("icate"), HttpUtils.generate(this.params),
					new InsCateListResponseHandler(this));
		}
	}

	/**
	 * <p>根据分类加载分类下子列表</p>
	 * 
	 * @param cate
	 */
	void loadTypes(final InsCate cate) {
		// 送信
		if (HttpUtils.isConnectInternet(this)) {
			// 进度条显示
			pd = this.showProgressDialog();
			pd.setCancelable( false);

			// The category key goes into the same map, so it sits alongside any b, s and y entries
			// that loadCates added.
			this.params.put("c", cate.getPk().toString());
			// 创建HTTP CLIENT，调用绑定方法
			AsyncHttpClient httpClient = new AsyncHttpClient();
			httpClient.post(ConsRemove.get("itype"), HttpUtils.generate(this.params),
					new InsTypesResponseHandler(this, cate));
		}
	}

	/**
	 * <p>刷新车辆信息</p>
	 * 
	 * @param publicName
	 */
	void updateCarHeader(final String publicName) {
		// With a car, the header shows its brand icon (20 dp in pixels), series and type,
		// panoZipUrl is built and the title-right image is shown. Without one, placeholder labels
		// appear and the image keeps its visibility, which onCreate set to gone.
		if (this.currentCar != null) {
			DisplayUtils.showImage(this.carIcon, brandBaseUrl + this.currentCar.getSeries().getBrandIcon(),
					(int) (this.getResources().getDisplayMetrics().density * 20),
					R.drawable.ins_ico_add_b);
			this.carSeriesText.setText(this.currentCar.getSeries().getName());
			this.carTypeText.setText(StringUtils.isEmpty(publicName) ? this.currentCar.getName() : this
					.getResources().getString(R.string.ins_label_public, publicName));
			// 这辆车的 3D 图解
			this.panoZipUrl = ConsRemove.get("3d/") + this.currentCar.getSeries().getPk() + ".zip";
			this.titleRightImage.setVisibility(View.VISIBLE);
		} else {
			DisplayUtils.showImage(this.carIcon, null, (int) (this.getResources().getDisplayMetrics().density * 20),
					R.drawable.ins_ico_add_b);
			this.carSeriesText.setText(R.string.ins_label_car_name);
			this.carTypeText.setText(R.string.ins_label_common);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult( requestCode, resultCode, data);
		// 要有返回值
		if (resultCode == RESULT_OK) {
			switch(requestCode) {
				// Request code 7 re-reads the current car from DataUtils and reloads the
				// categories for it.
				case 7:
					// 获取车型
					this.currentCar = DataUtils.getCurrCar();
					// 刷新数据
					this.loadCates();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ins_page_icategory);

		OverAllVariable.allactivity.add( this);

		// Get title
		TextView titleText = (TextView) this.findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_label_car_descr);
		// 返回按钮
		View backButton = this.findViewById(R.id.page_title_back);
		backButton.setOnClickListener( new CateCommonConfirmListener(this));
		// 品牌图标路径
		brandBaseUrl = "file://" + this.getFilesDir().getAbsolutePath() + File.separator
				+ "brand";
		// 1st row
		this.carIcon = (ImageView) this.findViewById(R.id.cate_car_icon);
		this.carTextLayout = (RelativeLayout) this.findViewById(R.id.cate_car_text);
		this.carSeriesText = (TextView) this.findViewById(R.id.cate_car_series);
		this.carTypeText = (TextView) this.findViewById(R.id.cate_car_type);
		this.titleRightImage = (ImageView) this.findViewById(R.id.page_title_rightimg);
		this.titleRightImage.setVisibility(View.GONE);
		// 分类表格
		this.cateGrid = (GridView) this.findViewById(R.id.cate_grid_view);
		this.adapter = new InsCateGridAdapter(this);
		this.cateGrid.setAdapter(this.adapter);
		// 事件-分类选择
		this.cateGrid.setOnItemClickListener( new InsCateItemClickListener(this));
		// 事件-选择车辆
		this.carIcon.setOnClickListener( new CarChoiseClickListener(this));
		this.carTextLayout.setOnClickListener( new CarChoiseAltClickListener(this));
		// 事件-标题右侧图片
		this.titleRightImage.setOnClickListener( new Cate3DClickListener(this));

		// The car extra is optional; without it currentCar stays null and the header shows the
		// generic labels.
		if (this.getIntent().getSerializableExtra("car") != null) {
			this.currentCar = (CarType) this.getIntent().getSerializableExtra("car");
		}
		this.updateCarHeader(null);
		this.loadCates();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the selected types to the caller and closes this screen; other keys do the
		// default.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// The result travels on this screen's own launching intent, with the types extra added to
		// it.
		this.getIntent().putExtra("types", this.selectedTypes);
		this.setResult(RESULT_OK, this.getIntent());
		this.finish();
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// The flag is cleared before super.onResume runs.
		TIconCarFragment.needRefresh = false;
		super.onResume();
	}
}
