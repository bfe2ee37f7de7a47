/*
 * A single-field text editor started for a result. It takes an optional title and initial content
 * from the intent extras, opens the keyboard and returns the edited text as the content extra with
 * RESULT_OK. The back key and the back view both finish through the same method, so on back the
 * caller gets RESULT_OK and the current text even when nothing changed.
 */
package com.gartenex.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.utils.KeyboardUtil;

/**
 * 编辑资料页面
 * 
 */
public class EditInfoActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private EditText editText;
	/**
	 * Used only to prefill the editor; the returned text is never compared against it.
	 */
	private String originalContent;

	/**
	 * Builds the result intent from the live EditText contents; an empty field returns an empty
	 * string, not null.
	 */
	private void finishWithResult() {
		 Intent intent = new Intent();
		 intent.putExtra("content", editText.getText().toString());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_info_layout);
		View leftItemView = findViewById(R.id.edit_info_back);
		leftItemView.setOnClickListener(this);

		editText = (EditText) findViewById(R.id.edit_info);

		titleView = (TextView) findViewById(R.id.edit_info_title);
		String titleStr = getIntent().getStringExtra("title");
		 if(!TextUtils.isEmpty(titleStr)){
			 titleView.setText(titleStr);
		 }
		originalContent = getIntent().getStringExtra("content");
		 if(!TextUtils.isEmpty(originalContent)){
			 editText.setText(originalContent);
			 // Puts the cursor after the last character so typing appends; for example, the
			 // content "Tom" gives a selection at 3.
			 editText.setSelection(originalContent.length());
		 }
		 
		 KeyboardUtil.showKeyboard(this, editText, 500L);

	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.edit_info_back:
			finishWithResult();
			break;
		default:
			break;
		}

	}
}
