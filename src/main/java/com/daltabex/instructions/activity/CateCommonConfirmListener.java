/*
 * Confirm handler that puts the activity's selectedTypes into its own intent under "types",
 * returns that intent as a RESULT_OK result and closes the screen.
 */
package com.daltabex.instructions.activity;

import android.app.Activity;
import android.view.View;

class CateCommonConfirmListener implements View.OnClickListener {
    final InsCateCommonActivity activity;

    CateCommonConfirmListener(InsCateCommonActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.getIntent().putExtra("types", activity.selectedTypes);
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.finish();
    }
}
