/*
 * Handles the phone list reply. It parses the body into a list of Phone through JsonUtils, with
 * the activity as context, then replaces activity.phones and refreshes the list's adapter. A null
 * parse keeps the old list; failure only calls the superclass.
 */
package com.daltabex.instructions.activity;

import com.daltabex.common.util.JsonUtils;
import com.daltabex.instructions.model.Phone;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

class HelpPhoneLoadResponseHandler extends AsyncHttpResponseHandler {
    final HelpPhoneActivity activity;

    HelpPhoneLoadResponseHandler(HelpPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onFailure(Throwable error, String message) {
        super.onFailure(error, message);
    }

    @Override
    public void onSuccess(String content) {
        List<Phone> phones = (List<Phone>) JsonUtils.getResultObject(activity, content,
                new PhoneListTypeToken(this).getType());
        if (phones != null) {
            activity.phones = phones;
            ((HelpPhoneAdapter) activity.listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
