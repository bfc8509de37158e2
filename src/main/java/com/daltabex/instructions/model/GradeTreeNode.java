/*
 * A node holding any object, the TreeView that draws it, a mutable child list and an expanded
 * flag. Adapters walk children only when the node is expanded.
 */
package com.daltabex.instructions.model;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分级的树（厂商、车系、车型）中的一个节点。
 */
public class GradeTreeNode {
	/**
	 * 为树的一个节点生成它的一行。
	 */
	public interface TreeView {
		View getView(GradeTreeNode node);
	}

	private final Object object;
	private final TreeView treeView;
	/**
	 * getChildren returns this very list, so callers add and clear children in place; the
	 * reference itself never changes.
	 */
	private final List<GradeTreeNode> children = new ArrayList<GradeTreeNode>();
	/**
	 * Starts false, so one toggle expands a new node.
	 */
	private boolean expanded;

	public GradeTreeNode(Object object, TreeView treeView) {
		this.object = object;
		this.treeView = treeView;
	}

	public Object getObject() {
		return object;
	}

	public TreeView getTreeView() {
		return treeView;
	}

	public List<GradeTreeNode> getChildren() {
		return children;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/** 展开或收起 */
	public void toggle() {
		expanded = !expanded;
	}
}
