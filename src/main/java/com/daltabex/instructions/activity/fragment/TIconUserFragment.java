/*
 * Draws the "me" page: the user's name and avatar (or a login prompt), the unread-message mark and
 * the menu entries. The page is refreshed both on resume and whenever the fragment is shown again,
 * because showing a hidden fragment does not call onResume. Every entry except the help phone
 * needs a logged-in user and sends others to login. The static unreadButton lets other code reach
 * the unread mark while the view exists.
 */
package com.daltabex.instructions.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltabex.common.OverAllVariable;
import com.daltabex.common.util.DataUtils;
import com.daltabex.common.util.DisplayUtils;
import com.daltabex.common.util.StringUtils;
import com.daltabex.instructions.activity.FavoriteActivity;
import com.daltabex.instructions.activity.HelpPhoneActivity;
import com.daltabex.instructions.activity.LoginActivity;
import com.daltabex.instructions.activity.MyMessageActivity;
import com.daltabex.instructions.activity.MyTalkActivity;
import com.daltabex.instructions.activity.R;
import com.daltabex.instructions.activity.SettingActivity;
import com.daltabex.instructions.activity.UserCenterActivity;
import com.daltabex.instructions.base.BaseFragment;
import com.daltabex.instructions.model.User;

/**
 * 我的：登录的用户（或去登录），个人中心、我的帖子、我的消息（未读标记）、我的收藏、救援电话与设置。
 */
public class TIconUserFragment extends BaseFragment implements View.OnClickListener {

	/** 我的消息上的未读标记 */
	public static View unreadButton;

	private ImageView headImage;
	private TextView nameText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ins_page_home_user, container, false);
		headImage = (ImageView) rootView.findViewById(R.id.user_head_img);
		nameText = (TextView) rootView.findViewById(R.id.user_name);
		// Cleared in onDestroyView, so the static field does not keep a destroyed view alive.
		unreadButton = rootView.findViewById(R.id.user_unread);
		// One listener serves all seven entries, and onClick tells them apart by view id.
		for (int id : new int[] { R.id.user_login, R.id.menu_user_center, R.id.menu_my_talk,
				R.id.menu_my_message, R.id.menu_my_favorite, R.id.menu_help_phone, R.id.menu_setting }) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		showUser();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showUser();
		}
	}

	private void showUser() {
		User user = DataUtils.getUser();
		// Logged out: shows the login prompt and the default head, and hides the unread mark.
		if (user == null) {
			nameText.setText(R.string.ins_label_login_entry);
			headImage.setImageResource(R.drawable.ins_ico_head);
			unreadButton.setVisibility(View.GONE);
			return;
		}
		nameText.setText(StringUtils.isEmpty(user.getName()) ? user.getMobile() : user.getName());
		String head = user.getHead();
		// A head value that is empty, or that already starts with "http", is used as is. Any other
		// value is treated as a file name and appended to the avatar files base, so "a.jpg"
		// becomes that base followed by "a.jpg". The size is 60 dp, or 120 px at density 2.0.
		DisplayUtils.showImage(headImage, StringUtils.isEmpty(head) || head.startsWith("http") ? head
				: "http://www.avatarhost.example/files/" + head,
				(int) (60 * getResources().getDisplayMetrics().density), R.drawable.ins_ico_head);
		// The mark shows only while the unread counter is above zero.
		unreadButton.setVisibility(OverAllVariable.mesbacknum > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The help-phone screen is the only entry that opens without a login.
		if (v.getId() == R.id.menu_help_phone) {
			startActivity(new Intent(getActivity(), HelpPhoneActivity.class));
			return;
		}
		// 其余各项都要先登录
		if (DataUtils.getUser() == null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			return;
		}
		int id = v.getId();
		// Any other id, which here means the login row or the user-centre entry, opens the user
		// centre.
		Class<?> target = id == R.id.menu_my_talk ? MyTalkActivity.class
				: id == R.id.menu_my_message ? MyMessageActivity.class
				: id == R.id.menu_my_favorite ? FavoriteActivity.class
				: id == R.id.menu_setting ? SettingActivity.class : UserCenterActivity.class;
		startActivity(new Intent(getActivity(), target));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unreadButton = null;
	}
}
