/*
 * Splits the option tag "value,label" set by AccidentAdapter and passes both parts, with fixed
 * extra arguments, to the activity's sendMessage.
 */
package com.daltabex.instructions.activity;

import android.view.View;

class MesClickListener implements View.OnClickListener {

	final AccidentAdapter adapter;

	MesClickListener(AccidentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		String tag = (String) view.getTag();
		String[] item = tag.split(",");
		adapter.activity.sendMessage("", item[0], false, 2, item[1]);
	}
}
