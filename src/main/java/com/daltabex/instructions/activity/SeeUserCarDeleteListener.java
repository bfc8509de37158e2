/*
 * Hands the position of a clicked slide button straight to the owner's deleteCar.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.SlidecustomView;

/**
 * 滑动按钮点击监听，删除车辆
 */
class SeeUserCarDeleteListener implements SlidecustomView.OnClickSlideButton {

	final SeeUserCarActivity owner;
	
	SeeUserCarDeleteListener(SeeUserCarActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(int position) {
		//删车
		owner.deleteCar(position);
	}
}
