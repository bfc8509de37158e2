/*
 * Deletes the car at the given list position when a row's slide button is clicked.
 */
package com.daltabex.instructions.activity;

import com.daltabex.widget.SlidecustomView.OnClickSlideButton;

class SlideDeleteListener implements OnClickSlideButton {

	final ViolationActivity activity;
	SlideDeleteListener(ViolationActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(int position) {
		activity.deleteCar(position);
	}

}
