/*
 * Shows a web page chosen by the "type" extra. "regist" loads the page under key "viewt" with the
 * agreement title. "carfragment" loads the "xiaxing" page for a city id and shows a city button.
 * "accident" loads a given url with an optional title, and any other type, or none, loads nothing.
 * A city picked from the button returns with request code 1; that updates the button, the stored
 * city id and TIconCarFragment's texts, then reloads the page.
 */
package com.daltabex.instructions.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.base.BaseActivity;

public class WebActivity extends BaseActivity {

	private WebView webView;
	private TextView titleText, titleButton;
	private int cityId;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Once "z" is present, "id" and "num" must be present too, since toString is called on
			// each.
			if(data!=null&&data.getSerializableExtra("z")!=null){
				titleButton.setText(data.getSerializableExtra("z").toString());
				DataUtils.setDiver(DataUtils.XIANXING_CITYID,data.getSerializableExtra("id").toString());
				TIconCarFragment.cityText.setText(data.getSerializableExtra("z").toString());
				TIconCarFragment.dateText.setText(data.getSerializableExtra("num").toString());
				// The timestamp gives every load a distinct URL.
				webView.loadUrl(ConsRemove.get("xiaxing")+data.getSerializableExtra("id").toString()+"&t="+System.currentTimeMillis());
			}
			break;
		default:
			break;
		}
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_web);
		OverAllVariable.allactivity.add(this);
		titleText = (TextView)findViewById(R.id.page_title_text);
		titleButton = (TextView)findViewById(R.id.page_title_button);
		webView = (WebView) findViewById(R.id.webListView);
		// Zoom is off, and scripts may run but may not open windows on their own.
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebPageClient(this));
		webView.setWebChromeClient(new WebChromeClient());
		webView.setOnLongClickListener(new WebLongClickListener(this));
		// Only the title text ends up visible; the title button stays hidden.
		if (getIntent().getSerializableExtra("type") != null
				&& getIntent().getSerializableExtra("type").equals("regist")) {
			titleText.setVisibility(View.GONE);// 隐藏标题栏
			titleButton.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);// 标题栏显示
			titleText.setText(R.string.xieyititle);
			webView.loadUrl(ConsRemove.get("viewt"));
		} else if (getIntent().getSerializableExtra("type") != null
				&& getIntent().getSerializableExtra("type").equals("carfragment")) {
			String title = (String)getIntent().getSerializableExtra("hpity");
			titleText.setVisibility(View.VISIBLE);
			titleButton.setVisibility(View.VISIBLE);
			titleButton.setText(title);
			titleText.setText(R.string.ins_car_xianxing_tv);
			findViewById(R.id.loction).setVisibility(View.VISIBLE);
			titleButton.setOnClickListener(new WebCityClickListener(this));
			// The "cityid" extra must be an Integer, or the unboxing cast fails.
			cityId = (Integer) getIntent().getSerializableExtra("cityid");
			webView.loadUrl(ConsRemove.get("xiaxing") + cityId +"&t="+System.currentTimeMillis());
		} else if (getIntent().getSerializableExtra("type") != null
				&& getIntent().getSerializableExtra("type").equals("accident")) {
			String url = (String) getIntent().getSerializableExtra("url");
			titleText.setVisibility(View.VISIBLE);
			if (getIntent().getSerializableExtra("title") != null) {
				titleText.setText(getIntent().getSerializableExtra("title").toString());
			}
			// A url without an http prefix is joined to a fixed base. The "url" extra must not be
			// null here.
			if (!url.startsWith("http")) {
				url = "http://www.demo.example/carbook/" + url;
			}
			webView.loadUrl(url);
		}
	}
}
