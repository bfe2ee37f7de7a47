/*
 * Profile editor for the logged-in user, showing avatar, nickname and birthday from
 * GlobalApplication.loginUser. Edits collect in two maps: changedInfo for text fields and
 * changedAvatarInfo for the avatar. An avatar edit goes through a photo popup, then a take or pick
 * result, then a crop result whose file path is stored. The nickname is edited in EditInfoActivity
 * under request code 511. Save sends both maps to AppServerApi.updateUserInfo. Back finishes at
 * once when both maps are empty and otherwise asks through a confirm dialog. onCreate sets
 * imageLoader and user before initViews, which reads both.
 */
package com.gartenex.app.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ActionPopupWindow;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.customview.datepicker.DatePickerBuilder;
import com.gartenex.app.customview.datepicker.DatePickerCallback;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.PhotoUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑资料页面
 * 
 */
public class EditUserInfoActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	ActionPopupWindow photoPopup;
	private UserBean user;
	private ImageView avatarView;
	private TextView nickNameView;
	TextView birthdayView;
	EditUserInfoActivity activity;
	private View titleBar;
	private String photoPath;
	private String avatarUrl;
	private int changeCount = 0;
	
	/**
	 * 记录用户所有的修改事项，要修改的内容都存储到该Map中<br>
	 * key 要修改的字段key<br>
	 * value 更新后的内容<br>
	 */
	Map<String, String> changedInfo = new HashMap<String, String>();
	
	/**
	 * 记录修改的头像信息
	 */
	private Map<String, String> changedAvatarInfo = new HashMap<String, String>();
	private ImageLoader imageLoader;
	/**等待框*/
	DialogHelper waitingDialog = null;
	
	/**
	 * The yyyy-MM-dd pattern parses both the stored birthday and the picker bounds; "1990-01-01"
	 * is an example.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private void initViews() {
		
		View photoRootView = findViewById(R.id.editme_photo_layout);
		photoRootView.setOnClickListener(this);
		View photoView = findViewById(R.id.editme_photo);
		photoView.setOnClickListener(this);
		View nickNameRootView = findViewById(R.id.editme_nikename_layout);
		nickNameRootView.setOnClickListener(this);
		View birthdayRootView = findViewById(R.id.editme_birthday_layout);
		birthdayRootView.setOnClickListener(this);

		titleBar = findViewById(R.id.rootview);
		TextView backView = (TextView) titleBar.findViewById(R.id.txt_left);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView titleView = (TextView) titleBar.findViewById(R.id.txt_title);
		titleView.setText("编辑资料");
		TextView saveView = (TextView) titleBar.findViewById(R.id.txt_right);
		saveView.setVisibility(View.VISIBLE);
		saveView.setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.editme_photo);
		avatarView.setOnClickListener(this);
		// The server avatar loads with portraitOptions; a cropped local file later replaces it in
		// the same view using cacheOnlyOptions.
		imageLoader.displayImage(user.getAvatarUrl(), avatarView, AppConfig.portraitOptions);
		nickNameView = (TextView) findViewById(R.id.editme_nikename);

		birthdayView = (TextView) findViewById(R.id.editme_birthday);
		nickNameView.setText(user.getNickName());
		birthdayView.setText(user.getBrithday());

	}
	
	private void showPhotoPopup(View v){
		photoPopup = new ActionPopupWindow(EditUserInfoActivity.this, photoClickListener);
		photoPopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void handlePhotoResult(int requestCode, Intent data) {

		if (requestCode == PhotoUtils.REQUEST_CROP_PHOTO) {
			String tempPath = PhotoUtils.getInstance(
					EditUserInfoActivity.this).getPortraitPath();
			if (tempPath != null) {
				changedAvatarInfo.put("avatar", tempPath);
				String path = "file://" + tempPath;
				Logger.debug("EditMeActivity", "dealPhotos==>....path" + path);
				imageLoader.displayImage(path, avatarView, AppConfig.cacheOnlyOptions);
			}
		}
		if (requestCode == PhotoUtils.REQUEST_TAKE_PHOTO || requestCode == PhotoUtils.REQUEST_PICK_PHOTO) {
			photoPath = PhotoUtils.getInstance(activity).getPhotoPath(
					requestCode, data);
			if (photoPath != null && new File(photoPath).exists()) {
				PhotoUtils.getInstance(EditUserInfoActivity.this)
						.cropPhoto(Uri.fromFile(new File(photoPath)));
			}
		}
	}
	
	/**
	 * 头像操作
	 */
	private View.OnClickListener photoClickListener = new EditUserInfoClickListener(this);


	/**
	 * When avatarUrl is non-null it overwrites the "avatar" entry, taking precedence over a
	 * cropped local path put there by handlePhotoResult.
	 */
	private void collectChangedInfo(Map<String, String> map,
			Map<String, String> changedAvatarInfo) {
		
		Logger.debug("EditMeActivity", "=>getNewUserInfo :");

		if(avatarUrl != null){
			changedAvatarInfo.put("avatar", avatarUrl);
		}

	}

	/**
	 * 标题栏事件
	 */
	private void handleBack() {
		// With no pending edit in either map the screen closes at once; otherwise showExitDialog
		// asks whether to save.
		if(changedInfo.size() <= 0 && changedAvatarInfo.size() <= 0){
			finish();
			return;
		}
		showExitDialog();
	}

	/**
	 * 弹出退出确认
	 */
	private void showExitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(activity, getResources()
				.getString(R.string.prompt), getResources().getString(
				R.string.edit_content_has_changed), getResources().getString(
				R.string.save), getResources().getString(R.string.not_save));
		dialog.show();
		// The listener gets both this activity and the dialog, so it can act on the save or
		// don't-save choice.
		dialog.setListener(new EditUserInfoDialogListener(this, dialog));

	}
	
	private void showBirthdayPicker() {
		
		try {
			String initTime = null;
			String birthday = user.getBrithday();
			// An empty stored birthday falls back to 1990-01-01 as the picker's starting date.
			if (TextUtils.isEmpty(birthday)) {
				initTime = "1990-01-01";
			} else {
				initTime = birthday;
			}
			
			// The allowed range runs from 1970-01-01 to the current moment. A stored birthday that
			// does not match yyyy-MM-dd throws ParseException before build(), so no picker
			// appears.
			DatePickerBuilder dpb = new DatePickerBuilder(getSupportFragmentManager()).setListener(birthdayPickListener)
					.setInitialDate(dateFormat.parse(initTime))
					.setMinDate(dateFormat.parse("1970-01-01"))
					.setMaxDate(Calendar.getInstance().getTime())
					.setCancelable(true);
			dpb.build().show();
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}
	
	@SuppressLint("SimpleDateFormat")
	private DatePickerCallback birthdayPickListener = new BirthdayPickerListener(this);

	/**
	 * 提交用户要修改的信息
	 */
	void submitChanges() {

		// When offline, nothing is submitted and the screen stays open.
		if (!NetworkChecker.isNetworkConnected(activity)) {
			return;
		} else {

			// The waiting dialog is shown before the empty check, so the no-change branch below
			// must dismiss it itself before finishing.
			waitingDialog.show(R.string.waiting_for_submission, null);
			UpdateUserInfoListener updateListener = new UpdateUserInfoListener(this);
			collectChangedInfo(changedInfo, changedAvatarInfo);
			if (changedInfo.size() == 0 && changedAvatarInfo.size() == 0) {
				waitingDialog.dismiss();
				finish();
				return;
			}
			// Both maps are passed as they stand, avatar first. The result goes to
			// UpdateUserInfoListener or to errorListener, and both were built with this activity.
			AppServerApi.getInstance(this).updateUserInfo(changedAvatarInfo, changedInfo,
					updateListener,errorListener);
		}
	}
	
	com.android.volley.Response.ErrorListener errorListener = new UpdateUserInfoErrorListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Photo results need RESULT_OK, while the 511 branch below does not check resultCode. It
		// reads the content extra that EditInfoActivity returns.
		if (resultCode == RESULT_OK) {
			handlePhotoResult(requestCode, data);
		}
		if(requestCode == 511){
			String nickName  = data.getStringExtra("content");
			nickNameView.setText(nickName);
			// Recording the nickname marks the screen as edited even if the text is unchanged, so
			// back will then prompt and save will send it.
			changedInfo.put("nickName", nickName);
		}
	}

	@Override
	public void onBackPressed() {
		handleBack();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		// 标题栏
		case R.id.txt_left:
			handleBack();
			break;
		case R.id.txt_right:
			submitChanges();
			break;
		case R.id.editme_photo_layout:
		// Tapping the row or the avatar itself opens the same popup, anchored to the row at the
		// bottom center.
		case R.id.editme_photo:
			View photoRootView = findViewById(R.id.editme_photo_layout);
			showPhotoPopup(photoRootView);
			break;
			// 基本信息

		case R.id.editme_nikename_layout:
			// Request code 511 links the reply to the nickname branch in onActivityResult.
			Intent intent = new Intent(activity, EditInfoActivity.class);
			intent.putExtra("title", "名字");
			intent.putExtra("content", user.getNickName());
			startActivityForResult(intent, 511);
			break;
		case R.id.editme_birthday_layout:
			showBirthdayPicker();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_userinfo_layout);
		imageLoader = ImageLoader.getInstance();
		// The shared login user must be non-null here, because initViews calls its getters right
		// away.
		user = GlobalApplication.loginUser;
		activity = this;
		waitingDialog = new DialogHelper(this);
		initViews();
	}

	private DatePickerDialog.OnDateSetListener dateSetListener = new EditUserInfoDateSetListener(
			this);

}
