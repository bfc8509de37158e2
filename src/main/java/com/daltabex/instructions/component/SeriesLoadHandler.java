/*
 * Receives the child list for one expanded series. It parses the JSON reply and marks that series
 * pk as loaded in the window's loadedFlags. It then merges any parsed items into the tree through
 * convertBySeries and refreshes the adapter.
 */
package com.daltabex.instructions.component;

import com.daltabex.common.util.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class SeriesLoadHandler extends AsyncHttpResponseHandler {

	// ~ Instance fields

	final CarListWindow window;
	private final Integer seriesPk;

	// ~ Constructors

	SeriesLoadHandler(CarListWindow window,Integer seriesPk) {
		this.window = window;
		this.seriesPk = seriesPk;
	}

	// ~ Methods

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String content) {
		List seriesList = (List) JsonUtils.getResultObject(window.appContext,
				content, new CarTypeListTypeToken(this).getType());
		//标记为己加载
		window.loadedFlags.put(seriesPk, 1);
		// The loaded flag is set before this check, so a reply that parses to null is not
		// requested again on the next expand.
		if (seriesList != null) {
			// 将查询出来的数据插入到节点
			window.convertBySeries(seriesList);

			window.treeRoot.getAdapter().refresh();
		}
	}
}
