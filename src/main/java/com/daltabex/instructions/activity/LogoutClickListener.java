/*
 * Click handler on the settings screen that asks for logout confirmation in an AlertDialog; OK
 * runs LogoutConfirmListener and Cancel runs LogoutCancelListener, both given this listener to
 * reach the activity.
 */
package com.daltabex.instructions.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 显示提示
 */
class LogoutClickListener implements View.OnClickListener {
    final SettingActivity activity;

    LogoutClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ins_label_logout_confim)
                .setPositiveButton(R.string.ins_button_ok, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.ins_button_cancel, new LogoutCancelListener(this)).show();
    }
}
