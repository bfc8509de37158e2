/*
 * A popup, three quarters of the screen wide, holding a ListView that shows a GradeTreeNode tree
 * through TreeAdapter. loadBrand empties the tree and posts the brand pk to the "carmanu" service,
 * with CarListLoadHandler getting the reply and this window. convert fills the tree with
 * manufacturers and their series, and getChildrenSeriesTree asks for a series' types, with
 * SeriesLoadHandler getting the reply. convertBySeries hangs those types under expandingNode.
 * setParentPk instead fills the tree with region nodes. The tree only changes what is shown after
 * TreeAdapter.refresh rebuilds the rows.
 */
package com.daltabex.instructions.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.activity.CityforWeizhang;
import com.daltabex.instructions.model.CarManu;
import com.daltabex.instructions.model.CarSeries;
import com.daltabex.instructions.model.CarType;
import com.daltabex.instructions.model.GradeTreeNode;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从右侧弹出的树：品牌的厂商、车系与车型（从服务器加载），或一个省的地区（多选）。
 */
public class CarListWindow extends PopupWindow {

	/** 选中车系、车型或地区时回调 */
	public interface OnItemSelectedListener {
		void onSeriesSelected(CarSeries series);

		void onCarTypeSelected(CarType type);

		/** selected：选中或取消 */
		void onRegionSelected(String region, boolean selected);
	}

	final Context appContext;
	final Context context;
	final LayoutInflater inflater;
	/**
	 * Passed in by the caller and kept as the same list.
	 */
	final List<String> selectedNames;
	final OnItemSelectedListener listener;
	final TreeListView treeRoot;
	final ViewGroup container;
	int indexOffset;
	/** 车系的车型是否已加载（1） */
	final SparseIntArray loadedFlags = new SparseIntArray();
	/**
	 * convertBySeries reads this node, so it must be set before that call.
	 */
	GradeTreeNode expandingNode;
	/**
	 * The region objects that setParentPk turns into top-level nodes.
	 */
	private final List<?> regions;

