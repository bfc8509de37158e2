/*
 * Shows the user's cars in a slide-to-delete list with a footer row for adding one. Without a
 * login the list comes from the local DataUtils cache; with a login it is requested from the
 * server and the reply goes to ViolationListHandler. Deletes go to the cache or to the server in
 * the same way. OverAllVariable.wzclist holds the list for PlateNumberWatcher's duplicate check.
 * Other screens set the static needRefresh to make onResume reload, and nothing is loaded or
 * deleted while offline.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.UserCar;
import com.daltabex.widget.SlidecustomView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationActivity extends BaseActivity {
	private SlidecustomView carList;// 违章用户的车辆列表
	public static boolean needRefresh;// 是否需要刷新列表
	static String iconBaseUrl = null;
	List<UserCar> cars;// 车辆列表
	ViolationCarAdapter adapter;// 车列表的适配器
	private ImageView rightImage;// 标题栏右侧图标按钮
	/**
	 * 加载列表
	 */
	private void loadViolationCars() {
		if (HttpUtils.isConnectInternet(this)) {
			// Stays empty; in the logged-in branch it overwrites the cached list before the server
			// replies.
			ArrayList<UserCar> lsCarCache = new ArrayList<UserCar>();// 缓存车辆的临时列表
			Map<String, String> map = new HashMap<String, String>();
			if(DataUtils.getUser()==null){//如果用户没有登陆
				cars.clear();//清空原始数据
				//判断本地配置文件中是否缓存过
				List<UserCar> arrays = DataUtils.getArray(DataUtils.WZCARLIST_KEY,DataUtils.WZCARLIST_SIZE_NAME);
				if(arrays != null){
					// Replaces the cleared list; when nothing is cached, cars stays empty.
					cars = DataUtils.getArray(DataUtils.WZCARLIST_KEY,DataUtils.WZCARLIST_SIZE_NAME);
					OverAllVariable.wzclist = cars;
				}
				adapter.notifyDataSetChanged();
			}else{
				DataUtils.putArray(DataUtils.WZCARLIST_KEY, lsCarCache,DataUtils.WZCARLIST_SIZE_NAME);//清空缓存的数据
				map.put("u", ""+DataUtils.getUser().getPk());// 用户主键作为请求参数
				AsyncHttpClient client = new AsyncHttpClient();
				String url = ConsRemove.get("wzcar");
				client.post(url, HttpUtils.generate(map),
						new ViolationListHandler(this));//加载数据
			}
		}
	}
	/**
	 * 
	 * 从网络或者本地删除车辆
	 */
	protected void deleteCar(int position) {
		if (HttpUtils.isConnectInternet(this)) {
			boolean isLogin = DataUtils.getUser() != null;
			// Indexed with the same position as cars.
			List<UserCar> carCache = DataUtils.getArray(DataUtils.WZCARLIST_KEY,DataUtils.WZCARLIST_SIZE_NAME);//缓存车辆的临时列表
			if (isLogin == false) {//未登录状态从本地配置文件中删除
				carCache.remove(position);
				DataUtils.putArray(DataUtils.WZCARLIST_KEY, carCache,DataUtils.WZCARLIST_SIZE_NAME);
				cars.remove(position);
				adapter.notifyDataSetChanged();
				OverAllVariable.wzclist = cars;
				return;
			}
			Map<String, String> map = new HashMap<String, String>();
			// The pk is read before removal, since removing shifts later cars down one position.
			map.put("c", ""+cars.get(position).getPk());
			// Removed locally at once; ViolationCacheHandler receives the server's reply.
			cars.remove(position);
			adapter.notifyDataSetChanged();
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(ConsRemove.get("wzcardel"), HttpUtils.generate(map),
					new ViolationCacheHandler(this));
		}
	}
	/**
	 * 
	 * onCreate方法，首先初始化布局，对列表控件进行赋值
	 */
	@SuppressLint({ "InflateParams", "UseSparseArrays" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_list_violation);
		OverAllVariable.allactivity.add(this);
		// Created before the first load, which clears and fills it.
		cars = new ArrayList<UserCar>();
		rightImage = (ImageView) findViewById(R.id.page_title_rightimg);
		rightImage.setImageResource(R.drawable.ins_icon_yiduiyi);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setOnClickListener(new AccidentOpenClickListener(this));
		carList = (SlidecustomView) findViewById(R.id.weizhang_list);
		View asfoot = LayoutInflater.from(this).inflate(
				R.layout.ins_item_weizhang_two, null);
		// The footer is the add-car row; its click listener is attached after the first load has
		// started.
		carList.addFooterView(asfoot);//底部的添加车辆布局
		carList.init();
		adapter =new ViolationCarAdapter(this);
		carList.setAdapter(adapter);
		((TextView) findViewById(R.id.page_title_text))
				.setText(R.string.ins_car_wz_tv);
		//点击删除按钮监听器
		carList.setOnClickSlideButton(new SlideDeleteListener(this));
		carList.setOnItemClickListener(new ViolationItemClickListener(this));
		loadViolationCars();//加载数据
		asfoot.setOnClickListener(new AddViolationClickListener(this));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	/**
	 * onResume方法，判断是否需要刷新数据
	 */
	@Override
	protected void onResume() {
		// Reloads once per request, because the flag is cleared after loading.
		if (needRefresh) {
			loadViolationCars();
			needRefresh = false;
		}
		super.onResume();
	}
}
