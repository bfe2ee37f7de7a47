/*
 * Shows an about page bundled in the app's assets inside a WebView, under a title bar whose left
 * item closes the screen. onCreate sets the layout and shows a loading dialog. initViews then
 * wires the title bar and turns on JavaScript and pinch zoom in the WebView. Finally it loads the
 * page and attaches an AboutChatWebViewClient built with this activity.
 */
package com.gartenex.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.customview.LoadingDialog2;

public class AboutChatChatActivity extends BaseActivity implements View.OnClickListener{

	LoadingDialog2 loadingDialog;
	FrameLayout loadingContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutchatchat_layout);
		// The dialog is created through LoadingDialog2.show only while the field is still null.
		if(loadingDialog == null){
			loadingDialog = LoadingDialog2.show(AboutChatChatActivity.this);
		}
		loadingDialog.show();
		initViews();
	}

	private void initViews(){
		View rootView = findViewById(R.id.rootview);
		TextView titleView = (TextView)rootView.findViewById(R.id.txt_title);
		titleView.setText(getResources().getString(R.string.about_we_chat));
		TextView leftItemView = (TextView)rootView.findViewById(R.id.txt_left);
		leftItemView.setVisibility(View.VISIBLE);
		leftItemView.setOnClickListener(this);
		WebView webView = (WebView)findViewById(R.id.about_chat_webview);
		loadingContainer = (FrameLayout)findViewById(R.id.loading_container);
		WebSettings settings = webView.getSettings();
		// JavaScript and built-in zoom gestures are enabled. setDisplayZoomControls(false) hides
		// the on-screen zoom buttons, so only pinch zoom remains.
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		String path = "file:///android_asset/about.html";
		webView.loadUrl(path);
		webView.setWebViewClient(new AboutChatWebViewClient(AboutChatChatActivity.this));

	}

	@Override
	public void onClick(View view) {
		// Only the title bar's left item is handled; it finishes the activity.
		switch (view.getId()) {
		case R.id.txt_left:
			finish();
			break;

		default:
			break;
		}
		
	}
	

}
