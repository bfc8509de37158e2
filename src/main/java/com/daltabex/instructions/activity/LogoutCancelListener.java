/*
 * Negative-button handler of the logout dialog; it does nothing, so the dialog just closes and no
 * stored login data is touched.
 */
package com.daltabex.instructions.activity;

import android.content.DialogInterface;

/**
 * 取消退出
 */
class LogoutCancelListener implements DialogInterface.OnClickListener {
    final LogoutClickListener listener;

    LogoutCancelListener(LogoutClickListener logoutClickListener) {
        listener = logoutClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
