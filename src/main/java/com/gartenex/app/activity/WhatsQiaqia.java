/*
 * First-run guide: a ViewPager of three inflated pages with three dot indicators, a
 * GuidePageChangeListener on page changes, and a login text and button that both open
 * LoginActivity. Back sends the whole task to the background instead of finishing.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

import java.util.ArrayList;
import java.util.List;

public class WhatsQiaqia extends BaseActivity implements View.OnClickListener {

	TextView loginText;
	ImageView loginButton;
	ImageView dot1;
	ImageView dot2;
	ImageView dot3;

	private ViewPager pager;
	private Context context;

	@Override
	public void onBackPressed() {
		Logger.debug("WhatsQiaqia", "=>onBackPressed");
		// Passing true moves the task back even if this is not its root activity, so back leaves
		// the guide in place rather than closing it.
		this.moveTaskToBack(true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_login_text:
		// Both views fall through to the same LoginActivity launch; the guide is not finished.
		case R.id.guide_login_button:
			this.startActivity(new Intent(this.context, LoginActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);

		this.context = this;
		this.pager = (ViewPager) findViewById(R.id.guide_viewpager);
		this.pager.setOnPageChangeListener(new GuidePageChangeListener(this));

		LayoutInflater inflater = LayoutInflater.from(this);
		ArrayList<View> pagerItemView = new ArrayList<View>();
		// List order is page order: guide_tab1 is position 0, through guide_tab3 at position 2.
		pagerItemView.add(inflater.inflate(R.layout.guide_tab1, null));
		pagerItemView.add(inflater.inflate(R.layout.guide_tab2, null));
		pagerItemView.add(inflater.inflate(R.layout.guide_tab3, null));

		GuidePagerAdapter adapter = new GuidePagerAdapter(this, pagerItemView);
		this.pager.setAdapter(adapter);
		this.dot1 = (ImageView) findViewById(R.id.tab_circle1);
		this.dot2 = (ImageView) findViewById(R.id.tab_circle2);
		this.dot3 = (ImageView) findViewById(R.id.tab_circle3);

		this.loginText = (TextView) findViewById(R.id.guide_login_text);
		this.loginButton = (ImageView) findViewById(R.id.guide_login_button);

		this.loginText.setOnClickListener(this);
		this.loginButton.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
