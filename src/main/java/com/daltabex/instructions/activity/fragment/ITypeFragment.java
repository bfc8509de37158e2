/*
 * Shows the descriptions held by one instruction type as a list. The two-argument constructor
 * stores the category and type in the arguments, and onCreateView restores them when the framework
 * has used the empty constructor. It then builds the list from a layout and hands the fragment
 * itself to the adapter and the item-click listener, which share its package-visible fields.
 * loadDescs posts the current car and the first description's key to a server endpoint, and
 * TypeListHandler handles the reply.
 */
package com.daltabex.instructions.activity.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.InsType;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明类别
 */
public class ITypeFragment extends BaseFragment {
	/**
	 * Both are set through the two-argument constructor, which also keeps them in the arguments;
	 * a fragment the framework recreates takes them from there in onCreateView.
	 */
	InsCate cate;
	InsType type;
	
	private View rootView;
	private ListView listView;
	
	// 项目列表
	List<InsDesc> descs = new ArrayList<InsDesc>();
	
	LayoutInflater inflater;
	
	/**
	 * The framework recreates fragments through this constructor; cate, type and descs come from
	 * the arguments in onCreateView.
	 */
	public ITypeFragment() {
		
	}
	
	public ITypeFragment(InsCate cate, InsType type) {
		this.cate = cate;
		this.type = type;
		// descs is swapped for the type's own list, so the adapter works on that list and not on
		// the empty default.
		descs = type.getDescs();
		Bundle args = new Bundle();
		args.putSerializable("cate", cate);
		args.putSerializable("type", type);
		setArguments(args);
	}

	/**
	 * 请求数据
	 */
	final void loadDescs() {
		// With no connection no request is sent, and the list keeps what descs already holds.
		if(!HttpUtils.isConnectInternet(getActivity())) {
			return;
		}
		
		CarType cType = DataUtils.getCurrCar();
		Map<String, String> params = new HashMap<String, String>();
		// With no current car the b, s and y keys are left out and only c is posted.
		if(cType != null ) {
			params.put("b", cType.getSeries().getBrandPk().toString());
			params.put("s", cType.getSeries().getPk().toString());
			params.put("y", cType.getYear().toString());
		}
		// descs must hold at least one entry here: an empty list makes get(0) throw
		// IndexOutOfBoundsException.
		params.put("c", descs.get(0).getPk().toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(ConsRemove.get("itype"), 
				HttpUtils.generate(params), 
				new TypeListHandler(this));
		
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		this.inflater = inflater;
		// Arguments are read only while type is still null, which is the empty-constructor path; a
		// fragment built with two arguments keeps its fields.
		if (type == null && getArguments() != null) {
			cate = (InsCate) getArguments().getSerializable("cate");
			type = (InsType) getArguments().getSerializable("type");
			// descs must be set before the adapter below is created, because the adapter reads it
			// through the fragment.
			descs = type.getDescs();
		}
		
		// 项目类别分布
		rootView = inflater.inflate(R.layout.ins_page_list, null);
		this.listView  = (ListView) rootView.findViewById(R.id.main_list_view);
		// The adapter and the listener both receive the fragment, so they see the same descs list.
		TypeListAdapter adapter = new TypeListAdapter(this);
		listView.setAdapter(adapter);
		// 监听选择
		listView.setOnItemClickListener(new TypeFragmentItemClickListener(this));

		return rootView;
	}
}
