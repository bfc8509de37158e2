/*
 * Click handler that opens NavActivity from the settings screen, passing the extra "about" with
 * the value "is" in the intent.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

/**
 * 导航页
 */
class OpenNavClickListener implements View.OnClickListener {
    final SettingActivity activity;

    OpenNavClickListener(SettingActivity settingActivity) {
        activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, NavActivity.class);
        intent.putExtra("about", "is");
        activity.startActivity(intent);
    }
}
