package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 选择的车型按钮单击事件监听器
 */
class CommitCarChoiceClickListener implements View.OnClickListener {
	private final CommitActivity activity;

	CommitCarChoiceClickListener(CommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Sets the flag before launching, so the activity can tell the result came from choosing a
		// car.
		CommitActivity.fromCommit = true;
		Intent intent = new Intent(activity, CarChoiseActivity.class);
		activity.startActivityForResult(intent, CommitActivity.CAR_REQUEST);
	}

}
