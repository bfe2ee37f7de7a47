/*
 * Plain Activity, not the app's base class, that shows a test layout and sends clicks on its
 * test-dialog button to TestDialogClickListener.
 */
package com.gartenex.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.gartenex.app.R;

public class TestActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		Button button=(Button)findViewById(R.id.btn_test_dialog);
		button.setOnClickListener(new TestDialogClickListener(this));
	}
}
