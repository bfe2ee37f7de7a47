/*
 * Password screen titled set_password. It reads phoneNumber, enterFrom, pinCode and codeId from
 * the launching intent and lets the user type a password with a show/hide toggle. The complete
 * button validates the password, hashes it into encryptedPassword and runs PasswordModeRunnable on
 * the ThreadPoolUtil pool. doRegister, checkAuthToken and changePassword are package-visible, so
 * classes of this package can start the matching AppServerApi request, each with its own response
 * and error listener. Back shows a confirm dialog instead of closing the screen.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.ClearEditText;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.HashUtils;
import com.gartenex.app.utils.ThreadPoolUtil;
import com.gartenex.app.utils.ValidateUtil;

public class PasswordActivity extends BaseActivity implements View.OnClickListener{
    Context context;
    ClearEditText passwordEdit;
    private ImageView showPwdIcon,hidePwdIcon;
    Button nextButton;
    /**
     * Defaults to 1 when the intent has no enterFrom extra.
     */
    int enterFrom;
    String phoneNumber;
    /**
     * pinCode and codeId come straight from the intent and are null if those extras are absent;
     * they are passed unchanged to registerUser and changePassword.
     */
    private String pinCode,codeId,password,encryptedPassword;
    DialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        
        ActivityHeader header=(ActivityHeader) findViewById(R.id.activity_header);
        header.setTitle(R.string.set_password);
        passwordEdit=(ClearEditText) findViewById(R.id.password);
        passwordEdit.addTextChangedListener(passwordWatcher);
        showPwdIcon=(ImageView) findViewById(R.id.pwd_show_icon);
        hidePwdIcon=(ImageView) findViewById(R.id.pwd_hide_icon);
        nextButton=(Button) findViewById(R.id.pwd_complete_btn);
        // Starts disabled, so a tap cannot reach commit until the button is enabled.
        nextButton.setEnabled(false);
        showPwdIcon.setOnClickListener(this);
        hidePwdIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        
        phoneNumber=getIntent().getStringExtra("phoneNumber");
        enterFrom=getIntent().getIntExtra("enterFrom", 1);
        pinCode=getIntent().getStringExtra("pinCode");
        codeId=getIntent().getStringExtra("codeId");
        loadingDialog=new DialogHelper(this);
        context=this;
        // ShowPasswordKeyboardRunnable runs on the main thread 1000 ms after onCreate.
        new Handler().postDelayed(new ShowPasswordKeyboardRunnable(this), 1000);
    }
    
    /**
     * Although declared after onCreate, this field initializer runs when the instance is
     * constructed, so the watcher already exists when onCreate attaches it.
     */
    private TextWatcher passwordWatcher=new PasswordTextWatcher(this);
    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; ExitDialogListener receives the activity and
        // the dialog.
        showExitDialog();
    }
    
    private void showExitDialog(){
        ConfirmDialog dialog=new ConfirmDialog(context, 
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel_register_tip), 
                getResources().getString(R.string.confirm),
                getResources().getString(R.string.cancel));
        dialog.show();
        dialog.setListener(new ExitDialogListener(this, dialog));
    }
    
    private void showPassword() {
        showPwdIcon.setVisibility(View.INVISIBLE);
        hidePwdIcon.setVisibility(View.VISIBLE);
        passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    private void hidePassword() {
        showPwdIcon.setVisibility(View.VISIBLE);
        hidePwdIcon.setVisibility(View.INVISIBLE);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }
    
    /**
     * Offline, this returns silently. An empty entry shows pwd_empty, and one failing
     * isValidPassword shows toast_pwd, both without the loading dialog. A valid entry shows the
     * loading dialog and is hashed before PasswordModeRunnable is submitted, so encryptedPassword
     * is set first.
     */
    private void commit(){
        Logger.debug("PasswordActivity", "=>doCommit");
        if (NetworkChecker.isNetworkConnected(context)) {
            password = passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, R.string.pwd_empty, Toast.LENGTH_SHORT).show();
            }else if(!ValidateUtil.isValidPassword(password)){
                Toast.makeText(context, R.string.toast_pwd, Toast.LENGTH_SHORT).show();
            }else{
                loadingDialog.show(R.string.progress_item, null);
                encryptedPassword=HashUtils.encrypt(password);
                ThreadPoolUtil.getInstance().execute(new PasswordModeRunnable(this));
            }
        }
    }
    
    /**
     * Reads encryptedPassword, which only commit assigns, so it is meant to run after commit.
     */
    final void doRegister(){
        Logger.debug("PasswordActivity", "=>doRegister");
        AppServerApi.getInstance(context).registerUser(phoneNumber, encryptedPassword, codeId, pinCode, 
                new PasswordRegisterListener(this), new PasswordRegisterErrorListener(this));
    }
    
    final void checkAuthToken(){
        Logger.debug("PasswordActivity", "=>checkAuthToken");
        AppServerApi.getInstance(context).userCheckAuthToken(new PasswordAuthTokenListener(this), new PasswordUserInfoErrorListener(this));
    }
    
    /**
     * Unlike registerUser, this request carries no phone number, only the hash, codeId and
     * pinCode.
     */
    final void changePassword(){
        Logger.debug("PasswordActivity", "=>doChangePassword");
        AppServerApi.getInstance(context).changePassword(encryptedPassword, codeId, pinCode, 
                new PasswordChangeListener(this), new PasswordErrorListener(this));
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.pwd_show_icon:
            showPassword();
            break;
        case R.id.pwd_hide_icon:
            hidePassword();
            break;
        case R.id.pwd_complete_btn:
            commit();
            break;
        }
    }
}
