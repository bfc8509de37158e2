/*
 * Row click handler that looks up the tapped position in activity.phones and asks the activity to
 * show the call dialog for that number.
 */
package com.daltabex.instructions.activity;

import android.view.View;
import android.widget.AdapterView;

class HelpPhoneItemClickListener implements AdapterView.OnItemClickListener {
    final HelpPhoneActivity activity;

    HelpPhoneItemClickListener(HelpPhoneActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View contentView, int position, long id) {
        activity.showPhoneDialog(activity.phones.get(position).getNo());
    }
}
