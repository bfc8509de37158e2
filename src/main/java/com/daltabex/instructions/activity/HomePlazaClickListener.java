package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

/**
 * Opens the plaza commit screen only for a logged-in user, otherwise the login screen.
 */
class HomePlazaClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomePlazaClickListener(HomeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (DataUtils.getUser() != null) {
            Intent intent = new Intent(activity, CommitActivity.class);
            intent.putExtra("type", "PLAZA");
            // defaultTab and secondTab serve as request codes, so the result handler can tell the
            // two flows apart.
            activity.startActivityForResult(intent, HomeActivity.defaultTab);
        } else {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class),
                    HomeActivity.secondTab);
        }
    }
}
