/*
 * Plaza post button handler. A logged-in user goes to CommitActivity with type PLAZA, and anyone
 * else goes to LoginActivity; both screens are started for a result.
 */
package com.daltabex.instructions.activity;

import android.content.Intent;
import android.view.View;

import com.daltabex.common.util.DataUtils;

class HomePlazaClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomePlazaClickListener(HomeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        // A non-null user from DataUtils counts as logged in.
        if (DataUtils.getUser() != null) {
            Intent intent = new Intent(activity, CommitActivity.class);
            intent.putExtra("type", "PLAZA");
            // The two request codes let the result handler tell the two flows apart.
            activity.startActivityForResult(intent, HomeActivity.commitRequest);
        } else {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class),
                    HomeActivity.loginRequest);
        }
    }
}
