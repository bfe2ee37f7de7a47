/*
 * Lets the user edit the text of a ShareBean and post it to Sina Weibo through ShareSDK. onCreate
 * reads the bean from the "shareBean" extra and fills the input with its text after
 * ColorTagUtil.extractColorText. The right top button merges the edited text back into the
 * original with replaceColorTag, shares it with SinaShareCallback as listener and closes the
 * screen. The left top button closes the screen and posts message 4098 to ShareResultHandler.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.gartenex.app.R;
import com.gartenex.app.bean.ShareBean;
import com.gartenex.app.utils.ColorTagUtil;

/**
 * 分享到新浪微博
 */
public class SinaShareActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentInput;

	Context context;

	private ShareBean shareBean;

	private PlatformActionListener platformListener = new SinaShareCallback(this);
	Handler handler = new ShareResultHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_sina);

		context = this;

		TextView title = (TextView) findViewById(R.id.tv_share_title);
		title.setText(R.string.text_sina_share_title);

		TextView tv = (TextView) findViewById(R.id.tv_top_left);
		tv.setVisibility(View.VISIBLE);
		tv.setText(R.string.cancel);
		tv.setOnClickListener(this);

		tv = (TextView) findViewById(R.id.tv_top_right);
		tv.setVisibility(View.VISIBLE);
		tv.setText(R.string.text_share);
		tv.setOnClickListener(this);

		contentInput = (EditText) findViewById(R.id.input_share_content);

		Intent intent = getIntent();
		try {
			// A failed read or cast leaves shareBean null, and the share button then does nothing.
			shareBean = (ShareBean) intent.getSerializableExtra("shareBean");
			if (shareBean != null) {
				contentInput.setText(ColorTagUtil.extractColorText(shareBean
						.getText()));
			}
		} catch (Exception ex) {
			shareBean = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_top_left) {
			finish();
			// The message is posted after finish(); the handler still dispatches it because
			// finishing does not stop the main looper.
			handler.sendEmptyMessage(4098);
		} else if (v.getId() == R.id.tv_top_right) {
			if (shareBean != null) {
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				// The title is the user's edited plain text, while the body is rebuilt from the
				// original tagged text and the edit.
				sp.setTitle(contentInput.getText().toString());
				String encodeHtml = ColorTagUtil.replaceColorTag(
						shareBean.getText(), contentInput.getText().toString());
				sp.setText(encodeHtml);
				Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
				plat.setPlatformActionListener(platformListener);
				plat.share(sp);
				// The screen closes right after share() is called, without waiting for the result.
				finish();
			}
		}
	}
}
