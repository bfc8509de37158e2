/*
 * Handles the reply to the city request sent when logout is confirmed. A success first sends the
 * logout request for the user captured at construction, then fills TIconCarFragment's static city
 * and date views from the parsed result; a failure only reaches the base handler, so no logout
 * request is sent then.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.activity.fragment.TIconCarFragment;
import com.daltabex.instructions.model.Result;
import com.daltabex.instructions.model.User;
import com.daltabex.instructions.model.XxCity;
import com.loopj.android.http.AsyncHttpResponseHandler;

class CityResponseHandler extends AsyncHttpResponseHandler {
    final LogoutConfirmListener listener;
    private final User user;

    CityResponseHandler(LogoutConfirmListener logoutConfirmListener,User user) {
        listener = logoutConfirmListener;
        this.user = user;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String response) {
        listener.postLogout(user);
        // Each " / " is swapped for a placeholder before parsing, and only the today value gets it
        // swapped back.
        Result<XxCity> ret = JsonUtils.getResult(response.replace(" / ", "@I@"), XxCity.class);
        String today;
        if (ret == null || ret.getValue() == null) {
            return;
        }
        today = ret.getValue().getToday().replaceAll("@I@", " / ");
        TIconCarFragment.cityText.setText(ret.getValue().getRname());
        TIconCarFragment.dateText.setText(today);
    }
}
