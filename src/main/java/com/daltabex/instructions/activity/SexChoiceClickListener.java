/*
 * Passes the index of the chosen sex item to updateUser, with null for the other two arguments.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;

class SexChoiceClickListener implements	android.content.DialogInterface.OnClickListener {

	final SexEditClickListener parent;
	SexChoiceClickListener(SexEditClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.updateUser(null, null, which);
	}
}
