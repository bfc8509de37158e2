/*
 * Cancel button handler whose onClick does nothing, leaving the dialog to its default handling.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;

class HelpPhoneCancelDialogListener implements DialogInterface.OnClickListener {
    final HelpPhoneActivity activity;

    HelpPhoneCancelDialogListener(HelpPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
