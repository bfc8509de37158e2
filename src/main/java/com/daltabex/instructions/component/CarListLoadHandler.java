/*
 * Handles the asynchronous reply that carries the manufacturer list. On success it parses the JSON
 * body into a list, converts it into tree nodes through the window and refreshes the tree adapter.
 * Failures go only to the base handler.
 */
package com.daltabex.instructions.component;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class CarListLoadHandler extends AsyncHttpResponseHandler {

	// ~ Instance fields

	final CarListWindow window;

	// ~ Constructors

	CarListLoadHandler(CarListWindow window) {
		this.window = window;
	}

	// ~ Methods

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		List manuList = (List) JsonUtils.getResultObject(window.appContext, content,
				new ManuListTypeToken(this).getType());
		// A null parse result skips both conversion and refresh, so the tree stays as it was.
		if (manuList != null) {
			window.convert(manuList);
			window.treeRoot.getAdapter().refresh();
		}
	}
}
