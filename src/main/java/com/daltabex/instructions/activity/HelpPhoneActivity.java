/*
 * Shows a list of help phone numbers and asks for confirmation before calling one. onCreate
 * registers the activity in the shared activity list, attaches an adapter and an item-click
 * listener built around this activity, then posts a request to the "phone" endpoint whose response
 * handler also receives this activity. The phones list, listView and showPhoneDialog are
 * package-visible, so same-package classes such as that handler and those listeners can reach
 * them.
 */
package com.daltabex.instructions.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.TextView;

import com.daltabex.common.ConsRemove;
import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.HttpUtils;
import com.daltabex.instructions.base.BaseActivity;
import com.daltabex.instructions.model.Phone;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelpPhoneActivity extends BaseActivity {
    private TextView titleText;
    ListView listView;
    List<Phone> phones = new ArrayList<Phone>();
    LayoutInflater inflater;

    private void loadPhones() {
        // Without a connection no request is made, and the list keeps what it holds, which is
        // empty on first load.
        if (HttpUtils.isConnectInternet(this)) {
            // The request carries no parameters, but the empty map still goes through
            // HttpUtils.generate to build the request params.
            Map<String, String> data = new HashMap<String, String>();
            new AsyncHttpClient().post(ConsRemove.get("phone"), HttpUtils.generate(data), new HelpPhoneLoadResponseHandler(this));
        }
    }

    /**
     * The number is formatted into the phoneto message. OK passes the number to the call listener,
     * while Cancel's listener gets only the activity.
     */
    final void showPhoneDialog(final String number) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.ins_label_alert)
                .setMessage(getResources().getString(R.string.ins_label_phoneto, number))
                .setPositiveButton(R.string.ins_button_ok, new HelpPhoneCallDialogListener(this, number))
                .setNegativeButton(R.string.ins_button_cancel, new HelpPhoneCancelDialogListener(this))
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ins_page_phones);
        inflater = getLayoutInflater();
        OverAllVariable.allactivity.add(this);
        titleText = (TextView) findViewById(R.id.page_title_text);
        titleText.setText(R.string.ins_title_help_phone);
        listView = (ListView) findViewById(R.id.main_list_view);
        HelpPhoneAdapter adapter = new HelpPhoneAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HelpPhoneItemClickListener(this));
        // Loading starts only after the adapter and click listener are attached.
        loadPhones();
    }
}
