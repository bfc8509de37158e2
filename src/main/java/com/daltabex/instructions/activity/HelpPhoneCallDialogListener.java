/*
 * Dialog button handler that places a call to the held number directly with ACTION_CALL.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class HelpPhoneCallDialogListener implements DialogInterface.OnClickListener {
    final HelpPhoneActivity activity;
    private final String phoneNumber;

    HelpPhoneCallDialogListener(HelpPhoneActivity act, String num) {
        activity = act;
        phoneNumber = num;
    }

    @Override
    public void onClick(DialogInterface dialogOk, int which) {
        Intent callIntent = new Intent();
        callIntent.setAction(Intent.ACTION_CALL);
        // Dashes and spaces are stripped before the tel: URI is built, so 010-1234 5678 becomes
        // tel:01012345678.
        callIntent.setData(Uri.parse("tel:" + phoneNumber.replaceAll("-", "").replaceAll(" ", "")));
        activity.startActivity(callIntent);
    }
}
