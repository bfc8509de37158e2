package com.daltabex.instructions.activity;

import android.view.View;

import com.daltabex.common.util.ViewUtils;

/**
 * 隐藏键盘
 */
class HideKeyboardClickListener2 implements View.OnClickListener {
    final AccidentActivity activity;

    HideKeyboardClickListener2(AccidentActivity accidentActivity) {
        activity = accidentActivity;
    }

    @Override
    public void onClick(View view) {
        // Hides the keyboard opened for the activity's edit text.
        ViewUtils.hideKeyboard(activity.editText, activity);
    }
}
