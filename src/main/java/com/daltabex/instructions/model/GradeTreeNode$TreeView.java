package com.daltabex.instructions.model;

import android.view.View;

/**
 * 为树的一个节点生成它的一行。
 */
public interface GradeTreeNode$TreeView {
	View getView(GradeTreeNode node);
}
