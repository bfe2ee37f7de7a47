/*
 * Profile completion form for avatar, nickname, birthday and sex, prefilled from the logged-in
 * user and sent with updateUserInfo. The avatar comes from taking or picking a photo, cropping it,
 * and saving it through PhotoUtils, whose getPortraitPath gives the file to upload; after a
 * third-party login a background AvatarDownloadTask fetches it instead. Sex is shown as a resource
 * label and sent as code "1" or "2", and birthdays are yyyy-MM-dd text throughout. Submit refuses
 * while any field is empty.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.SettingPreference;
import com.gartenex.app.customview.ActionPopupWindow;
import com.gartenex.app.customview.ChoiceDialog;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.customview.datepicker.DatePickerBuilder;
import com.gartenex.app.customview.datepicker.DatePickerCallback;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.PhotoUtils;
import com.gartenex.app.utils.KeyboardUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WriteUserInfoActivity extends BaseFragmentActivity implements
	View.OnClickListener {

    /**
     * Male and female resource labels read in onCreate; fillMissingUserInfo and showSexDialog
     * compare shown text against them.
     */
    private String maleLabel;
    private String femaleLabel;
    private String photoPath;
    /**
     * Initial date of the birthday picker, refreshed from the shown birthday on each click.
     */
    private String defaultBirthday;

    /**
     * Parses yyyy-MM-dd text, e.g. "1990-01-01", into the picker's dates.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * File path uploaded as "avatar"; submit is refused while it is empty or null.
     */
    String portraitPath;
    Context context;
    TextView birthdayView;
    TextView sexView;
    private EditText nickNameInput;
    private CircularImage avatarImage;
    DialogHelper loadingDialog;
    private Bitmap avatarBitmap;
    private Button submitButton;
    private TextWatcher nickNameWatcher;
    ActionPopupWindow avatarPopup;
    private DatePickerCallback dateListener;
    private View.OnClickListener popupClickListener;

    /**
     * Listeners are built at construction and each receives this activity.
     */
    public WriteUserInfoActivity() {
	this.nickNameWatcher = new NickNameWatcher(this);
	this.dateListener = new WriteUserInfoBirthdayListener(this);
	this.popupClickListener = new WriteUserInfoClickListener(this);
    }

    /**
     * Reads the bitmap from the crop result's "data" extra. A null intent, null extras or no
     * bitmap leave the avatar unchanged. Otherwise the bitmap is shown, then saved through
     * PhotoUtils.
     */
    private void handleCropResult(Intent data) {
	if (data == null) {
	    return;
	}
	Bundle extras = data.getExtras();
	if (extras == null) {
	    return;
	}
	Bitmap photo = extras.getParcelable("data");
	BitmapDrawable drawable = new BitmapDrawable(this.getResources(), photo);
	this.avatarBitmap = drawable.getBitmap();
	if (this.avatarBitmap == null) {
	    return;
	}

	ImageView imageView = (ImageView) findViewById(R.id.avatar_img);
	imageView.setImageBitmap(this.avatarBitmap);
	PhotoUtils.getInstance(this).saveBitmap(this.avatarBitmap);
    }

    private void showAvatarPopup(View parent) {
	this.avatarPopup = new ActionPopupWindow(this, this.popupClickListener);
	this.avatarPopup.showAtLocation(parent,
		Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Any failure, such as a missing file, returns quietly and keeps the current image; data that
     * does not decode gives a null bitmap, which clears the image.
     */
    private void loadLocalAvatar(String filePath) {
	try {
	    FileInputStream localFileInputStream = new FileInputStream(filePath);
	    Bitmap avatar = BitmapFactory.decodeStream(localFileInputStream);
	    localFileInputStream.close();

	    ImageView imageView = (ImageView) findViewById(R.id.avatar_img);
	    imageView.setImageBitmap(avatar);
	} catch (Exception localException) {
	    return;
	}
    }

    /**
     * Code "1" maps to the male label and every other code to the female label; a null code
     * throws.
     */
    final String sexLabelFor(String sexCode) {
	return sexCode.equals("1") ? this.getResources().getText(
		R.string.label_male).toString() : this.getResources().getText(
		R.string.label_female).toString();
    }

    /**
     * The download sets portraitPath once the file is written, so commitUserInfo's empty-path check
     * stops a submit while the download is still running.
     */
    private void loadThirdIcon() {
	Logger.debug("WriteUserInfoActivity", "=>loadThirdIcon");

	Runnable runable = new AvatarDownloadTask(this);
	new Thread(runable).start();
    }

    /**
     * Prefills the form from GlobalApplication.loginUser, leaving a field untouched when the
     * stored value is empty; with no logged-in user only the default birthday is set. Requires
     * onCreate to have set the labels and views first.
     */
    private void fillMissingUserInfo() {

	Logger.debug("WriteUserInfoActivity", "=>missUserInfoHandle");

	// Non-third-party logins take the default birthday from the stored preference; third-party
	// logins use the fixed 1990-01-01.
	if (!SettingPreference.getInstance(this.context).isThirdLogin()) {
	    Logger.debug("WriteUserInfoActivity", "=>missUserInfoHandle...if");
	    this.defaultBirthday = SettingPreference.getInstance(this.context)
		    .getBirthday();
	} else {
	    Logger.debug("WriteUserInfoActivity", "=>missUserInfoHandle...else");
	    this.defaultBirthday = "1990-01-01";
	}

	if (GlobalApplication.loginUser != null) {

	    Logger.debug("WriteUserInfoActivity",
		    "=>missUserInfoHandle...if GlobalApplication.sLoginUserBean not null");

	    String headImageURL = GlobalApplication.loginUser.getAvatarUrl();
	    String nickName = GlobalApplication.loginUser.getNickName();
	    String birthday = GlobalApplication.loginUser.getBrithday();


	    String sex = GlobalApplication.loginUser.getSex();

	    // Any sex text that is not exactly one of the two labels is dropped, so the field stays
	    // blank; a null sex throws here.
	    if ((!sex.equals(this.maleLabel)) && (!sex.equals(this.femaleLabel))) {
		sex = "";
	    }

	    if (!TextUtils.isEmpty(headImageURL)) {
		ImageLoader.getInstance().displayImage(headImageURL, this.avatarImage,
			AppConfig.portraitOptions);
	    }

	    if (!TextUtils.isEmpty(nickName)) {
		this.nickNameInput.setText(nickName);
		// After a third-party login the cursor is not moved to the end of the prefilled nickname.
		if (!SettingPreference.getInstance(this.context).isThirdLogin()) {
		    this.nickNameInput.setSelection(nickName.length());
		}
		KeyboardUtil.hideSoftInput(this);
	    }

	    Logger.debug("WriteUserInfoActivity",
		    "=>missUserInfoHandle...birthday:" + birthday);
	    // An empty stored birthday falls back to the defaultBirthday chosen above.
	    if (!TextUtils.isEmpty(birthday)) {
		Logger.debug("WriteUserInfoActivity",
			"=>missUserInfoHandle...if");
		this.birthdayView.setText(birthday);
	    } else {
		Logger.debug("WriteUserInfoActivity",
			"=>missUserInfoHandle...else mDefaultBirthday:"
				+ this.defaultBirthday);
		this.birthdayView.setText(this.defaultBirthday);
	    }

	    if (!TextUtils.isEmpty(sex)) {
		this.sexView.setText(sex);
	    }
	    this.readInputs();

	    Toast.makeText(context, getString(R.string.toast_completeinfo),
		    Toast.LENGTH_SHORT).show();

	} else {
	    Logger.debug("WriteUserInfoActivity",
		    "=>missUserInfoHandle...else GlobalApplication.sLoginUserBean is null");
	}
    }

    private void showSexDialog() {
	String currentSex = this.sexView.getText().toString();
	// Preselects index 0 (male) when the field is empty or shows the male label, and 1 for
	// anything else; e.g. a field showing the female label opens with index 1.
	int defaultIndex = !currentSex.isEmpty() ? (currentSex.equals(this.maleLabel) ? 0
		: 1) : 0;
	String[] items = { this.getResources().getString(R.string.label_male),
		this.getResources().getString(R.string.label_female) };
	ChoiceDialog dialog = new ChoiceDialog(this.context, this
		.getResources().getString(R.string.title_select_sex), items, defaultIndex);
	dialog.show();
	// The listener receives the same items array and the dialog.
	dialog.setListener(new SelectItemListener(this, items, dialog));
    }

    private void commitUserInfo() {

	Logger.debug("WriteUserInfoActivity", "=>doCommit");

	// Offline, submit does nothing and shows no message.
	if (NetworkChecker.isNetworkConnected(this.context)) {

	    Map<String, String> fileMap = new HashMap<>();
	    fileMap.put("avatar", this.portraitPath);
	    // Fields are checked in order avatar, nickname, birthday, sex; only the first empty one
	    // gets a toast before returning.
	    if (TextUtils.isEmpty(this.portraitPath)) {
		Toast.makeText(
			this.context,
			this.getResources().getString(R.string.toast_empty_portrait),
			Toast.LENGTH_SHORT).show();
		return;
	    }

	    String nickName = this.nickNameInput.getText().toString();
	    if (TextUtils.isEmpty(nickName)) {
		Toast.makeText(this.context,
			this.getResources().getString(R.string.toast_empty_nickname),
			Toast.LENGTH_SHORT).show();
		return;
	    }

	    String birthday = this.birthdayView.getText().toString();
	    if (TextUtils.isEmpty(birthday)) {
		Toast.makeText(this.context,
			this.getResources().getString(R.string.toast_empty_birthday),
			Toast.LENGTH_SHORT).show();
		return;
	    }

	    // The shown label is turned into the "1" or "2" code here, so an empty sex field gives an
	    // empty code.
	    String sex = this.currentSexCode();
	    if (TextUtils.isEmpty(sex)) {
		Toast.makeText(this.context,
			this.getResources().getString(R.string.toast_empty_sex),
			Toast.LENGTH_SHORT).show();
		return;
	    }

	    Map<String, String> requestMap = new HashMap<>();
	    requestMap.put("nickName", nickName);
	    // The birthday key is spelled "brithday", like the loginUser getter; changing it changes
	    // the field name sent.
	    requestMap.put("brithday", birthday);
	    requestMap.put("sex", sex);

	    Logger.debug("WriteUserInfoActivity", "=>doCommit mPortraitPath:"
		    + this.portraitPath);
	    Logger.debug("WriteUserInfoActivity", "=>doCommit nickName:"
		    + this.nickNameInput.getText().toString());
	    Logger.debug("WriteUserInfoActivity", "=>doCommit brithday:"
		    + this.birthdayView.getText().toString());
	    Logger.debug("WriteUserInfoActivity", "=>doCommit sex:"
		    + this.currentSexCode());

	    // Shown before the request; the response and error listeners handle the outcome.
	    this.loadingDialog.show(R.string.loading_upload_text, null);
	    AppServerApi.getInstance(this).updateUserInfo(fileMap, requestMap,
		    new WriteUserInfoResponseListener(this),
		    new WriteUserInfoErrorListener(this));
	}

    }

    final void readInputs() {
	this.nickNameInput.getText().toString();
	this.birthdayView.getText().toString();
	this.currentSexCode();
    }

    /**
     * The male label gives "1", any other non-empty text "2", and empty text ""; e.g. a field
     * showing the female label returns "2".
     */
    private String currentSexCode() {

	String currentSex = this.sexView.getText().toString();

	String maleLabel = this.getResources().getText(
		R.string.label_male).toString();

	if (!TextUtils.isEmpty(currentSex)) {
	    if (currentSex.equals(maleLabel)) {
		return "1";
	    } else {
		return "2";
	    }
	}
	return "";
    }

    /**
     * The picker opens at defaultBirthday, bounded by 1970-01-01 and the current time; text that
     * does not parse as yyyy-MM-dd is caught and no picker appears.
     */
    private void showBirthdayPicker() {
	try {
	    new DatePickerBuilder(getSupportFragmentManager())
		    .setListener(this.dateListener)
		    .setInitialDate(this.dateFormat.parse(this.defaultBirthday))
		    .setMinDate(this.dateFormat.parse("1970-01-01"))
		    .setMaxDate(Calendar.getInstance().getTime()).build().show();
	} catch (ParseException e) {
	    e.printStackTrace();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	super.onActivityResult(requestCode, resultCode, data);

	// Cancelled or failed results are ignored.
	if (resultCode == RESULT_OK) {

	    if (requestCode == PhotoUtils.REQUEST_CROP_PHOTO) {

		// The cropped bitmap is shown and saved first; the image is then reloaded from
		// portraitPath.
		this.handleCropResult(data);

		this.portraitPath = PhotoUtils.getInstance(this).getPortraitPath();
		loadLocalAvatar(this.portraitPath);
	    }

	    // Take and pick results are not shown directly: an existing photo file starts a crop,
	    // whose result arrives later as REQUEST_CROP_PHOTO, yet portraitPath is assigned here
	    // before the crop completes.
	    if ((requestCode == PhotoUtils.REQUEST_TAKE_PHOTO) || (requestCode == PhotoUtils.REQUEST_PICK_PHOTO)) {

		this.photoPath = PhotoUtils.getInstance(this).getPhotoPath(requestCode,
			data);
		// A null path or a missing file skips the crop and leaves portraitPath unchanged.
		if ((this.photoPath != null) && (new File(this.photoPath).exists())) {
		    PhotoUtils.getInstance(this).cropPhoto(
			    Uri.fromFile(new File(this.photoPath)));
		    this.portraitPath = PhotoUtils.getInstance(this).getPortraitPath();
		    this.readInputs();
		}
	    }

	}

    }

    /**
     * Empty and without super, so the back key does not leave this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
	switch (view.getId()) {

	// Each case except submit hides the soft keyboard before opening its popup or dialog.
	case R.id.avatar_img:
	    KeyboardUtil.hideSoftInput(this);
	    this.showAvatarPopup(findViewById(R.id.avatar_img));
	    break;
	case R.id.birthday_value:
		KeyboardUtil.hideSoftInput(this);
	    // The shown date becomes the picker's starting date; an empty field keeps the previous
	    // default.
	    String birthday = String.valueOf(this.birthdayView.getText());
	    if (!TextUtils.isEmpty(birthday)) {
		defaultBirthday = birthday;
	    }
	    this.showBirthdayPicker();
	    break;
	case R.id.sex_value:
	    KeyboardUtil.hideSoftInput(this);
	    this.showSexDialog();
	    break;
	case R.id.submit_button:
	    this.commitUserInfo();
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	Logger.debug("WriteUserInfoActivity", "=>onCreate");
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.activity_write_userinfo);

	this.context = this;
	// Read before fillMissingUserInfo, which compares the user's sex with these labels.
	this.maleLabel = this.getResources().getString(R.string.label_male)
		.toString();
	this.femaleLabel = this.getResources().getString(R.string.label_female)
		.toString();

	this.avatarImage = (CircularImage) findViewById(R.id.avatar_img);
	this.nickNameInput = (EditText) findViewById(R.id.nickname_input);
	this.birthdayView = (TextView) findViewById(R.id.birthday_value);
	this.sexView = (TextView) findViewById(R.id.sex_value);

	this.submitButton = (Button) findViewById(R.id.submit_button);
	// Submit is enabled from the start; commitUserInfo does the field checks.
	this.submitButton.setEnabled(true);
	this.nickNameInput.addTextChangedListener(this.nickNameWatcher);
	this.avatarImage.setOnClickListener(this);
	this.birthdayView.setOnClickListener(this);
	this.sexView.setOnClickListener(this);
	this.submitButton.setOnClickListener(this);

	this.loadingDialog = new DialogHelper(this);

	if (SettingPreference.getInstance(this.context).isThirdLogin()) {
	    // Third-party logins fetch the avatar on a separate thread while the form is prefilled.
	    this.loadThirdIcon();
	}

	// Runs last because it writes into the views found above.
	this.fillMissingUserInfo();
    }
}
