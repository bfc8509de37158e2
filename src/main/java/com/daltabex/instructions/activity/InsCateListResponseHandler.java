/*
 * Parses the category list reply and, when its state is 1, splits it: the first entry becomes the
 * shared selectedCate and the rest fill the grid, after the car header is updated from the
 * attached text.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.InsCate;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 爱车卡请求响应处理器<br>
 */
class InsCateListResponseHandler extends AsyncHttpResponseHandler {
	final InsCateCommonActivity activity;
	
	InsCateListResponseHandler(InsCateCommonActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		// A failure runs only the default handling; the grid keeps its previous content.
		super.onFailure(error, content);
	}

	@Override
	public void onSuccess(String response) {
		Type listType = new InsCateListTypeToken(this).getType();
		Result<List<InsCate>> result = 
				JsonUtils.getResult(response, listType);
		
		if (result != null && result.getState() == 1) {
			// remove(0) runs before the list is assigned, so the grid never shows that entry: with
			// three entries, one goes to selectedCate and two to the grid.
			InsCateCommonActivity.selectedCate = result.getValue().remove(0);
			//显示车头
			String car = result.getAttach();
			activity.updateCarHeader(car);
			
			activity.cates = result.getValue();
			activity.adapter.notifyDataSetChanged();
		}
	}
}
