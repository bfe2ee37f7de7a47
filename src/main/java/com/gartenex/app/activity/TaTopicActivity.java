/*
 * Hosts a TaTopicFragment in the topic container of its layout.
 */
package com.gartenex.app.activity;

import android.os.Bundle;

import com.gartenex.app.R;
import com.gartenex.app.fragment.TaTopicFragment;

public class TaTopicActivity extends BaseFragmentActivity {


	private void addTopicFragment() {
		// 在容器中加入话题页
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// add places the fragment without removing anything already in the container.
		transaction.add(R.id.fl_show_me_topic_container, new TaTopicFragment());
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_me_topic);

		// The layout is set first so the container exists when the transaction runs.
		addTopicFragment();
	}
}
