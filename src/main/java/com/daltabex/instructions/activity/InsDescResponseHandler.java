/*
 * Turns the detail reply into screen state. It fills the title, counters and icons from the
 * attached tag data, then builds the body HTML and writes it as a script file beside the local
 * detail page. The progress dialog is closed first on both success and failure, and hd.js is
 * written before the page is loaded.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.FileUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.model.InsDesMes;
import com.daltabex.instructions.model.InsDesc;
import com.daltabex.instructions.model.Result;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;

/**
 * 爱车卡详情请求响应处理器<br>
 */
class InsDescResponseHandler extends AsyncHttpResponseHandler {
	final InsDescActivity activity;
	
	InsDescResponseHandler(InsDescActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		//关闭进度
		activity.closeProgressDialog();
	}

	@Override
	public void onSuccess(String response) {
		//关闭进度
		activity.closeProgressDialog();
		Type listType = new InsDescTypeToken(this).getType();
		Result<InsDesc> result = 
					JsonUtils.getResult(response, listType);
		// A null parse result or a null value leaves the screen unchanged.
		InsDesc desc = result == null ? null : result.getValue();
		if (desc != null) {
			activity.desc = desc;
			activity.titleText.setText(activity.desc.getName());
			//取标签值
			String temp = result.getAttach();
			activity.descMes = JsonUtils.json2bean(temp, InsDesMes.class);
			// All counters come from descMes; without it, the title and body still update but the
			// icons and counts keep their old values.
			if (activity.descMes != null) {
				activity.card.setFav(activity.descMes.getFav());
				activity.card.setPraises(activity.descMes.getPraises());
				activity.card.setTotal(activity.descMes.getTotal());
				activity.card.setPrs(activity.descMes.getPrs());
				
				// submittedFav and submittedLike record the server's current state, so
				// InsDescHandler sends a change only when the user actually moves away from it.
				activity.submittedFav = activity.descMes.getFav();
				activity.submittedLike = 
						(activity.descMes.getPrs() != 0);
				//取赞数
				activity.likeCount = activity.descMes.getPraises();	
				//赞标记
				activity.isLiked = (activity.card.getPrs() != 0);
				//收藏图标
				activity.favoriteImage.setImageResource(
						activity.card.getFav() == 0 ? 
								R.drawable.ins_ico_bcollect : 
									R.drawable.ins_ico_bcollect_y);
				//点赞图标
				activity.likeImage.setImageResource(
						(activity.isLiked && DataUtils.getUser() != null) ? 
								R.drawable.ins_ico_bottombar_good_r : 
									R.drawable.ins_ico_bottombar_good);
				//评论数
				activity.commentCountText.setText("评论  " + 
						activity.card.getTotal());
				activity.likeCountText.setText("赞  " + activity.likeCount); 
			}
			//拼接内容
			StringBuilder sb = new StringBuilder("<div>");
			if (!StringUtils.isEmpty(desc.getImage())) {
				// Images are shown at 30% width when the category flag is 1, and at full width
				// otherwise, including when no category is set.
				String width = activity.cate != null ? (activity.cate.getFlag() == 1 ? "30%" : "100%") : "100%";
				sb.append(String.format(
						"<div style=\"text-align:center;\"><img width=\"%s\" src=\"%s\"/></div>", width, "http://www.cardocs.example/carbook" +desc.getImage()));
			}
			if (!StringUtils.isEmpty(desc.getText())) {
				sb.append(desc.getText());
			}
			sb.append("</div>");
			
			//保存到文件供Js调用（反斜杠与换行转义，字符串常量才完整）
			String content = new StringBuilder("var hd='").append(
					sb.toString().replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n")
					.replaceAll("'", "\\\"")).append("';").
					append("document.getElementById('dc').innerHTML=hd;").toString();
			// Backslashes and line breaks are escaped and single quotes become double quotes, so
			// the markup stays one single-quoted string: the text It's becomes It"s.
			FileUtils.write(InsDescActivity.FILE_PATH + "/hd.js", content);
			
			activity.webView.loadUrl("file://" + InsDescActivity.FILE_PATH + "/detail.html");
		}
	}
}
