/*
 * Carries out logout once the dialog is confirmed. onClick reads the current user, clears the
 * stored user and city id, and, only with a network connection, posts the city request; its
 * CityResponseHandler later calls postLogout, which sends the user's key and device value to the
 * logout endpoint, whose LogoutResponseHandler finishes the settings screen. Without a connection
 * only the local data is cleared.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.model.User;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 确定退出
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final LogoutClickListener listener;

    LogoutConfirmListener(LogoutClickListener logouClickListener) {
        listener = logouClickListener;
    }

    final void postLogout(User user) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("k", user.getPk().toString());
        params.put("device", DataUtils.getDiver(DataUtils.PHOTO_ID));
        RequestParams requestParams = HttpUtils.generate(params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(ConsRemove.get("logout"), requestParams, new LogoutResponseHandler(this));
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The user is read before clearUser so postLogout can still send its key later.
        User user = DataUtils.getUser();
        DataUtils.clearUser();
        DataUtils.removeDiver(DataUtils.XIANXING_CITYID);
        if(HttpUtils.isConnectInternet(listener.activity)) {
            HashMap<String, String> params = new HashMap<String, String>();
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(ConsRemove.get("xianxingnum"), HttpUtils.generate(params),new CityResponseHandler(this, user));
        }
    }
}