	public CarListWindow(Activity context, OnItemSelectedListener listener, int height, List<?> regions,
			List<String> selectedNames, Activity appContext) {
		super(context);
		this.context = context;
		this.appContext = appContext;
		this.listener = listener;
		this.regions = regions;
		this.selectedNames = selectedNames;
		inflater = LayoutInflater.from(context);
		treeRoot = new TreeListView(context);
		treeRoot.setAdapter(new TreeAdapter());
		treeRoot.setBackgroundColor(0xFFFFFFFF);
		container = treeRoot;
		setContentView(treeRoot);
		// For example, a display 1080 pixels wide gives 810.
		setWidth(context.getWindowManager().getDefaultDisplay().getWidth() * 3 / 4);
		setHeight(height);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent background drawable (colour 0), set together with focusable and
		// outside-touchable, so the popup can react to touches outside it.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	/** 加载品牌的厂商与车系 */
	public void loadBrand(int brandPk) {
		// The tree is emptied before the network check, so an offline call leaves an empty list.
		treeRoot.getAdapter().root.getChildren().clear();
		loadedFlags.clear();
		treeRoot.getAdapter().refresh();
		// Without a connection, no request is sent.
		if (!HttpUtils.isConnectInternet(context)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("b", String.valueOf(brandPk));
		// The reply comes back later on the handler, which is handed this window.
		new AsyncHttpClient().post(ConsRemove.get("carmanu"), HttpUtils.generate(params), new CarListLoadHandler(this));
	}

	/** 显示一个省（parentPk）的地区，可多选 */
	public void setParentPk(int parentPk) {
		// Sets a static flag on CityforWeizhang, which is seen by every user of that class.
		CityforWeizhang.multiSelect = true;
		List<GradeTreeNode> children = treeRoot.getAdapter().root.getChildren();
		children.clear();
		for (Object region : regions) {
			// Region nodes get no children, so expanding them shows nothing below.
			children.add(new GradeTreeNode(region, new CarManuViewFactory(this)));
		}
		treeRoot.getAdapter().refresh();
	}

	/** 加载车系的车型 */
	void getChildrenSeriesTree(Integer seriesPk) {
		// Offline, no request is sent and the series keeps its current children.
		if (!HttpUtils.isConnectInternet(context)) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("s", String.valueOf(seriesPk));
		new AsyncHttpClient().post(ConsRemove.get("cartype"), HttpUtils.generate(params),
				new SeriesLoadHandler(this, seriesPk));
	}

	/** 厂商及其车系放进树里，厂商展开 */
	void convert(List<?> manuList) {
		// Only the tree is edited here; the rows change after refresh is called.
		List<GradeTreeNode> children = treeRoot.getAdapter().root.getChildren();
		children.clear();
		for (Object manu : manuList) {
			GradeTreeNode manuNode = new GradeTreeNode(manu, new CarManuViewFactory(this));
			// Each entry is cast to CarManu, so a list of another type throws ClassCastException.
			List<CarSeries> series = ((CarManu) manu).getSeries();
			for (int i = 0; i < series.size(); i++) {
				// i is the series' position within its own manufacturer.
				manuNode.getChildren().add(new GradeTreeNode(series.get(i), new SeriesViewFactory(this, i)));
			}
			// Nodes start collapsed, so one toggle leaves each manufacturer expanded with its
			// series showing.
			manuNode.toggle();
			children.add(manuNode);
		}
	}

	/** 车型放在正在展开的车系下 */
	void convertBySeries(List<?> typeList) {
		// Replaces any types loaded before under this series.
		expandingNode.getChildren().clear();
		for (Object type : typeList) {
			// Types that came without a series get the expanding node's series object, so
			// listeners receive a CarType that knows its series.
			if (((CarType) type).getSeries() == null) {
				((CarType) type).setSeries((CarSeries) expandingNode.getObject());
			}
			expandingNode.getChildren().add(new GradeTreeNode(type, new TypeViewFactory(this)));
		}
	}

	/** 显示这棵树的列表 */
	static class TreeListView extends ListView {
		TreeListView(Context context) {
			super(context);
		}

		@Override
		public TreeAdapter getAdapter() {
			return (TreeAdapter) super.getAdapter();
		}
	}

	/** 树中展开了的节点，逐行显示，下级缩进 */
	class TreeAdapter extends BaseAdapter {
		/**
		 * A hidden root with no object or view; only its children and their descendants become
		 * rows.
		 */
		final GradeTreeNode root = new GradeTreeNode(null, null);
		/**
		 * rows and depths are parallel lists: the same index gives a node and its nesting level.
		 */
		private final List<GradeTreeNode> rows = new ArrayList<GradeTreeNode>();
		private final List<Integer> depths = new ArrayList<Integer>();

		/** 按节点的展开状态重画 */
		void refresh() {
			rows.clear();
			depths.clear();
			add(root.getChildren(), 0);
			notifyDataSetChanged();
		}

		/**
		 * Depth-first: each node is followed by its children only when it is expanded. For
		 * example, A expanded with S1 and S2, and S1 expanded with T1, gives A at 0, S1 at 1, T1
		 * at 2 and S2 at 1.
		 */
		private void add(List<GradeTreeNode> nodes, int depth) {
			for (GradeTreeNode node : nodes) {
				rows.add(node);
				depths.add(depth);
				if (node.isExpanded()) {
					add(node.getChildren(), depth + 1);
				}
			}
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GradeTreeNode node = rows.get(position);
			// convertView is not used; each row comes from the node's own TreeView.
			View view = node.getTreeView().getView(node);
			// Indent is 16 dp per level, for example 48 pixels at depth 2 with density 1.5.
			int indent = (int) (16 * depths.get(position) * context.getResources().getDisplayMetrics().density);
			view.setPadding(view.getPaddingLeft() + indent, view.getPaddingTop(), view.getPaddingRight(),
					view.getPaddingBottom());
			return view;
		}
	}
}
