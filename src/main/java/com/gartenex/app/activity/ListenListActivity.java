package com.gartenex.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gartenex.app.R;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.fragment.ListenFragment;
import com.gartenex.app.fragment.LstAndSayFragment;

public class ListenListActivity extends BaseFragmentActivity {

	private int listType = 3;
	private String topicId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listen_list);
		// If the "type" extra is missing, the default of 3 is kept.
		listType = getIntent().getIntExtra("type", listType);
		// 类型 2 按话题加载
		if (listType == 2) {
			// topicId is read only for type 2. Other types never use it.
			topicId = getIntent().getStringExtra("topicId");
			Logger.debug("ListenListActivity", "onCreate==> topicId..." + topicId);
		}
		initFragment();
	}
	
	private void initFragment() {
		FragmentManager _fragmentManager = getSupportFragmentManager();
		FragmentTransaction _fragmentTransaction = _fragmentManager
					.beginTransaction();
		// Type 2 shows LstAndSayFragment for the topic. Any other type shows ListenFragment for
		// the logged-in user's uid, so GlobalApplication.loginUser must be set. Both use the same
		// container.
		// Each replaces the list the fragment manager restores after a recreation.
		if (listType == 2) {
			_fragmentTransaction.replace(R.id.lis_and_say_fragment,
					LstAndSayFragment.newInstance(listType, topicId));
			_fragmentTransaction.commit();
		} else {
			ListenFragment fragment = new ListenFragment(listType);
			fragment.setUid(GlobalApplication.loginUser.getUid());
			_fragmentTransaction.replace(R.id.lis_and_say_fragment,
					fragment);
			_fragmentTransaction.commit();
			
		}
	}

}
