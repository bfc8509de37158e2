/*
 * Shows the descriptions of one instruction type as a grid of tiles. It does the same job as the
 * list fragment but uses TypeGridAdapter and TypeTileItemClickListener, which both receive the
 * fragment itself. The two-argument constructor keeps cate, type and descs only in fields and puts
 * nothing in the arguments, so onCreateView works with whatever the constructor set.
 */
package com.daltabex.instructions.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsType;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别中的项目
 */
public class ITypeTileFragment extends BaseFragment {
	InsCate cate;
	InsType type;
	
	private View rootView;
	private GridView gridView;
	
	// 项目列表
	List<InsDesc> descs = new ArrayList<InsDesc>();
	
	LayoutInflater inflater;
	
	/**
	 * With this constructor cate and type stay null and descs stays empty, because nothing here
	 * restores them.
	 */
	public ITypeTileFragment() {
		
	}
	
	public ITypeTileFragment(InsCate cate, InsType type) {
		this.cate = cate;
		this.type = type;
		// The grid adapter reads this list, which is the type's own list and not a copy.
		descs = type.getDescs();
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.inflater = inflater;
		
		// 项目类别分布
		rootView = inflater.inflate(R.layout.ins_page_itype_tile, null);
		this.gridView  = (GridView) rootView.findViewById(R.id.desc_grid_view);
		TypeGridAdapter adapter = new TypeGridAdapter(this);
		gridView.setAdapter(adapter);
		// 监听选择
		gridView.setOnItemClickListener(new TypeTileItemClickListener(this));

		return rootView;
	}
}
