/*
 * Holds one phone row's name and number TextViews, so a recycled row is rebound without new
 * lookups.
 */
package com.daltabex.instructions.activity;

import android.widget.TextView;

class PhoneViewHolder {
    TextView nameView;
    TextView subView;
    final HelpPhoneAdapter adapter;

    PhoneViewHolder(HelpPhoneAdapter phoneAdapter) {
        adapter = phoneAdapter;
    }
}
