/*
 * Applies one page of replies to the detail list: load type 0 is a refresh that clears the list
 * first, and any other type appends. It also decides whether more pages can load, updates the
 * comment count and shows or hides the label and empty-text views by list size. A reply whose
 * state is not 1 takes the failure path.
 */
package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.ForumReplyView;
import com.daltabex.instructions.model.Page;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 爱车卡根据标识取回复响应处理器<br>
 */
class ReplyListResponseHandler extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	private final int loadType;
	
	ReplyListResponseHandler(InsDescActivity activity, int loadType){
		this.activity = activity;
		this.loadType = loadType;
	}
	
	@Override
	public void onFailure(Throwable error, String content) {
		// A failed refresh still ends; a failed page closes the footer and is not counted.
		if (loadType == 0) {
			activity.listView.setRefreshSuccess();
		} else {
			activity.page--;
			activity.listView.stopLoadMore();
		}
		super.onFailure(error, content);
	}
	
	@Override
	public void onSuccess(String response) {
		Type listType = new ReplyPageTypeToken(this).getType();
		Result<Page<List<ForumReplyView>>> result = 
				JsonUtils.getResult(response, listType);
		
		if (result != null && result.getState() == 1) {
			Page<List<ForumReplyView>> value = result.getValue();
			List<ForumReplyView> replies = value.getResult();
			if (loadType == 0) {//刷新
				activity.listView.setRefreshSuccess();
				activity.items.clear();
				activity.timestamp = value.getTimestamp();
				// On refresh, the attached replies are parsed and added as one list element ahead
				// of the page's replies.
				if (result.getAttach() != null) {
					activity.replies = JsonUtils.json2bean(result.getAttach(), new ReplyListTypeToken(this).getType());
					activity.items.add(activity.replies);
				}
			}
			// More pages are assumed when this page is not the last and came back full: page 1 of
			// 3 with 10 of 10 shows the footer, while 7 of 10 stops loading.
			if (replies != null && !replies.isEmpty()) {
				activity.items.addAll(replies);
			}
			//判断有无更多页
			if (activity.page != value.getPageTotal() && 
					replies != null && 
					replies.size() >= value.getPageSize()) {
				//加脚布局
				activity.listView.setFootable(activity.footerView);
				//有更多数据
				activity.listView.startLoadMore();
			} else {
				//无更多数据
				activity.listView.stopLoadMore();
			}
			
			//头布局显示
			if (activity.commentCountText != null) {
				activity.commentCountText.setText("评论  " + value.getCount());
			}
			//按钮标记状态
			if (activity.repliesLabel != null) {
				// A size of one or less counts as no replies, since after a refresh the first item
				// can be the attached list.
				int labelVisibility = activity.items.size() <= 1 ? View.GONE : View.VISIBLE;
				activity.repliesLabel.setVisibility(labelVisibility);
			}
			if (activity.noReplyText != null) {
				int emptyVisibility = activity.items.size() > 1 ? View.GONE : View.VISIBLE;
				activity.noReplyText.setVisibility(emptyVisibility);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			// A bad state goes through onFailure, so for a load-more the page counter is also
			// stepped back.
			onFailure(null, response);
		}
	}
}
