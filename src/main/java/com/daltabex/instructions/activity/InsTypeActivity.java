/*
 * Shows the instruction types of one category as ViewPager pages, with a bottom tab bar labelled
 * by type name. The category comes from the "cate" intent extra, and the current car, when there
 * is one, supplies brand, series and year parameters. For category 31, an entry for
 * InsCateCommonActivity.selectedCate is put at the front of the first type's descriptions before
 * the pages are built.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.base.BaseFragmentActivity;
import com.daltabex.instructions.component.BottomTabBar;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌类别页面，顶部显示类别名字，底部按指令类型分组
 */
public class InsTypeActivity extends BaseFragmentActivity {
	private LinearLayout tabContainer;
	private TextView titleText;
	/**
	 * Holds "b", "s" and "y" (brand, series, year) only when a current car exists; otherwise it
	 * stays empty.
	 */
	private Map<String, String> carParams = new HashMap<String, String>();
	private ViewPager pager;
	InsCate cate;
	BaseFragment[] fragments = null;
	List<InsType> types = null;
	private CarType car;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ins_page_itype);
		OverAllVariable.allactivity.add(this);
		car = DataUtils.getCurrCar();
		if (car != null) {
			carParams.put("b", car.getSeries().getBrandPk().toString());
			carParams.put("s", car.getSeries().getPk().toString());
			carParams.put("y", car.getYear().toString());
		}
		cate = (InsCate) getIntent().getSerializableExtra("cate");
		// This is the category's own list, so the insert below changes the category object itself.
		types = cate.getTypes();
		
		// 类别31时在第一组前插入所选类别的说明
		if(cate.getPk() == 31 ){
			// Needs at least one type and a selected category from InsCateCommonActivity, or this
			// line throws.
			types.get(0).getDescs().add(0,new InsDesc(InsCateCommonActivity.selectedCate.getPk() ,InsCateCommonActivity.selectedCate.getName()));
		}
		// One slot per type, all left null here.
		fragments = new BaseFragment[types.size()];

		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(cate.getName());

		tabContainer = (LinearLayout) findViewById(R.id.itype_container);
		pager = (ViewPager) findViewById(R.id.imain_pager);
		pager.setAdapter(new InsTypePagerAdapter(this, this
				.getSupportFragmentManager()));

		String[] tabTexts = new String[types.size()];
		for (int i = 0; i < types.size(); i++) {
			tabTexts[i] = types.get(i).getName();
		}
		BottomTabBar tb = new BottomTabBar(this);

		// With a single type the bar is hidden but still set up, so the pager keeps working.
		if (types.size() < 2) {
			tb.setVisibility(View.GONE);
		}
		tb.setupTabs(tabContainer, tabTexts, pager);
	}
}
