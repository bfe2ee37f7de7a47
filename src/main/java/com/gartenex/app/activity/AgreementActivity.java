/*
 * Shows the registration user agreement as a web page served from ApiConstant.primaryHost, under
 * an ActivityHeader titled with register_agreement. A loading dialog is shown before the page
 * starts loading, and an AgreementWebViewClient built with this activity is attached to the
 * WebView.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gartenex.app.R;
import com.gartenex.app.net.ApiConstant;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.common.Logger;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.LoadingDialog2;

/**协议入口*/
public class AgreementActivity extends BaseActivity {

	private Context context;
	private WebView webView;
	LoadingDialog2 loadingDialog;
	FrameLayout container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("AgreementActivity", "=>onCreate");
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.agreement_layout);
		if (loadingDialog == null) {
			loadingDialog = LoadingDialog2.show(AgreementActivity.this);
		}
		loadingDialog.show();
		ActivityHeader actHead = (ActivityHeader) findViewById(R.id.header_view);
		actHead.setTitle(R.string.register_agreement);
		container = (FrameLayout) findViewById(R.id.agreement_loading_container);
		webView = (WebView) findViewById(R.id.agreement_webview);
		// The returned instance is dropped; the call runs for its side effects and happens before
		// primaryHost is read on the next line.
		AppServerApi.getInstance(this);
		// The URL is primaryHost plus a fixed path, so the page depends on network access and on
		// that host value.
		String path = ApiConstant.primaryHost + "/static/doc/user_protocol.htm";
		webView.loadUrl(path);
		webView.setWebViewClient(new AgreementWebViewClient(
				AgreementActivity.this));

	}

}
