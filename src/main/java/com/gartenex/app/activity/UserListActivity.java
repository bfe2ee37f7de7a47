/*
 * Shows a list of users for a given user, choosing the title from the list type, whether that user
 * is the logged-in one, and their sex, then places a UserListFragment built for that type and user
 * in the container. The close button gets a UserListCloseListener.
 */
package com.gartenex.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.fragment.UserListFragment;

public class UserListActivity extends BaseFragmentActivity {

	private UserBean user;
	private int listType = 0;
	private String sexLabel;
	private boolean isSelf = true;

	/**
	 * Replaces whatever the container holds, so after a recreation the restored fragment, which has
	 * lost its type and user, gives way to a new one. onCreate calls it once.
	 */
	private void showUserListFragment() {

		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		UserListFragment ulFragment = new UserListFragment(listType);
		ulFragment.setmUserbea(user);
		transaction.replace(R.id.user_relative_container, ulFragment);

		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);

		Intent intent = getIntent();
		// A missing "type" extra keeps the default 0.
		listType = intent.getIntExtra("type", listType);
		user = (UserBean) intent.getSerializableExtra("user");

		// Requires a "user" extra and a logged-in user; either being null throws here.
		if (user.getUid().equals(GlobalApplication.loginUser.getUid())) {
			isSelf = true;
		} else {
			isSelf = false;
		}

		View titleBar = findViewById(R.id.user_title_bar);
		TextView title = (TextView) titleBar.findViewById(R.id.header_title);
		TextView closeButton = (TextView) titleBar.findViewById(R.id.close_button);

		String sex = user.getSex();
		// Only an exact match with the male label gives the male pronoun; a null or any other sex
		// string falls to the female form.
		sexLabel = this.getResources().getString(R.string.label_male).toString();

		// Types 0, 1 and 2 are the only ones handled; any other value leaves the title text
		// unchanged.
		if (listType == 0) {
			if (isSelf) {
				title.setText("我关注的");
			} else {
				if (sex != null && sex.equals(sexLabel)) {
					title.setText("他关注的");
				} else {
					title.setText("她关注的");
				}
			}
		}
		if (listType == 1) {
			if (isSelf) {
				title.setText("我的粉丝");
			} else {
				if (sex != null && sex.equals(sexLabel)) {
					title.setText("他的粉丝");
				} else {
					title.setText("她的粉丝");
				}
			}
		}
		if (listType == 2) {
			if (isSelf) {
				title.setText("听过我的");
			} else {
				title.setText("听过TA的");
			}
		}

		closeButton.setVisibility(View.VISIBLE);
		closeButton.setOnClickListener(new UserListCloseListener(this));

		this.showUserListFragment();
	}

}
