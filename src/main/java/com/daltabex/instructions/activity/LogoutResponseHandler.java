/*
 * Ends the logout flow: on both success and failure of the logout request it finishes the settings
 * activity, reached through the two listeners, and closes its progress dialog, so the outcome does
 * not change what the user sees.
 */
package com.daltabex.instructions.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LogoutResponseHandler extends AsyncHttpResponseHandler {
    final LogoutConfirmListener listener;

    LogoutResponseHandler(LogoutConfirmListener logoutConfirmListener) {
        listener = logoutConfirmListener;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        listener.listener.activity.finish();
        listener.listener.activity.closeProgressDialog();
        super.onFailure(error, content);
    }

    @Override
    public void onSuccess(String s) {
        listener.listener.activity.finish();
        listener.listener.activity.closeProgressDialog();
    }
}
