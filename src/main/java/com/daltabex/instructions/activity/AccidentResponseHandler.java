/*
 * Turns the server's reply to a message sent from AccidentActivity into changes to that activity's
 * message list, adapter and clock offset. onSuccess reads the returned Accident's type and takes
 * one of three paths: type 7 opens a web page, type -1 only corrects the clock, and any other type
 * appends the message to the chat. The activity's messages, pendingMessages, timeOffset, lastTime
 * and layout flags are written directly, so this handler must run on the thread that owns those
 * views.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.widget.Toast;

import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.common.util.JsonUtils;
import com.daltabex.common.util.ViewUtils;
import com.daltabex.instructions.model.Accident;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求处理完毕
 * 
 * 
 */
class AccidentResponseHandler extends AsyncHttpResponseHandler {

	final AccidentActivity activity;

	private final String title;
	/**
	 * Messages put back into activity.messages when the request fails or when a type 7 reply opens
	 * the web page.
	 */
	private final List<Accident> cachedItems;
	/**
	 * Local clock reading taken when the request was sent; the server time in the reply's attach
	 * field is compared against it.
	 */
	private final long sendTime;
	private final boolean suppressTimeTag;
	private final User user;

	AccidentResponseHandler(AccidentActivity activity, String title,
			List<Accident> cachedItems, long sendTime, boolean suppressTimeTag, User user) {
		this.activity = activity;
		this.title = title;
		this.cachedItems = cachedItems;
		this.sendTime = sendTime;
		this.suppressTimeTag = suppressTimeTag;
		this.user = user;
	}

	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		// On failure the held-back messages are restored so the list looks as it did before
		// sending.
		activity.messages.addAll(this.cachedItems);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(String response) {
		Result<Accident> result = JsonUtils.getResult(response, new AccidentTypeToken(
				this).getType());
		// A state other than 1 only shows the server's info text; any value returned with it is
		// still processed below.
		if (result != null && result.getState() != 1) {
			Toast.makeText(activity, result.getInfo(), Toast.LENGTH_SHORT)
					.show();
		}
		Accident retAccident = result == null ? null : result.getValue();
		if (retAccident != null) {
			// Type 7 carries a URL in its content; it is opened only when a network connection is
			// present, otherwise nothing happens.
			if (retAccident.getType() == 7) {
				ViewUtils.hideKeyboard(activity.editText, activity);
				if (HttpUtils.isConnectInternet(activity)) {
					Intent intent = new Intent(activity, WebActivity.class);
					intent.putExtra("url", retAccident.getContent().toString());
					intent.putExtra("title", title);
					intent.putExtra("type", "accident");
					activity.startActivity(intent);
					activity.messages.addAll(this.cachedItems);
					activity.adapter.notifyDataSetChanged();
				}
			} else if (retAccident.getType() == -1) {// 时间
				// The offset is server time minus send time, e.g. attach "1000500" with sendTime
				// 1000000 gives 500.
				activity.timeOffset = Long
						.parseLong(result.getAttach())
						- this.sendTime;
			} else {
				if (retAccident.getType() == 0) {
					activity.timeOffset = Long.parseLong(result.getAttach()) - this.sendTime;
					// Type 0 also sets the offset and is then treated as an ordinary type 1
					// message.
					retAccident.setType(1);
				}
				List<Accident> oldMessages = new ArrayList<Accident>();
				oldMessages.addAll(activity.messages);
				activity.messages.clear();
				long lt = 0;
				if (oldMessages.size() > 0) {
					lt = oldMessages.get(oldMessages.size() - 1).getTime();
				}
				// A time tag is shown when more than one minute separates this message from the
				// last one, e.g. 100000 and 170000 differ by 70000. With an empty list lt stays 0.
				if (!this.suppressTimeTag
						&& Math.abs(lt - retAccident.getTime()) > 60000) {
					retAccident.setIsshow(true);
				}
				if (oldMessages.size() > 0) {
					activity.messages.addAll(oldMessages);
				}
				activity.messages.add(retAccident);
				activity.pendingMessages.add(retAccident);
				// pendingMessages is persisted only when a user is present.
				if (this.user != null) {
					DataUtils.setAccident(activity.pendingMessages);
				}
				activity.lastTime = activity.messages.get(0).getTime();
				activity.adapter.notifyDataSetChanged();
				activity.addLayoutListener(activity.mainLayout);
				activity.applyKeyboardLayout = true;
				activity.listView.setSelection(activity.messages.size() - 1);
			}
		}
	}
}
