/*
 * Shows the settings page with password, about and logout entries, each wired to its own click
 * listener; the password entry is hidden for users without a mobile number.
 */
package com.daltabex.instructions.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.R;
import com.daltabex.instructions.base.BaseActivity;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

	private TextView titleText;

	private RelativeLayout passwordItem, aboutItem;

	private Button logoutButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ins_page_setting);

		titleText = (TextView) findViewById(R.id.page_title_text);
		titleText.setText(R.string.ins_title_setting);

		OverAllVariable.allactivity.add(this);
		passwordItem = (RelativeLayout) findViewById(R.id.menu_item_password);
		aboutItem = (RelativeLayout) findViewById(R.id.menu_item_about);
		logoutButton = (Button) findViewById(R.id.logout_button);

		// Needs a logged-in user, as getUser() is used without a null check. A view set to GONE
		// takes no clicks, so the password listener set below has no effect in that case.
		if (StringUtils.isEmpty(DataUtils.getUser().getMobile())) {
			passwordItem.setVisibility(View.GONE);
		}

		passwordItem.setOnClickListener(new OpenPasswordClickListener(this));
		aboutItem.setOnClickListener(new OpenNavClickListener(this));
		logoutButton.setOnClickListener(new LogoutClickListener(this));

	}
}
