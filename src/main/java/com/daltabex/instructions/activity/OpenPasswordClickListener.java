/*
 * Click handler that opens PasswordActivity from the settings screen with a plain intent, no
 * extras and no result request.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 打开修改密码
 */
class OpenPasswordClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenPasswordClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PasswordActivity.class));
    }
}
